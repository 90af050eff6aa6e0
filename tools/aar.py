#!/usr/bin/env python3
"""Turns the libraries of tools/deps.txt (AARs included) into plain jars that Maven can put on a class path.

Maven lists no AAR on a class path, and AndroidX poms name AARs with no type (then Maven looks for
a .jar that does not exist). So this resolves the dependency tree of tools/deps.txt (with the pom's
own test libraries, for their AARs), downloads the AARs, writes each as a jar (classes.jar plus
libs/*.jar) into the file repository .aar/repo, and writes there the pom local.aar:flat: every
resolved library at its resolved version, with no transitive ones, which pom.xml depends on. The
AARs' resources and packages go to .aar/res and .aar/packages.txt for tools/aapt.sh. Nothing is done
while tools/deps.txt, pom.xml and this file are unchanged.
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, ".aar")
M2 = os.path.expanduser("~/.m2/repository")
# Material's values use <macro> and ConstraintLayout's repeat attributes, which Debian's aapt
# cannot read; no code here shows their views.
SKIP_RES = {"com.google.android.material.material", "androidx.constraintlayout.constraintlayout"}


def mvn(args, cwd=ROOT):
    subprocess.run(["mvn", "-B", "-q"] + args, cwd=cwd, check=True)


def pom_path(g, a, v):
    return os.path.join(M2, g.replace(".", "/"), a, v, "%s-%s.pom" % (a, v))


def is_aar(g, a, t, v):
    if t == "aar":
        return True
    try:
        with open(pom_path(g, a, v), encoding="utf-8", errors="ignore") as f:
            return "<packaging>aar</packaging>" in f.read()
    except OSError:
        return False


def read_tree(path):
    nodes = {}
    for line in open(path, encoding="utf-8"):
        m = re.match(r"^[\s|+\\-]*([^\s]+)", line)
        parts = m.group(1).split(":") if m else []
        if len(parts) not in (5, 6):
            continue
        g, a, t = parts[0], parts[1], parts[2]
        c = parts[3] if len(parts) == 6 else ""
        v, scope = parts[-2], parts[-1]
        if scope in ("compile", "runtime", "test") and (g, a, c) not in nodes:
            nodes[(g, a, c)] = (t, v, scope)
    return nodes


def resolve_pom():
    """A pom with the libraries of deps.txt and the dependencies of pom.xml but local.aar:flat."""
    managed, deps = [], []
    for line in open(os.path.join(ROOT, "tools", "deps.txt")):
        words = line.split()
        if not words or words[0].startswith("#"):
            continue
        kind = words[0] if words[0] in ("bom", "pin") else "dep"
        for coords in words[1:] if kind != "dep" else words:
            g, a, v, t = (coords.split(":") + ["", ""])[:4]
            xml = "<dependency><groupId>%s</groupId><artifactId>%s</artifactId>%s%s%s</dependency>" % (
                g, a, "<version>%s</version>" % v if v else "", "<type>%s</type>" % (t or "pom") if kind == "bom" or t else "",
                "<scope>import</scope>" if kind == "bom" else "")
            (deps if kind == "dep" else managed).append(xml)
    pom = open(os.path.join(ROOT, "pom.xml")).read()
    own = re.search(r"<dependencyManagement>\s*<dependencies>(.*?)</dependencies>", pom, re.S).group(1)
    tests = re.search(r"</dependencyManagement>\s*<dependencies>(.*?)</dependencies>", pom, re.S).group(1)
    tests = re.sub(r"<dependency><groupId>local\.aar</groupId>.*?</dependency>", "", tests)
    return ('<?xml version="1.0" encoding="UTF-8"?>\n<project><modelVersion>4.0.0</modelVersion><groupId>local.aar</groupId>'
            "<artifactId>resolve</artifactId><version>1</version><dependencyManagement><dependencies>%s%s</dependencies>"
            "</dependencyManagement><dependencies>%s%s</dependencies></project>\n" % (own, "".join(managed), "".join(deps), tests))


def dep_xml(g, a, v, t="jar", c=""):
    cls = "<classifier>%s</classifier>" % c if c else ""
    return ("<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>"
            "<type>%s</type>%s<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
            "</exclusion></exclusions></dependency>" % (g, a, v, t, cls))


def pom_xml(g, a, v, packaging, deps=""):
    return ('<?xml version="1.0" encoding="UTF-8"?>\n<project><modelVersion>4.0.0</modelVersion>'
            "<groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>"
            "<packaging>%s</packaging><dependencies>%s</dependencies></project>\n"
            % (g, a, v, packaging, deps))


def merge_jar(aar, target):
    seen = set()
    with zipfile.ZipFile(aar) as z, zipfile.ZipFile(target, "w", zipfile.ZIP_DEFLATED) as out:
        inner = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
        for name in inner:
            with zipfile.ZipFile(z.open(name)) as j:
                for e in j.infolist():
                    n = e.filename
                    if n in seen or n.endswith("/") or re.match(r"META-INF/.*\.(SF|RSA|DSA)$", n):
                        continue
                    seen.add(n)
                    out.writestr(n, j.read(n))


def extract_res(aar, key):
    with zipfile.ZipFile(aar) as z:
        manifest = z.read("AndroidManifest.xml").decode("utf-8", "ignore")
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
        if not names or key in SKIP_RES:
            return package, None
        dest = os.path.join(OUT, "res", key)
        for n in names:
            path = os.path.join(dest, n[4:])
            os.makedirs(os.path.dirname(path), exist_ok=True)
            data = z.read(n)
            if n.startswith("res/values") and n.endswith(".xml"):
                text = data.decode("utf-8")
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr name="android:lStar"\s*/>', "", text)
                data = text.encode("utf-8")
            with open(path, "wb") as f:
                f.write(data)
        return package, dest


def main():
    stamp = hashlib.sha256(b"".join(open(os.path.join(ROOT, f), "rb").read()
                                    for f in ("pom.xml", "tools/deps.txt", "tools/aar.py"))).hexdigest()
    stamp_file = os.path.join(OUT, "stamp")
    if os.path.exists(stamp_file) and open(stamp_file).read() == stamp:
        return
    shutil.rmtree(OUT, ignore_errors=True)
    shutil.rmtree(os.path.join(M2, "local", "aar"), ignore_errors=True)
    os.makedirs(OUT)
    tree = os.path.join(OUT, "tree.txt")
    os.makedirs(os.path.join(OUT, "resolve"))
    with open(os.path.join(OUT, "resolve", "pom.xml"), "w") as f:
        f.write(resolve_pom())
    mvn(["org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree", "-DoutputFile=" + tree], cwd=os.path.join(OUT, "resolve"))
    nodes = read_tree(tree)
    aars = {k: v for k, v in nodes.items() if is_aar(k[0], k[1], v[0], v[1])}
    # Test-scoped jars come from the pom itself; test-scoped AARs (Robolectric's) are flattened too.
    nodes = {k: v for k, v in nodes.items() if v[2] != "test" or k in aars}
    fetch_dir = os.path.join(OUT, "fetch")
    os.makedirs(fetch_dir)
    with open(os.path.join(fetch_dir, "pom.xml"), "w") as f:
        f.write(pom_xml("local.aar", "fetch", "1", "pom",
                        "".join(dep_xml(g, a, v, "aar") for (g, a, c), (t, v, _) in sorted(aars.items()))))
    mvn(["org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies", "-DoutputDirectory=dl", "-Dmdep.prependGroupId=true"], cwd=fetch_dir)
    repo = os.path.join(OUT, "repo", "local", "aar")
    deps, res = [], []
    for (g, a, c), (t, v, _) in sorted(nodes.items()):
        if (g, a, c) not in aars:
            deps.append(dep_xml(g, a, v, "jar", c))
            continue
        key = "%s.%s" % (g, a)
        aar = os.path.join(fetch_dir, "dl", "%s.%s-%s.aar" % (g, a, v))
        d = os.path.join(repo, key, v)
        os.makedirs(d)
        merge_jar(aar, os.path.join(d, "%s-%s.jar" % (key, v)))
        with open(os.path.join(d, "%s-%s.pom" % (key, v)), "w") as f:
            f.write(pom_xml("local.aar", key, v, "jar"))
        deps.append(dep_xml("local.aar", key, v))
        package, res_dir = extract_res(aar, key)
        res.append("%s %s" % (package, res_dir or "-"))
    flat = pom_xml("local.aar", "flat", "1", "pom", "".join(deps))
    os.makedirs(os.path.join(repo, "flat", "1"))
    with open(os.path.join(repo, "flat", "1", "flat-1.pom"), "w") as f:
        f.write(flat)
    with open(os.path.join(OUT, "packages.txt"), "w") as f:
        f.write("\n".join(res) + "\n")
    shutil.rmtree(fetch_dir)
    with open(stamp_file, "w") as f:
        f.write(stamp)


if __name__ == "__main__":
    sys.exit(main())
