package ai.rentara.unsung.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface MessageDao {
    @Query("SELECT * FROM conversations WHERE deletedAt = 0 AND archived = 0 ORDER BY updatedAt DESC")
    fun activeConversations(): Flow<List<ConversationEntity>>

    @Query("SELECT * FROM conversations WHERE deletedAt = 0 AND archived = 1 ORDER BY updatedAt DESC")
    fun archivedConversations(): Flow<List<ConversationEntity>>

    @Query("SELECT * FROM conversations WHERE deletedAt > 0 ORDER BY deletedAt DESC")
    fun deletedConversations(): Flow<List<ConversationEntity>>

    @Query("SELECT COUNT(*) FROM conversations WHERE deletedAt = 0")
    fun conversationCount(): Flow<Int>

    @Query("SELECT COUNT(*) FROM conversations WHERE deletedAt = 0 AND kind IN ('SMS', 'MMS')")
    fun carrierConversationCount(): Flow<Int>

    @Query("SELECT COUNT(*) FROM messages")
    fun messageCount(): Flow<Int>

    @Query("SELECT COUNT(*) FROM contacts")
    fun contactCount(): Flow<Int>

    @Query("SELECT * FROM contacts ORDER BY displayName COLLATE NOCASE")
    fun contacts(): Flow<List<ContactEntity>>

    @Query("SELECT * FROM contacts WHERE favorite = 1 ORDER BY displayName COLLATE NOCASE")
    fun favoriteContacts(): Flow<List<ContactEntity>>

    @Query("SELECT * FROM messages WHERE conversationId = :conversationId ORDER BY createdAt ASC")
    fun messages(conversationId: String): Flow<List<MessageEntity>>

    // Title, address and preview are searched; deleted conversations stay out of the results.
    @Query(
        "SELECT * FROM conversations WHERE deletedAt = 0 AND (title LIKE '%' || :query || '%' " +
            "OR remoteAddress LIKE '%' || :query || '%' OR preview LIKE '%' || :query || '%') ORDER BY updatedAt DESC"
    )
    fun searchConversations(query: String): Flow<List<ConversationEntity>>

    @Query("SELECT * FROM conversations WHERE id = :id")
    suspend fun conversation(id: String): ConversationEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertConversation(conversation: ConversationEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertContact(contact: ContactEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertMessage(message: MessageEntity)

    @Query("UPDATE conversations SET archived = :archived WHERE id = :id")
    suspend fun setArchived(id: String, archived: Boolean)

    @Query("UPDATE conversations SET deletedAt = :deletedAt WHERE id = :id")
    suspend fun softDeleteConversation(id: String, deletedAt: Long)

    @Query("UPDATE conversations SET deletedAt = 0 WHERE id = :id")
    suspend fun restoreConversation(id: String)

    @Query("DELETE FROM messages WHERE id = :id")
    suspend fun deleteMessage(id: String)

    // Messages go first, while their conversations can still be found by deletedAt.
    @Query("DELETE FROM messages WHERE conversationId IN (SELECT id FROM conversations WHERE deletedAt > 0 AND deletedAt < :cutoffMillis)")
    suspend fun purgeMessagesDeletedBefore(cutoffMillis: Long)

    @Query("DELETE FROM conversations WHERE deletedAt > 0 AND deletedAt < :cutoffMillis")
    suspend fun purgeConversationsDeletedBefore(cutoffMillis: Long)

    suspend fun purgeDeletedBefore(cutoffMillis: Long) {
        purgeMessagesDeletedBefore(cutoffMillis)
        purgeConversationsDeletedBefore(cutoffMillis)
    }

    @Query("SELECT * FROM contacts ORDER BY createdAt LIMIT :limit")
    suspend fun contactsForSync(limit: Int): List<ContactEntity>

    @Query("SELECT * FROM conversations WHERE deletedAt = 0 ORDER BY createdAt LIMIT :limit")
    suspend fun conversationsForSync(limit: Int): List<ConversationEntity>

    @Query("SELECT * FROM messages ORDER BY createdAt LIMIT :limit")
    suspend fun messagesForSync(limit: Int): List<MessageEntity>

    @Query("DELETE FROM contacts WHERE id LIKE 'carrier-%'")
    suspend fun deleteCarrierGeneratedContacts()

    @Query("UPDATE conversations SET title = :displayName WHERE kind = 'SMS' AND remoteAddress = :address")
    suspend fun renameCarrierConversation(address: String, displayName: String)

    @Query("DELETE FROM contacts WHERE id LIKE 'contact-%'")
    suspend fun deleteDeviceContacts()

    @Query("DELETE FROM contacts WHERE id LIKE 'contact-%' AND address NOT IN (:addresses)")
    suspend fun deleteDeviceContactsExcept(addresses: List<String>)
}
