#!/usr/bin/env bash
# Compiles src/main/res with the AARs' resources (listed by tools/aar.py) through Debian's aapt:
# R classes for the app and every AAR package, and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
gen=target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
args=() packages=()
while read -r package dir; do
  [ -n "$package" ] || continue
  [ "$dir" = "-" ] || args+=(-S "$dir")
  [ "$package" = "www.my1stopsolution.co.uk" ] || packages+=("$package")
done < .aar/packages.txt
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res --auto-add-overlay \
  "${args[@]}" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
