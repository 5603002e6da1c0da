package ai.rentara.unsung.sync

import kotlinx.serialization.Serializable

/**
 * The schema string has a default, so a payload keeps its version tag unless one is given.
 */
@Serializable
internal data class ConversationSyncPayload(
    val schema: String = "unsung.sync.conversation.v1",
    val id: String,
    val title: String,
    val kind: String,
    val remoteAddress: String,
    val peerDeviceId: String,
    val archived: Boolean,
    val lastMessagePreview: String,
    val lastMessageAt: Long,
    val createdAt: Long,
)
