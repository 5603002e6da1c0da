package ai.rentara.unsung.data.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [ConversationEntity::class, ContactEntity::class, MessageEntity::class],
    version = 1,
    exportSchema = false,
)
abstract class UnsungDatabase : RoomDatabase() {
    abstract fun messageDao(): MessageDao
}
