// Stand-in for the relay server that UnsungApi talks to (it cannot be had here): a small HTTP
// server on 127.0.0.1 with real state in memory - accounts, email codes, devices and push tokens,
// per-device inboxes, receipts, notifications and encrypted sync items.
package ai.rentara.unsung.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID

class RelayServer private constructor(port: Int) {
    class Account(val id: String, val email: String, var crossDeviceSyncEnabled: Boolean = false)
    class Device(val id: String, val accountId: String, val name: String, val publicKey: String, var pushToken: String?)
    class Envelope(val json: JsonObject, val receiverDeviceId: String, var state: String = "sent")
    class Notification(val json: JsonObject, val deviceId: String, var seenAt: String? = null) {
        val createdAt get() = json["createdAt"]!!.jsonPrimitive.content
    }

    private val random = SecureRandom()
    private var lastTime = 0L
    val codes = mutableMapOf<String, String>()
    val accounts = mutableMapOf<String, Account>()
    val devices = mutableMapOf<String, Device>()
    private val tokens = mutableMapOf<String, String>()
    val envelopes = mutableListOf<Envelope>()
    val notifications = mutableListOf<Notification>()
    val syncItems = mutableMapOf<Triple<String, String, String>, JsonObject>()
    var inboxReads = 0

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange -> synchronized(this@RelayServer) { handle(exchange) } }
        start()
    }

    private class Reply(val status: Int, val body: JsonElement)

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            route(exchange)
        } catch (e: Exception) {
            Reply(400, buildJsonObject { put("error", e.message ?: "bad request") })
        }
        val bytes = reply.body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(exchange: HttpExchange): Reply {
        val method = exchange.requestMethod
        val uri = exchange.requestURI
        val path = uri.path.trimEnd('/').split('/').drop(1)
        val body = exchange.requestBody.readBytes().decodeToString().takeIf { it.isNotBlank() }
            ?.let { Json.parseToJsonElement(it).jsonObject } ?: JsonObject(emptyMap())
        if (path.take(3) == listOf("v1", "auth", "email")) {
            return if (path.getOrNull(3) == "request") requestCode(body) else verifyCode(body)
        }
        val device = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let(tokens::get)
            ?.let(devices::get) ?: return Reply(401, buildJsonObject { put("error", "unauthorized") })
        val account = accounts.getValue(device.accountId)
        return when {
            method == "GET" && path == listOf("v1", "account") -> ok("account", account.toJson())
            method == "PUT" && path == listOf("v1", "account", "sync-preferences") -> {
                account.crossDeviceSyncEnabled = body.getValue("crossDeviceSyncEnabled").jsonPrimitive.boolean
                ok("account", account.toJson())
            }
            method == "POST" && path == listOf("v1", "devices") -> ok("device", newDevice(account, body).toJson())
            method == "PUT" && path.size == 4 && path[1] == "devices" && path[3] == "push-token" -> {
                val target = devices[path[2]]?.takeIf { it.accountId == account.id } ?: return notFound()
                target.pushToken = body["token"]?.takeIf { it != JsonNull }?.jsonPrimitive?.content
                Reply(200, buildJsonObject { put("ok", true) })
            }
            method == "POST" && path == listOf("v1", "messages") -> sendMessage(device, body)
            method == "GET" && path.size == 4 && path[2] == "inbox" -> {
                if (path[3] != device.id) return Reply(403, buildJsonObject { put("error", "not your inbox") })
                inboxReads += 1
                val waiting = envelopes.filter { it.receiverDeviceId == device.id && it.state != "delivered" }
                Reply(200, buildJsonObject { put("envelopes", JsonArray(waiting.map { it.json })) })
            }
            method == "POST" && path.size == 4 && path[1] == "messages" && path[3] == "receipt" -> {
                val envelope = envelopes.firstOrNull { it.json["id"]!!.jsonPrimitive.content == path[2] && it.receiverDeviceId == device.id }
                    ?: return notFound()
                envelope.state = body.getValue("state").jsonPrimitive.content
                Reply(200, buildJsonObject { put("ok", true) })
            }
            method == "GET" && path.size == 3 && path[1] == "notifications" -> {
                val since = query(uri, "since")
                val list = notifications.filter { it.deviceId == device.id && it.seenAt == null && (since == null || it.createdAt > since) }
                Reply(200, buildJsonObject { put("notifications", JsonArray(list.map { it.toJson() })) })
            }
            method == "POST" && path.size == 4 && path[1] == "notifications" && path[3] == "seen" -> {
                val ids = body.getValue("ids").jsonArray.map { it.jsonPrimitive.content }.toSet()
                val now = now()
                notifications.filter { it.deviceId == device.id && it.json["id"]!!.jsonPrimitive.content in ids }.forEach { it.seenAt = now }
                Reply(200, buildJsonObject { put("ok", true) })
            }
            method == "GET" && path == listOf("v1", "sync", "items") -> {
                val since = query(uri, "since")
                val items = syncItems.filterKeys { it.first == account.id }.values
                    .filter { since == null || it["updatedAt"]!!.jsonPrimitive.content > since }
                Reply(200, buildJsonObject { put("items", JsonArray(items.toList())) })
            }
            method == "POST" && path == listOf("v1", "sync", "items") -> {
                if (!account.crossDeviceSyncEnabled) return Reply(409, buildJsonObject { put("error", "sync is off") })
                val kind = body.getValue("kind").jsonPrimitive.content
                val itemId = body.getValue("itemId").jsonPrimitive.content
                val key = Triple(account.id, kind, itemId)
                val item = JsonObject(
                    body + mapOf(
                        "id" to JsonPrimitive(syncItems[key]?.get("id")?.jsonPrimitive?.content ?: UUID.randomUUID().toString()),
                        "updatedAt" to JsonPrimitive(now()),
                    ),
                )
                syncItems[key] = item
                ok("item", item)
            }
            else -> notFound()
        }
    }

    private fun requestCode(body: JsonObject): Reply {
        val email = body.getValue("email").jsonPrimitive.content.trim().lowercase()
        if (!email.contains("@")) return Reply(400, buildJsonObject { put("error", "invalid email") })
        val code = (100000 + random.nextInt(900000)).toString()
        codes[email] = code
        // No mail is sent from here, so the code comes back as devOtp.
        return Reply(200, buildJsonObject {
            put("ok", true)
            put("delivery", "dev")
            put("expiresInSeconds", 600)
            put("devOtp", code)
        })
    }

    private fun verifyCode(body: JsonObject): Reply {
        val email = body.getValue("email").jsonPrimitive.content.trim().lowercase()
        val code = body.getValue("code").jsonPrimitive.content.trim()
        if (codes[email] != code) return Reply(401, buildJsonObject { put("error", "wrong code") })
        codes.remove(email)
        val account = accounts.values.firstOrNull { it.email == email }
            ?: Account(UUID.randomUUID().toString(), email).also { accounts[it.id] = it }
        val device = newDevice(account, body.getValue("device").jsonObject)
        val token = UUID.randomUUID().toString()
        tokens[token] = device.id
        return Reply(200, buildJsonObject {
            put("account", account.toJson())
            put("token", token)
            put("device", device.toJson())
        })
    }

    private fun newDevice(account: Account, request: JsonObject): Device =
        Device(
            id = UUID.randomUUID().toString(),
            accountId = account.id,
            name = request.getValue("name").jsonPrimitive.content,
            publicKey = request.getValue("publicKey").jsonPrimitive.content,
            pushToken = request["pushToken"]?.takeIf { it != JsonNull }?.jsonPrimitive?.content,
        ).also { devices[it.id] = it }

    private fun sendMessage(sender: Device, body: JsonObject): Reply {
        val receiver = body.getValue("receiverDeviceId").jsonPrimitive.content
        if (body.getValue("senderDeviceId").jsonPrimitive.content != sender.id) {
            return Reply(403, buildJsonObject { put("error", "sender mismatch") })
        }
        if (receiver !in devices) return notFound()
        val createdAt = now()
        val envelope = JsonObject(body + mapOf("id" to JsonPrimitive(UUID.randomUUID().toString()), "createdAt" to JsonPrimitive(createdAt)))
        envelopes += Envelope(envelope, receiver)
        notifications += Notification(
            buildJsonObject {
                put("id", UUID.randomUUID().toString())
                put("deviceId", receiver)
                put("type", "message")
                put("messageId", envelope["id"]!!)
                put("conversationId", envelope["conversationId"]!!)
                put("createdAt", createdAt)
            },
            receiver,
        )
        return ok("envelope", envelope)
    }

    private fun Account.toJson() = buildJsonObject {
        put("id", id)
        put("email", email)
        put("crossDeviceSyncEnabled", crossDeviceSyncEnabled)
    }

    private fun Device.toJson() = buildJsonObject {
        put("id", id)
        put("name", name)
        put("publicKey", publicKey)
    }

    private fun Notification.toJson() = JsonObject(json + mapOf("seenAt" to (seenAt?.let(::JsonPrimitive) ?: JsonNull)))

    private fun ok(key: String, value: JsonElement) = Reply(200, buildJsonObject { put(key, value) })

    private fun notFound() = Reply(404, buildJsonObject { put("error", "not found") })

    private fun query(uri: URI, name: String): String? =
        uri.rawQuery?.split('&')?.map { it.split('=', limit = 2) }?.firstOrNull { it[0] == name }
            ?.getOrNull(1)?.let { URLDecoder.decode(it, Charsets.UTF_8) }

    // Strictly increasing times, so "since" never skips an event made in the same millisecond.
    private fun now(): String {
        lastTime = maxOf(System.currentTimeMillis(), lastTime + 1)
        return TIME.format(Instant.ofEpochMilli(lastTime))
    }

    fun deviceFor(token: String): Device? = tokens[token]?.let(devices::get)

    companion object {
        private val TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)

        @Volatile private var running: RelayServer? = null

        /** Starts the server once, on the port of the relay address the app was built with. */
        @Synchronized
        fun start(baseUrl: String): RelayServer? {
            running?.let { return it }
            return try {
                RelayServer(URI(baseUrl).port).also { running = it }
            } catch (e: BindException) {
                null
            }
        }
    }
}
