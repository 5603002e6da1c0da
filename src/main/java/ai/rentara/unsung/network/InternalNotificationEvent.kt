/*
 * Serializable record of one notification event, where messageId, conversationId and seenAt fall
 * back to null when absent from input.
 */
package ai.rentara.unsung.network

import kotlinx.serialization.Serializable

@Serializable
data class InternalNotificationEvent(
    val id: String,
    val deviceId: String,
    val type: String,
    val messageId: String? = null,
    val conversationId: String? = null,
    val createdAt: String,
    val seenAt: String? = null
)
