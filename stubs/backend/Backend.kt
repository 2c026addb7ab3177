/*
 * Stand-in for the app's own server (NetworkManager's BASE_URL), which can't be had here: an HTTP
 * server on 127.0.0.1 with an in-memory store that implements the endpoints the Retrofit services
 * in api/ declare, with the envelope {statusCode, success, data, error{errorCode, errorMessage}},
 * the "Authorization: Token <token>" header, and the object uploads of the OSS SDK. The app is
 * pointed at it with the system properties "coduck.api.url", "coduck.oss.endpoint" /
 * "coduck.oss.objects" and "coduck.faceid.url" (Tencent's face-id service; see point()). start()
 * seeds a few coaches with published activities (Seed.kt); payNotice() (PayRoutes.kt) stands for
 * the billing service's paid/failed notice, which the fused pay SDK's server would send.
 */
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors

/** A refusal with the envelope's error; [http] is the HTTP status sent with it. */
class ApiError(val code: Int, message: String, val http: Int = 200) : Exception(message)

/** One request: its query, JSON body and the user its token names. */
class Call(val exchange: HttpExchange, val store: Store, val pathParams: Map<String, String>) {
    val query: Map<String, String> = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }
        .associate { p ->
            val (k, v) = (p.split("=", limit = 2) + "").take(2)
            java.net.URLDecoder.decode(k, "UTF-8") to java.net.URLDecoder.decode(v, "UTF-8")
        }
    val bodyText: String by lazy { exchange.requestBody.readBytes().toString(Charsets.UTF_8) }
    val body: JsonObject by lazy {
        if (bodyText.isBlank()) JsonObject() else Backend.gson.fromJson(bodyText, JsonObject::class.java) ?: JsonObject()
    }
    val token: String? = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Token")?.trim()
        ?.takeIf { it.isNotEmpty() }

    /** The user the token names; 401 when there is none. */
    val user: User get() = store.userByToken(token) ?: throw ApiError(401, "请先登录", 401)

    fun str(name: String): String? = body.get(name)?.takeUnless { it.isJsonNull }?.asString
    fun long(name: String): Long? = body.get(name)?.takeUnless { it.isJsonNull }?.asLong
    fun int(name: String): Int? = body.get(name)?.takeUnless { it.isJsonNull }?.asInt
    fun bool(name: String): Boolean? = body.get(name)?.takeUnless { it.isJsonNull }?.asBoolean
    fun q(name: String): String = query[name] ?: throw ApiError(400, "缺少参数 $name", 400)
    fun qLong(name: String): Long = q(name).toLongOrNull() ?: throw ApiError(400, "参数 $name 无效", 400)
}

private class Route(val method: String, pattern: String, val handler: (Call) -> Any?) {
    val parts = pattern.split("/")
    fun match(method: String, path: String): Map<String, String>? {
        if (method != this.method) return null
        val segs = path.split("/")
        if (segs.size != parts.size) return null
        val params = HashMap<String, String>()
        for (i in parts.indices) {
            val p = parts[i]
            if (p.startsWith("{")) params[p.trim('{', '}')] = segs[i] else if (p != segs[i]) return null
        }
        return params
    }
}

class Backend(val store: Store = Store()) {
    private val routes = ArrayList<Route>()
    private var server: HttpServer? = null

    val port: Int get() = server?.address?.port ?: -1
    val baseUrl: String get() = "http://127.0.0.1:$port/api/"
    val ossEndpoint: String get() = "http://127.0.0.1:$port"
    val objectsEndpoint: String get() = "http://127.0.0.1:$port/${Store.BUCKET}"
    /** Tencent's face-id service, which the app calls at an absolute URL (see faceIdReply in MeRoutes.kt). */
    val faceIdUrl: String get() = "http://127.0.0.1:$port/kyc/api/server/getfaceid"

    init {
        userRoutes(this)
        meRoutes(this)
        feedRoutes(this)
        activityRoutes(this)
        scheduleRoutes(this)
        payRoutes(this)
        journeyRoutes(this)
        commentRoutes(this)
        profileRoutes(this)
        opsRoutes(this)
        walletRoutes(this)
    }

    fun route(method: String, path: String, handler: (Call) -> Any?) {
        routes.add(Route(method, path, handler))
    }

    fun start(port: Int = 0): Backend {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/") { ex -> ex.use { handle(it) } }
        s.executor = Executors.newFixedThreadPool(4)
        s.start()
        server = s
        // The seed's pictures live in this server's object store, so their URLs need its port.
        seed(store, objectsEndpoint)
        return this
    }

    /** Points the app's NetworkManager, OSSService and face-id call at this server (read when they are first used). */
    fun point(): Backend {
        System.setProperty("coduck.api.url", baseUrl)
        System.setProperty("coduck.oss.endpoint", ossEndpoint)
        System.setProperty("coduck.oss.objects", objectsEndpoint)
        System.setProperty("coduck.faceid.url", faceIdUrl)
        pointed = this
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        if (path == "/kyc/api/server/getfaceid" && ex.requestMethod == "POST")
            return send(ex, 200, synchronized(store) { faceIdReply(Call(ex, store, emptyMap())) })
        if (!path.startsWith("/api/")) return objects(ex, path)
        val sub = path.removePrefix("/api/")
        for (r in routes) {
            val params = r.match(ex.requestMethod, sub) ?: continue
            try {
                val data = synchronized(store) { r.handler(Call(ex, store, params)) }
                send(ex, 200, envelope(true, data, 0, ""))
            } catch (e: ApiError) {
                send(ex, e.http, envelope(false, null, e.code, e.message ?: ""))
            } catch (e: Exception) {
                e.printStackTrace()
                send(ex, 500, envelope(false, null, 500, e.toString()))
            }
            return
        }
        send(ex, 404, envelope(false, null, 404, "no such endpoint: ${ex.requestMethod} $sub"))
    }

    /** The OSS SDK's path-style object requests: PUT stores the bytes, GET returns them. */
    private fun objects(ex: HttpExchange, path: String) {
        when (ex.requestMethod) {
            "PUT" -> {
                store.objects[path] = ex.requestBody.readBytes()
                ex.responseHeaders.add("ETag", "\"${path.hashCode()}\"")
                ex.responseHeaders.add("x-oss-request-id", "req-${store.objects.size}")
                ex.sendResponseHeaders(200, -1)
            }
            "GET", "HEAD" -> {
                val data = store.objects[path]
                if (data == null) ex.sendResponseHeaders(404, -1) else {
                    ex.sendResponseHeaders(200, if (ex.requestMethod == "HEAD") -1 else data.size.toLong())
                    if (ex.requestMethod == "GET") ex.responseBody.write(data)
                }
            }
            else -> ex.sendResponseHeaders(405, -1)
        }
    }

    private fun envelope(success: Boolean, data: Any?, code: Int, message: String) = mapOf(
        "statusCode" to if (success) 200 else code,
        "success" to success,
        "data" to data,
        "error" to mapOf("errorCode" to code, "errorMessage" to message)
    )

    private fun send(ex: HttpExchange, status: Int, body: Any) {
        val bytes = gson.toJson(body).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    companion object {
        val gson: Gson = GsonBuilder().serializeNulls().create()

        /** The server the app was last pointed at: the fused pay stand-in sends its paid notices here. */
        @JvmStatic
        @Volatile
        var pointed: Backend? = null
            private set

        /** Runs the server in the foreground: `java ... backend.Backend [port]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val b = Backend().start(args.firstOrNull()?.toInt() ?: 0)
            println("[backend] listening on ${b.baseUrl}")
        }
    }
}
