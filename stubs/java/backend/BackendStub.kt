// Stand-in for the shop's REST backend (the Retrofit base URL, string sportisimo_api_url =
// http://localhost:18080/). A small HTTP server on this machine that serves ApiService's endpoints
// from the JSON data file stubs/backend/data.json (system property backend.data overrides it):
//   GET /countries?language=<code>  -> data.countries[<code>] (404 for a language it has no entry for)
//   GET /stores                     -> data.stores
package backend

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.BindException
import java.net.InetSocketAddress

object BackendStub {
    const val PORT = 18080

    private var server: HttpServer? = null

    private val moshi = Moshi.Builder().build()
    private val adapter = moshi.adapter<Map<String, Any?>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))

    /** Starts serving unless this process already does; a port already taken counts as served. */
    @JvmStatic
    @Synchronized
    fun start() {
        if (server != null) return
        server = try {
            HttpServer.create(InetSocketAddress("localhost", PORT), 0).apply {
                createContext("/") { exchange -> try { respond(exchange) } finally { exchange.close() } }
                start()
            }
        } catch (taken: BindException) {
            return
        }
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun respond(exchange: HttpExchange) {
        val data = adapter.fromJson(File(System.getProperty("backend.data", "stubs/backend/data.json")).readText())!!
        val query = exchange.requestURI.query.orEmpty().split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
        val body = when (exchange.requestURI.path) {
            "/countries" -> (data["countries"] as Map<*, *>)[query["language"]]
            "/stores" -> data["stores"]
            else -> null
        }
        val bytes = (if (body == null) "{}" else moshi.adapter(Any::class.java).toJson(body)).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
