package ai.rentara.unsung

import ai.rentara.unsung.data.db.ContactEntity
import ai.rentara.unsung.data.db.ConversationEntity
import ai.rentara.unsung.data.db.ConversationKind
import ai.rentara.unsung.data.db.MessageDao
import ai.rentara.unsung.data.db.MessageDirection
import ai.rentara.unsung.data.db.MessageEntity
import ai.rentara.unsung.data.db.MessageState
import ai.rentara.unsung.data.db.UnsungDatabase
import ai.rentara.unsung.data.repository.DeviceSyncSummary
import ai.rentara.unsung.data.security.ConversationSecretStore
import ai.rentara.unsung.data.security.CryptoBox
import ai.rentara.unsung.data.security.EncryptedPrefsSecretProvider
import ai.rentara.unsung.data.security.SyncSecretStore
import ai.rentara.unsung.diagnostics.DeviceDiagnosticsStore
import androidx.room.Room
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataTest {
    @get:Rule
    val app = AppRule()

    private lateinit var database: UnsungDatabase
    private lateinit var dao: MessageDao

    @Before
    fun openDatabase() {
        // In-memory, so the data is gone once closeDatabase runs.
        database = Room.inMemoryDatabaseBuilder(app.context, UnsungDatabase::class.java).build()
        dao = database.messageDao()
    }

    @After
    fun closeDatabase() = database.close()

    /**
     * remoteAddress is built as "+1555" plus the id. For example, conversation "2" gets "+15552",
     * which the search test looks up.
     */
    private fun conversation(id: String, title: String = id, kind: ConversationKind = ConversationKind.SMS, updatedAt: Long = 1L) =
        ConversationEntity(id = id, title = title, kind = kind, remoteAddress = "+1555$id", updatedAt = updatedAt, createdAt = 1L)

    /**
     * Only the id and the conversation link matter to these tests; the other fields are fixed
     * filler.
     */
    private fun message(id: String, conversationId: String) = MessageEntity(
        id = id, conversationId = conversationId, senderDeviceId = "me", direction = MessageDirection.OUTGOING,
        state = MessageState.SENT, encryptedBody = "x", nonce = "y", createdAt = 1L,
    )

    @Test
    fun listsFollowArchiveSoftDeleteRestoreAndPurge() = runBlocking {
        dao.upsertConversation(conversation("a", updatedAt = 1L))
        dao.upsertConversation(conversation("b", updatedAt = 2L))
        dao.upsertConversation(conversation("c", kind = ConversationKind.UNSUNG))
        dao.upsertMessage(message("m1", "a"))
        dao.setArchived("b", true)
        // After these steps "a" and "c" are soft-deleted and "b" is archived, so the active list
        // is empty.
        dao.softDeleteConversation("a", deletedAt = 1_000L)
        dao.softDeleteConversation("c", deletedAt = 5_000L)
        assertEquals(emptyList<String>(), dao.activeConversations().first().map { it.id })
        assertEquals(listOf("b"), dao.archivedConversations().first().map { it.id })
        // Ordered by most recent deletion: "c" at 5_000 comes before "a" at 1_000.
        assertEquals(listOf("c", "a"), dao.deletedConversations().first().map { it.id })
        // Only "b" is counted: archived conversations count and soft-deleted ones do not.
        assertEquals(1, dao.conversationCount().first())
        // "b" is the only SMS conversation that is not deleted.
        assertEquals(1, dao.carrierConversationCount().first())

        dao.restoreConversation("c")
        // The cutoff of 2_000 purges "a", deleted at 1_000, along with its message m1. "c" was
        // restored first, so it survives.
        dao.purgeDeletedBefore(cutoffMillis = 2_000L)
        assertEquals(listOf("c"), dao.activeConversations().first().map { it.id })
        assertNull(dao.conversation("a"))
        // The message count falls to zero because m1 belonged to the purged conversation.
        assertEquals(0, dao.messageCount().first())
    }

    @Test
    fun searchMatchesTitleAddressAndPreviewButNotDeleted() = runBlocking {
        dao.upsertConversation(conversation("1", title = "Ada Lovelace"))
        dao.upsertConversation(conversation("2", title = "Bob").copy(preview = "lunch at noon"))
        dao.upsertConversation(conversation("3", title = "Ada deleted"))
        dao.softDeleteConversation("3", 10L)
        // The lowercase query finds "Ada Lovelace", which shows the title match ignores case. The
        // soft-deleted "Ada deleted" is left out.
        assertEquals(listOf("1"), dao.searchConversations("ada").first().map { it.id })
        assertEquals(listOf("2"), dao.searchConversations("lunch").first().map { it.id })
        // "+15552" matches only through conversation 2's remoteAddress.
        assertEquals(listOf("2"), dao.searchConversations("+15552").first().map { it.id })
    }

    @Test
    fun deviceContactsAreKeptOrRemovedByAddressAndFavoritesListed() = runBlocking {
        dao.upsertContact(ContactEntity("contact-1", "Ada", "+1555001", favorite = true))
        dao.upsertContact(ContactEntity("contact-2", "Bob", "+1555002"))
        dao.upsertContact(ContactEntity("carrier-1", "+1555003", "+1555003"))
        dao.upsertContact(ContactEntity("device-peer", "Peer", "peer-device"))
        assertEquals(listOf("Ada"), dao.favoriteContacts().first().map { it.displayName })

        // Bob's number is not in the keep list, so he is removed. The next call removes the
        // carrier-1 entry, whose display name is its own number.
        dao.deleteDeviceContactsExcept(listOf("+1555001"))
        dao.deleteCarrierGeneratedContacts()
        // Peer, whose id starts with "device-", survives both deletes.
        assertEquals(listOf("Ada", "Peer"), dao.contacts().first().map { it.displayName })
        // Removes Ada as well. Peer is still left, and the count below confirms it is the only
        // contact.
        dao.deleteDeviceContacts()
        assertEquals(listOf("Peer"), dao.contacts().first().map { it.displayName })
        assertEquals(1, dao.contactCount().first())
    }

    @Test
    fun cryptoBoxRoundTripsEachKeyAndRefusesAWrongOne() {
        val box = CryptoBox(EncryptedPrefsSecretProvider(app.context))
        val local = box.encrypt("hello")
        // A second CryptoBox over a new provider decrypts the first one's output, so the local key
        // persists across instances.
        assertEquals("hello", CryptoBox(EncryptedPrefsSecretProvider(app.context)).decrypt(local))

        val shared = box.encryptForConversation("dm-1", "shared code", "to peer")
        // The shared code with spaces around it still decrypts, so the surrounding whitespace
        // doesn't change the key.
        assertEquals("to peer", box.decryptForConversation("dm-1", " shared code ", shared))
        // Changing either the conversation id or the code makes decryption fail, so the key
        // depends on both.
        assertTrue(runCatching { box.decryptForConversation("dm-2", "shared code", shared) }.isFailure)
        assertTrue(runCatching { box.decryptForConversation("dm-1", "other code", shared) }.isFailure)

        val synced = box.encryptForSync("account-1", "long sync phrase", "backup")
        assertEquals("backup", box.decryptForSync("account-1", "long sync phrase", synced))
        // Sync envelopes are bound to the account id, and the local key can't open a conversation
        // envelope.
        assertTrue(runCatching { box.decryptForSync("account-2", "long sync phrase", synced) }.isFailure)
        assertTrue(runCatching { box.decrypt(shared) }.isFailure)
    }

    @Test
    fun secretStoresKeepValuesEncryptedBehindTheKeystore() {
        // First calls at the same moment all get the one key that is stored.
        val pool = java.util.concurrent.Executors.newFixedThreadPool(8)
        // Eight threads ask for the key at the same moment. The set of results must have one
        // element, meaning every caller got the same stored key.
        val firstKeys = List(8) { pool.submit<List<Byte>> { EncryptedPrefsSecretProvider(app.context).secretBytes().toList() } }.map { it.get() }
        pool.shutdown()
        assertEquals(1, firstKeys.toSet().size)

        val conversations = ConversationSecretStore(app.context)
        // The padded code is read back trimmed, even through a new store instance.
        conversations.save("dm-1", "  code 123  ")
        assertEquals("code 123", ConversationSecretStore(app.context).secret("dm-1"))
        assertNull(conversations.secret("dm-2"))

        val sync = SyncSecretStore(app.context)
        sync.save("twelve chars!")
        assertEquals("twelve chars!", SyncSecretStore(app.context).phrase())
        sync.clear()
        assertNull(sync.phrase())

        val files = java.io.File(app.context.applicationInfo.dataDir, "shared_prefs").listFiles().orEmpty()
        // No shared-preferences file on disk contains the saved code in plain text.
        assertFalse(files.any { it.readText().contains("code 123") })
        // Later reads still return the key that the concurrent first calls received.
        assertEquals(firstKeys.first(), EncryptedPrefsSecretProvider(app.context).secretBytes().toList())
    }

    @Test
    fun diagnosticsKeepCountsAcrossContactRefreshesAndErrors() {
        val store = DeviceDiagnosticsStore(app.context)
        store.save(DeviceSyncSummary(smsImported = 3, mmsImported = 1, contactsImported = 2, relayImported = 4, syncedItems = 5))
        // The total of 15 is the sum of the five counts: 3 + 1 + 2 + 4 + 5.
        assertEquals(15, DeviceDiagnosticsStore(app.context).snapshot().total)

        // A contact refresh replaces contactsImported with 7. Passing syncedItems = 0 keeps the
        // earlier 5, while a nonzero value such as 8 replaces it.
        val refreshed = store.saveContactRefresh(contacts = 7, syncedItems = 0)
        assertEquals(7, refreshed.contactsImported)
        assertEquals(5, refreshed.syncedItems)
        assertEquals(8, store.saveContactRefresh(contacts = 7, syncedItems = 8).syncedItems)

        // Recording an error keeps the import counts, stores the message, and sets lastRunAt.
        val failed = store.saveError("offline")
        assertEquals("offline", store.snapshot().lastError)
        assertEquals(3, failed.smsImported)
        assertNotEquals(0L, failed.lastRunAt)
        // A later contact refresh resets lastError to an empty string.
        assertEquals("", store.saveContactRefresh(1, 0).lastError)
    }
}
