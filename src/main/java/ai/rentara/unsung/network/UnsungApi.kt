/*
 * Wraps the server's HTTP endpoints as suspend functions over an injected Ktor HttpClient, with
 * the server root passed in on every call instead of being stored. Authenticated calls add the
 * session token as a Bearer header, while the two email code calls send none. Most replies are
 * decoded into a wrapper object and then unwrapped to their single payload field. The class keeps
 * no state beyond the client, so its calls need no particular order.
 */
package ai.rentara.unsung.network

import javax.inject.Inject
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.net.URLEncoder

class UnsungApi @Inject constructor(private val client: HttpClient) {
    /**
     * Fetches the relay envelopes queued for one device, with the device id placed directly in the
     * path.
     */
    suspend fun inbox(baseUrl: String, token: String, deviceId: String): List<RelayEnvelope> =
        client.get("$baseUrl/v1/messages/inbox/$deviceId") {
            bearerAuth(token)
        }.body<InboxResponse>().envelopes

    suspend fun notifications(baseUrl: String, token: String, deviceId: String, since: String?): List<InternalNotificationEvent> {
        // A null since adds no query at all. A value is URL-encoded as UTF-8, so a+b becomes
        // ?since=a%2Bb and a space becomes +.
        val query = since?.let { "?since=${URLEncoder.encode(it, Charsets.UTF_8.name())}" }.orEmpty()
        return client.get("$baseUrl/v1/notifications/$deviceId$query") {
            bearerAuth(token)
        }.body<NotificationsResponse>().notifications
    }

    suspend fun markNotificationsSeen(baseUrl: String, token: String, deviceId: String, ids: List<String>) {
        // An empty list returns without sending anything, so callers can pass an unfiltered list.
        if (ids.isEmpty()) return
        client.post("$baseUrl/v1/notifications/$deviceId/seen") {
            bearerAuth(token)
            contentType(ContentType.Application.Json)
            setBody(SeenNotificationsRequest(ids))
        }
    }

    /**
     * Sent without a bearer header, like verifyEmailOtp below.
     */
    suspend fun requestEmailOtp(baseUrl: String, request: EmailOtpRequest): EmailOtpResponse =
        client.post("$baseUrl/v1/auth/email/request") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }.body()

    suspend fun verifyEmailOtp(baseUrl: String, request: EmailOtpVerifyRequest): AuthResponse =
        client.post("$baseUrl/v1/auth/email/verify") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }.body()

    suspend fun account(baseUrl: String, token: String): AccountDto =
        client.get("$baseUrl/v1/account") {
            bearerAuth(token)
        }.body<AccountResponse>().account

    suspend fun createDevice(baseUrl: String, token: String, request: CreateDeviceRequest): DeviceInfo =
        client.post("$baseUrl/v1/devices") {
            bearerAuth(token)
            contentType(ContentType.Application.Json)
            setBody(request)
        }.body<DeviceResponse>().device

    /**
     * Returns the account from the reply, so callers see the server's stored setting instead of
     * echoing enabled.
     */
    suspend fun setCrossDeviceSync(baseUrl: String, token: String, enabled: Boolean): AccountDto =
        client.put("$baseUrl/v1/account/sync-preferences") {
            bearerAuth(token)
            contentType(ContentType.Application.Json)
            setBody(SyncPreferenceRequest(enabled))
        }.body<AccountResponse>().account

    suspend fun sendMessage(baseUrl: String, token: String, request: SendMessageRequest): RelayEnvelope =
        client.post("$baseUrl/v1/messages") {
            bearerAuth(token)
            contentType(ContentType.Application.Json)
            setBody(request)
        }.body<EnvelopeResponse>().envelope

    /**
     * The reply body is not read, and status goes to the server as a plain string in
     * ReceiptRequest.
     */
    suspend fun updateReceipt(baseUrl: String, token: String, envelopeId: String, status: String) {
        client.post("$baseUrl/v1/messages/$envelopeId/receipt") {
            bearerAuth(token)
            contentType(ContentType.Application.Json)
            setBody(ReceiptRequest(status))
        }
    }

    suspend fun syncItems(baseUrl: String, token: String, since: String?): List<SyncItemDto> {
        // Same since handling as in notifications, applied to the account-wide sync items path.
        val query = since?.let { "?since=${URLEncoder.encode(it, Charsets.UTF_8.name())}" }.orEmpty()
        return client.get("$baseUrl/v1/sync/items$query") {
            bearerAuth(token)
        }.body<SyncItemsResponse>().items
    }

    /**
     * Returns the item decoded from the reply, not the request that was sent.
     */
    suspend fun upsertSyncItem(baseUrl: String, token: String, request: SyncItemRequest): SyncItemDto =
        client.post("$baseUrl/v1/sync/items") {
            bearerAuth(token)
            contentType(ContentType.Application.Json)
            setBody(request)
        }.body<SyncItemResponse>().item

    /**
     * Here token is the bearer credential, while pushToken fills the body field that is also named
     * token.
     */
    suspend fun registerPushToken(baseUrl: String, token: String, deviceId: String, pushToken: String?) {
        client.put("$baseUrl/v1/devices/$deviceId/push-token") {
            bearerAuth(token)
            contentType(ContentType.Application.Json)
            // A null pushToken still produces a request instead of skipping the call.
            setBody(PushTokenRequest(token = pushToken))
        }
    }
}
