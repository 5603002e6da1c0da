// Stand-in for the update server (cannot be had here): serves /update.json and the APK it names on
// 127.0.0.1, with the sha256 and size computed from the bytes it serves.
package ai.rentara.unsung.stubs

import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URI
import java.security.MessageDigest

class UpdateServer private constructor(private val baseUrl: String) {
    @Volatile var packageName = "ai.rentara.unsung"
    @Volatile var versionCode = 28
    @Volatile var apk: ByteArray = "unsung release 28".toByteArray()

    /** When set, the manifest names this hash instead of the served APK's. */
    @Volatile var announcedSha256: String? = null

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", URI(baseUrl).port), 0).apply {
        createContext("/") { exchange ->
            val (status, type, bytes) = when (exchange.requestURI.path) {
                "/update.json" -> Triple(200, "application/json", manifest().toByteArray())
                "/unsung.apk" -> Triple(200, "application/vnd.android.package-archive", apk)
                "/" -> Triple(200, "text/html", "<a href=\"/unsung.apk\">Unsung</a>".toByteArray())
                else -> Triple(404, "text/plain", "not found".toByteArray())
            }
            exchange.responseHeaders.add("Content-Type", type)
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    private fun manifest(): String {
        val body = apk
        return buildJsonObject {
            put("packageName", packageName)
            put("versionCode", versionCode)
            put("versionName", "0.1.${versionCode - 1}")
            put("channel", "stable")
            put("apkUrl", "$baseUrl/unsung.apk")
            put("sha256", announcedSha256 ?: MessageDigest.getInstance("SHA-256").digest(body).joinToString("") { "%02x".format(it) })
            put("sizeBytes", body.size)
        }.toString()
    }

    companion object {
        @Volatile private var running: UpdateServer? = null

        @Synchronized
        fun start(baseUrl: String): UpdateServer? {
            running?.let { return it }
            return try {
                UpdateServer(baseUrl).also { running = it }
            } catch (e: BindException) {
                null
            }
        }
    }
}
