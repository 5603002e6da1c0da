package ai.rentara.unsung.data.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

enum class ConversationKind { UNSUNG, SMS, MMS }

enum class MessageDirection { INCOMING, OUTGOING }

enum class MessageState { QUEUED, SENT, DELIVERED }

/**
 * A thread in the inbox. deletedAt is 0 while the conversation is not deleted; a soft-deleted one
 * keeps its rows until the retention window purges it.
 */
@Entity(tableName = "conversations")
data class ConversationEntity(
    @PrimaryKey val id: String,
    val title: String,
    val kind: ConversationKind = ConversationKind.UNSUNG,
    val remoteAddress: String = "",
    val peerDeviceId: String = "",
    val archived: Boolean = false,
    val deletedAt: Long = 0L,
    val preview: String = "",
    val updatedAt: Long = 0L,
    val createdAt: Long = 0L,
)

/**
 * Device contacts carry ids starting with "contact-"; carrier imports use "carrier-".
 */
@Entity(tableName = "contacts", indices = [Index("address")])
data class ContactEntity(
    @PrimaryKey val id: String,
    val displayName: String,
    val address: String,
    val favorite: Boolean = false,
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
)

/**
 * The body is always stored encrypted; nonce belongs to the same envelope.
 */
@Entity(tableName = "messages", indices = [Index("conversationId")])
data class MessageEntity(
    @PrimaryKey val id: String,
    val conversationId: String,
    val senderDeviceId: String,
    val direction: MessageDirection,
    val state: MessageState,
    val encryptedBody: String,
    val nonce: String,
    val createdAt: Long,
    val attachmentUri: String? = null,
)
