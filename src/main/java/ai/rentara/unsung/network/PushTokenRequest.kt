/*
 * Serializable push token body, with provider defaulting to fcm and a nullable token.
 */
package ai.rentara.unsung.network

import kotlinx.serialization.Serializable

@Serializable
data class PushTokenRequest(
    val provider: String = "fcm",
    val token: String?
)
