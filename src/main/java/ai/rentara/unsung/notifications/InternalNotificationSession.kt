/*
 * Holds one stored notification session: server address, credentials and device id, plus optional
 * account details, sync cursors and the cross-device flag.
 */
package ai.rentara.unsung.notifications

data class InternalNotificationSession(
    val baseUrl: String,
    val bearerToken: String,
    val deviceId: String,
    val since: String?,
    val accountId: String? = null,
    val email: String? = null,
    val crossDeviceSyncEnabled: Boolean = false,
    val syncSince: String? = null,
)
