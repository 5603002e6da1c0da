package ai.rentara.unsung.sync

import kotlinx.serialization.Serializable

/**
 * Holds the readable body; upload encrypts the whole payload with the sync phrase.
 */
@Serializable
internal data class MessageSyncPayload(
    val schema: String = "unsung.sync.message.v1",
    val id: String,
    val conversationId: String,
    val senderAddress: String,
    val direction: String,
    val state: String,
    val body: String,
    val attachmentUri: String? = null,
    val createdAt: Long,
)
