/*
 * Stand-in for the app's site server: serves the endpoints of ApiInterface and AdminInterface
 * (plus GET fonts/{name}) on this machine, from its own store seeded by /server-data.json
 * (stubs/server/data). Every answer is computed from the request: tokens it issued, its users,
 * paging and search over its posts, pages and tags. {base} in an app's settings becomes the
 * server's own base URL.
 */
package stubs.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ServerStandIn private constructor(private val server: HttpServer, private val executor: ExecutorService) {
    val baseUrl: String = "http://localhost:${server.address.port}/"

    private val lock = Any()
    private val log = ArrayList<String>()
    private val random = SecureRandom()

    /** The seed data plus "master_tokens" {token: client_id} and "access_tokens" {token: user id}. */
    private val store: JsonObject = JsonParser.parseString(resource("/server-data.json")!!.decodeToString()).asJsonObject.apply {
        add("master_tokens", JsonObject())
        add("access_tokens", JsonObject())
    }

    private class Fail(val code: Int, val body: JsonObject) : Exception(body.toString())

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    /** Changes the store in place. */
    fun edit(block: (JsonObject) -> Unit) = synchronized(lock) { block(store) }

    /** The requests served so far, as "METHOD /path". */
    fun requests(): List<String> = synchronized(lock) { log.toList() }

    private fun handle(ex: HttpExchange) {
        try {
            val method = ex.requestMethod.uppercase()
            val path = ex.requestURI.path.trim('/')
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            synchronized(lock) { log += "$method /$path" }
            if (method == "GET" && path.startsWith("fonts/")) return font(ex, path.removePrefix("fonts/"))
            val query = (ex.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
                val (k, v) = (it.split('=', limit = 2) + "").take(2).map { s -> URLDecoder.decode(s, "UTF-8") }
                k to v
            }
            val (code, answer) = try {
                200 to synchronized(lock) { route(method, path, query, body, ex.requestHeaders) }
            } catch (f: Fail) {
                f.code to f.body
            }
            send(ex, code, "application/json; charset=utf-8", gson.toJson(answer).toByteArray())
        } catch (e: Exception) {
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(message("Server error: $e")).toByteArray())
        } finally {
            ex.close()
        }
    }

    private fun route(m: String, p: String, q: Map<String, String>, body: String, h: Headers): JsonElement = when {
        m == "POST" && p == "oauth/token" -> {
            val req = json(body)
            val app = apps().firstOrNull { it.str("client_id") == req.str("client_id") && it.str("client_secret") == req.str("client_secret") }
                ?: throw Fail(401, message("Invalid client credentials."))
            val token = newToken()
            store.obj("master_tokens").addProperty(token, app.str("client_id"))
            obj("access_token" to token, "token_type" to "Bearer")
        }
        m == "GET" && p == "init" -> appOf(h).let { obj("_id" to it.str("_id"), "init_updated_at" to it.str("init_updated_at")) }
        m == "GET" && p == "settings" -> settings(appOf(h))
        m == "GET" && p == "posts" -> {
            contentAuth(h)
            val search = q["search"].orEmpty().trim()
            val ids = q["ids"]?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.toSet()
            val posts = store.arr("posts").map { it.asJsonObject }
                .filter { search.isEmpty() || it.str("title").contains(search, true) || it.str("content").contains(search, true) }
                .filter { ids == null || it.str("id") in ids }
                .sortedByDescending { it.str("created_at") }
            paged(posts, q, "data")
        }
        m == "GET" && p == "pages" -> { contentAuth(h); paged(store.arr("pages").map { it.asJsonObject }, q, "content") }
        m == "GET" && p.startsWith("pages/") && p.count { it == '/' } == 1 -> {
            contentAuth(h)
            val id = p.removePrefix("pages/")
            store.arr("pages").map { it.asJsonObject }.firstOrNull { it.str("id") == id }?.deepCopy()
                ?: throw Fail(404, message("Page not found."))
        }
        m == "GET" && p == "categories" -> { contentAuth(h); store.arr("categories").deepCopy() }
        m == "GET" && p == "tags" -> {
            contentAuth(h)
            val search = q["search"].orEmpty().trim()
            val tags = store.arr("tags").map { it.asJsonObject }
                .filter { search.isEmpty() || it.str("name").contains(search, true) || it.str("slug").contains(search, true) }
            JsonArray().apply { page(tags, q).second.forEach { add(it.deepCopy()) } }
        }
        m == "POST" && p == "login" -> {
            contentAuth(h)
            val req = json(body)
            val user = users().firstOrNull { it.str("email").equals(req.str("email"), true) && it.str("password") == req.str("password") }
                ?: throw Fail(401, message("Invalid email or password."))
            val token = newToken()
            store.obj("access_tokens").addProperty(token, user.get("id").asInt)
            obj("token_type" to "Bearer", "access_token" to token)
        }
        m == "GET" && p == "profile" -> obj("user" to publicUser(userOf(h)))
        m == "POST" && p == "profile" -> {
            val user = userOf(h)
            val req = json(body)
            for (field in listOf("name", "email", "phone")) if (req.has(field) && !req.get(field).isJsonNull) user.addProperty(field, req.str(field))
            obj("user" to publicUser(user))
        }
        m == "POST" && p == "change-password" -> {
            val user = userOf(h)
            val req = json(body)
            if (req.str("old_password") != user.str("password")) throw Fail(422, message("The given data was invalid.").apply {
                add("errors", JsonArray().apply { add(obj("field" to "old_password", "message" to "The old password is incorrect.")) })
            })
            user.addProperty("password", req.str("new_password"))
            message("Password changed successfully.")
        }
        m == "POST" && (p == "logout" || p == "delete-account") -> {
            val user = userOf(h)
            if (!store.obj("master_tokens").has(h.getFirst("X-Master-Token") ?: ""))
                throw Fail(419, message("Unauthenticated. Invalid Master token."))
            val tokens = store.obj("access_tokens")
            if (p == "logout") {
                tokens.remove(authToken(h))
                message("Logged out successfully.")
            } else {
                tokens.keySet().filter { tokens.get(it).asInt == user.get("id").asInt }.forEach { tokens.remove(it) }
                store.arr("users").remove(user)
                message("Account deleted successfully.")
            }
        }
        m == "GET" && p == "admin/apps" -> {
            val admin = adminOf(h)
            val search = q["search"].orEmpty().trim()
            val ids = admin.arr("client_ids").map { it.asString }
            val apps = ids.mapNotNull { id -> apps().firstOrNull { it.str("client_id") == id } }
                .filter { search.isEmpty() || it.str("app_name").contains(search, true) }
                .map { obj("app_name" to it.str("app_name"), "client_id" to it.str("client_id"), "client_secret" to it.str("client_secret")) }
            paged(apps, q, "data")
        }
        m == "POST" && p == "admin/logout" -> {
            store.arr("admins").remove(adminOf(h))
            message("Logged out.")
        }
        else -> throw Fail(404, message("Not found."))
    }

    // --- tokens ---

    private fun authToken(h: Headers): String? = h.getFirst("Authorization")?.trim()?.split(Regex("\\s+"))
        ?.takeIf { it.size == 2 && it[0].equals("Bearer", true) }?.get(1)

    /** The app whose master token authorizes the request. */
    private fun appOf(h: Headers): JsonObject {
        val clientId = authToken(h)?.let { store.obj("master_tokens").get(it)?.asString }
        return apps().firstOrNull { it.str("client_id") == clientId } ?: throw Fail(419, message("Unauthenticated. Invalid Master token."))
    }

    /** Content may be read with a master token or a user's access token. */
    private fun contentAuth(h: Headers) {
        val token = authToken(h)
        if (token == null || !(store.obj("master_tokens").has(token) || store.obj("access_tokens").has(token)))
            throw Fail(419, message("Unauthenticated. Invalid Master token."))
    }

    private fun userOf(h: Headers): JsonObject {
        val id = authToken(h)?.let { store.obj("access_tokens").get(it)?.asInt }
        return users().firstOrNull { it.get("id").asInt == id } ?: throw Fail(401, message("Unauthenticated."))
    }

    private fun adminOf(h: Headers): JsonObject {
        val token = authToken(h)
        return store.arr("admins").map { it.asJsonObject }.firstOrNull { token != null && it.str("token") == token }
            ?: throw Fail(401, message("Unauthenticated."))
    }

    private fun newToken(): String = ByteArray(24).also(random::nextBytes).joinToString("") { "%02x".format(it) }

    // --- answers ---

    private fun settings(app: JsonObject): JsonObject {
        val out = obj("_id" to app.str("_id"), "app_name" to app.str("app_name"))
        app.obj("settings").entrySet().forEach { (k, v) -> out.add(k, v.deepCopy()) }
        return JsonParser.parseString(gson.toJson(out).replace("{base}", baseUrl)).asJsonObject
    }

    private fun publicUser(u: JsonObject) = JsonObject().apply {
        add("id", u.get("id"))
        listOf("name", "email", "phone").forEach { addProperty(it, u.str(it)) }
    }

    private fun page(list: List<JsonObject>, q: Map<String, String>): Pair<Int, List<JsonObject>> {
        val page = q["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val limit = q["limit"]?.toIntOrNull()?.takeIf { it > 0 } ?: 10
        return page to list.drop(minOf((page - 1).toLong() * limit, list.size.toLong()).toInt()).take(limit)
    }

    private fun paged(list: List<JsonObject>, q: Map<String, String>, key: String): JsonObject {
        val (page, items) = page(list, q)
        return JsonObject().apply {
            add(key, JsonArray().apply { items.forEach { add(it.deepCopy()) } })
            addProperty("page", page)
            addProperty("total", list.size)
        }
    }

    private fun font(ex: HttpExchange, name: String) {
        val bytes = if (name.matches(Regex("[A-Za-z0-9_-][A-Za-z0-9._-]*"))) resource("/fonts/$name") else null
        if (bytes == null) send(ex, 404, "application/json; charset=utf-8", gson.toJson(message("Not found.")).toByteArray())
        else send(ex, 200, "font/ttf", bytes)
    }

    private fun send(ex: HttpExchange, code: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    // --- JSON helpers ---

    private fun apps() = store.arr("apps").map { it.asJsonObject }
    private fun users() = store.arr("users").map { it.asJsonObject }

    private fun json(body: String): JsonObject =
        runCatching { JsonParser.parseString(body).asJsonObject }.getOrElse { throw Fail(400, message("Invalid JSON body.")) }

    private fun message(text: String) = obj("message" to text)

    private fun obj(vararg pairs: Pair<String, Any>) = JsonObject().apply {
        for ((k, v) in pairs) if (v is JsonElement) add(k, v) else addProperty(k, v.toString())
    }

    private fun JsonObject.str(key: String): String = get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
    private fun JsonObject.obj(key: String): JsonObject = getAsJsonObject(key)
    private fun JsonObject.arr(key: String): JsonArray = getAsJsonArray(key)

    companion object {
        private val gson = GsonBuilder().disableHtmlEscaping().serializeNulls().create()

        /** A file of stubs/server/data (on the class path). */
        private fun resource(path: String) = ServerStandIn::class.java.getResourceAsStream(path)?.use { it.readBytes() }

        /** Starts the server on 127.0.0.1 at [port] (0: any free port), its store seeded afresh. */
        fun start(port: Int = 0): ServerStandIn {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val executor = Executors.newCachedThreadPool { r -> Thread(r, "server-stand-in").apply { isDaemon = true } }
            val standIn = ServerStandIn(server, executor)
            server.createContext("/") { standIn.handle(it) }
            server.executor = executor
            server.start()
            return standIn
        }
    }
}

