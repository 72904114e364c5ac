// Stand-in for the app store's details pages, which can't be had here: an HTTP server on this
// machine that serves, for ?id=PKG, a page in which the element holding "Current Version" has a
// sibling with the version it was given for PKG when it started, and a 404 for any other id.
package host

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

class StoreServer(versions: Map<String, String>) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The details page's address, for MainActivity.storeUrl. */
    val url = "http://${server.address.address.hostAddress}:${server.address.port}/store/apps/details"

    init {
        server.createContext("/") { exchange ->
            val id = exchange.requestURI.query.orEmpty().split("&").find { it.startsWith("id=") }?.substring(3)
            val version = versions[id]
            val page = if (version == null) "No such app" else
                "<html><body><div><div>Current Version</div><span>$version</span></div></body></html>"
            val bytes = page.toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            exchange.sendResponseHeaders(if (version == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    override fun close() = server.stop(0)
}
