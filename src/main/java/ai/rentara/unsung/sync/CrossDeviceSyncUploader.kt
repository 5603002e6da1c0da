/*
 * Uploads local contacts, conversations and messages as encrypted items for cross-device sync.
 * uploadSnapshot checks the stored session, the sync phrase and the account's sync flag. It then
 * maps each entity to a serializable payload, and upload turns that payload into JSON, encrypts it
 * with the account id and phrase, and sends it as one item. Message bodies are first decrypted
 * from their local form, so the sync copy carries plain text under the sync key only. The
 * companion builds its own database and HTTP client, then closes both.
 */
package ai.rentara.unsung.sync

import javax.inject.Inject
import ai.rentara.unsung.data.db.ContactEntity
import ai.rentara.unsung.data.db.ConversationEntity
import ai.rentara.unsung.data.db.MessageDao
import ai.rentara.unsung.data.db.MessageEntity
import ai.rentara.unsung.data.db.UnsungDatabase
import ai.rentara.unsung.data.security.CipherEnvelope
import ai.rentara.unsung.data.security.ConversationSecretStore
import ai.rentara.unsung.data.security.CryptoBox
import ai.rentara.unsung.data.security.EncryptedPrefsSecretProvider
import ai.rentara.unsung.data.security.SyncSecretStore
import ai.rentara.unsung.network.SyncItemRequest
import ai.rentara.unsung.network.UnsungApi
import ai.rentara.unsung.notifications.InternalNotificationSessionStore
import android.content.Context
import androidx.room.Room
import dagger.hilt.android.qualifiers.ApplicationContext
import io.ktor.client.HttpClient
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class CrossDeviceSyncUploader @Inject constructor(
    private val dao: MessageDao,
    private val cryptoBox: CryptoBox,
    private val conversationSecretStore: ConversationSecretStore,
    private val api: UnsungApi,
    private val sessionStore: InternalNotificationSessionStore,
    private val syncSecretStore: SyncSecretStore,
) {
    /**
     * Returns how many items were handed to upload. It returns 0 without sending anything when
     * there is no session, no phrase, a phrase under 12 characters, or sync is disabled for the
     * account. Each limit caps one kind, so the defaults allow at most 10000 + 1000 + 5000 = 16000
     * items.
     */
    suspend fun uploadSnapshot(
        conversationLimit: Int = 1000,
        messageLimit: Int = 5000,
        contactLimit: Int = 10000,
    ): Int = withContext(Dispatchers.IO) {
        val session = sessionStore.session() ?: return@withContext 0
        val phrase = syncSecretStore.phrase() ?: return@withContext 0
        if (phrase.length < MIN_SYNC_PHRASE_LENGTH) return@withContext 0
        val account = api.account(session.baseUrl, session.bearerToken)
        // The server's flag is saved locally on every call, false before bailing out and true
        // before uploading.
        if (!account.crossDeviceSyncEnabled) {
            sessionStore.saveCrossDeviceSync(false)
            return@withContext 0
        }
        sessionStore.saveCrossDeviceSync(true)
        var uploaded = 0

        // Kinds go in a fixed order: contacts, then conversations, then messages. An exception
        // from any upload ends the run, so later items are not sent and sync-since is not updated.
        dao.contactsForSync(contactLimit).forEach { contact ->
            upload(accountId = account.id, phrase = phrase, deviceId = session.deviceId, kind = "contact", itemId = contact.id, createdAt = contact.createdAt, payload = contact.toSyncPayload())
            uploaded += 1
        }
        dao.conversationsForSync(conversationLimit).forEach { conversation ->
            upload(accountId = account.id, phrase = phrase, deviceId = session.deviceId, kind = "conversation", itemId = conversation.id, createdAt = conversation.createdAt, payload = conversation.toSyncPayload())
            uploaded += 1
        }
        dao.messagesForSync(messageLimit).forEach { message ->
            upload(accountId = account.id, phrase = phrase, deviceId = session.deviceId, kind = "message", itemId = message.id, createdAt = message.createdAt, payload = message.toSyncPayload())
            uploaded += 1
        }
        // This is reached only when every loop finishes. It records the time at the end of the
        // run, not at its start.
        sessionStore.saveSyncSince(Instant.now().toString())
        uploaded
    }

    private suspend fun upload(
        accountId: String,
        phrase: String,
        deviceId: String,
        kind: String,
        itemId: String,
        createdAt: Long,
        payload: Any,
    ) {
        // Only the three payload types built below are accepted; any other object throws
        // IllegalStateException before encryption.
        val plaintext = when (payload) {
            is ContactSyncPayload -> payloadJson.encodeToString(payload)
            is ConversationSyncPayload -> payloadJson.encodeToString(payload)
            is MessageSyncPayload -> payloadJson.encodeToString(payload)
            else -> error("Unsupported sync payload")
        }
        // The key material is the account id plus the user's phrase; the ciphertext and nonce are
        // sent as separate request fields.
        val encrypted = cryptoBox.encryptForSync(accountId, phrase, plaintext)
        // The session is read again for each item. If it is gone, the item is skipped without
        // error, but the caller still counts it.
        val session = sessionStore.session() ?: return
        val bearer = sessionStore.session()?.bearerToken ?: return
        // deviceId comes from the session read at the start of the run, while the base URL and
        // token come from the fresh read.
        api.upsertSyncItem(
            baseUrl = session.baseUrl,
            token = bearer,
            request = SyncItemRequest(
                deviceId = deviceId,
                kind = kind,
                itemId = itemId,
                ciphertext = encrypted.ciphertext,
                nonce = encrypted.nonce,
                createdAt = createdAt.toIsoString(),
            ),
        )
    }

    private fun ContactEntity.toSyncPayload(): ContactSyncPayload = ContactSyncPayload(
        contactId = id,
        displayName = displayName,
        address = address,
        favorite = favorite,
        createdAt = createdAt,
    )

    /**
     * The enum kind is sent by name, and preview and updatedAt are renamed to lastMessagePreview
     * and lastMessageAt.
     */
    private fun ConversationEntity.toSyncPayload(): ConversationSyncPayload = ConversationSyncPayload(
        id = id,
        title = title,
        kind = kind.name,
        remoteAddress = remoteAddress,
        peerDeviceId = peerDeviceId,
        archived = archived,
        lastMessagePreview = preview,
        lastMessageAt = updatedAt,
        createdAt = createdAt,
    )

    /**
     * senderAddress is filled from senderDeviceId.
     */
    private fun MessageEntity.toSyncPayload(): MessageSyncPayload = MessageSyncPayload(
        id = id,
        conversationId = conversationId,
        senderAddress = senderDeviceId,
        direction = direction.name,
        state = state.name,
        body = decryptForSyncPayload(this),
        attachmentUri = attachmentUri,
        createdAt = createdAt,
    )

    /**
     * First tries the per-conversation secret. If there is no secret or that decryption throws, it
     * falls back to cryptoBox.decrypt. If that also throws, the body becomes the literal
     * "Encrypted message".
     */
    private fun decryptForSyncPayload(message: MessageEntity): String =
        conversationSecretStore.secret(message.conversationId)?.let { secret ->
            runCatching {
                cryptoBox.decryptForConversation(
                    message.conversationId,
                    secret,
                    CipherEnvelope(message.encryptedBody, message.nonce),
                )
            }.getOrNull()
        }
            ?: runCatching {
                cryptoBox.decrypt(CipherEnvelope(message.encryptedBody, message.nonce))
            }.getOrDefault("Encrypted message")

    companion object {
        private const val MIN_SYNC_PHRASE_LENGTH = 12

        // encodeDefaults writes default-valued fields too; ignoreUnknownKeys matters only when
        // decoding.
        private val payloadJson: Json = Json {
            ignoreUnknownKeys = true
            encodeDefaults = true
        }

        // Builds the uploader by hand with default limits. The finally block closes the HTTP
        // client and the database whether the upload returns or throws.
        suspend fun uploadSnapshot(@ApplicationContext context: Context): Int {
            val database = Room.databaseBuilder(context, UnsungDatabase::class.java, "unsung.db")
                .allowMainThreadQueries()
                .build()
            val client = HttpClient {
                install(ContentNegotiation) {
                    json(
                        Json {
                            ignoreUnknownKeys = true
                        },
                    )
                }
            }
            return try {
                CrossDeviceSyncUploader(
                    dao = database.messageDao(),
                    cryptoBox = CryptoBox(EncryptedPrefsSecretProvider(context)),
                    conversationSecretStore = ConversationSecretStore(context),
                    api = UnsungApi(client),
                    sessionStore = InternalNotificationSessionStore(context),
                    syncSecretStore = SyncSecretStore(context),
                ).uploadSnapshot()
            } finally {
                client.close()
                database.close()
            }
        }
    }
}

/**
 * Negative epoch milliseconds are clamped to zero, so -5 becomes 1970-01-01T00:00:00Z.
 */
internal fun Long.toIsoString(): String = Instant.ofEpochMilli(coerceAtLeast(0L)).toString()
