/*
 * Coordinates the messaging data flow between the local database, the encryption helpers, the
 * relay server API, carrier SMS and cross-device backup. Each outgoing message is encrypted before
 * it is stored. The shared code kept per relay conversation drives both the conversation id and
 * its encryption, so a relay chat must be started (saving that code) before its messages can be
 * sent or their text read. The signed-in session from the session store gates every server call;
 * without it, sending and inbox sync fall back to local-only work. After sends and syncs, a backup
 * snapshot upload is attempted, and its failures are swallowed.
 */
package ai.rentara.unsung.data.repository

import javax.inject.Inject
import ai.rentara.unsung.contacts.DeviceContactImporter
import ai.rentara.unsung.data.db.ContactEntity
import ai.rentara.unsung.data.db.ConversationEntity
import ai.rentara.unsung.data.db.ConversationKind
import ai.rentara.unsung.data.db.MessageDao
import ai.rentara.unsung.data.db.MessageDirection
import ai.rentara.unsung.data.db.MessageEntity
import ai.rentara.unsung.data.db.MessageState
import ai.rentara.unsung.data.security.CipherEnvelope
import ai.rentara.unsung.data.security.ConversationSecretStore
import ai.rentara.unsung.data.security.CryptoBox
import ai.rentara.unsung.data.security.SyncSecretStore
import ai.rentara.unsung.network.CreateDeviceRequest
import ai.rentara.unsung.network.EmailOtpRequest
import ai.rentara.unsung.network.EmailOtpVerifyRequest
import ai.rentara.unsung.network.SendMessageRequest
import ai.rentara.unsung.network.UnsungApi
import ai.rentara.unsung.notifications.FcmTokenRegistrar
import ai.rentara.unsung.notifications.InternalNotificationSession
import ai.rentara.unsung.notifications.InternalNotificationSessionStore
import ai.rentara.unsung.sms.CarrierSmsGateway
import ai.rentara.unsung.sms.CarrierSmsStore
import ai.rentara.unsung.sync.CrossDeviceSyncUploader
import android.content.Context
import android.os.Build
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.Flow
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID

/**
 * Holds no mutable state of its own: conversation and message rows live behind the DAO,
 * per-conversation shared codes in the secret store, and the server login in the session store, so
 * every method reads these fresh on each call.
 */
class ConversationRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val dao: MessageDao,
    private val cryptoBox: CryptoBox,
    private val conversationSecretStore: ConversationSecretStore,
    private val api: UnsungApi,
    private val sessionStore: InternalNotificationSessionStore,
    private val fcmTokenRegistrar: FcmTokenRegistrar,
    private val carrierSmsGateway: CarrierSmsGateway,
    private val syncSecretStore: SyncSecretStore,
    private val crossDeviceSyncUploader: CrossDeviceSyncUploader
) {
    /**
     * These queries are thin pass-throughs to the DAO; any filtering, such as what counts as
     * active, archived or deleted, is decided there.
     */
    fun activeConversations() = dao.activeConversations()
    fun archivedConversations() = dao.archivedConversations()
    fun deletedConversations() = dao.deletedConversations()
    fun conversationCount() = dao.conversationCount()
    fun carrierConversationCount() = dao.carrierConversationCount()
    fun contacts() = dao.contacts()
    fun messageCount() = dao.messageCount()
    fun contactCount() = dao.contactCount()

    fun messages(conversationId: String): Flow<List<MessageEntity>> = dao.messages(conversationId)

    /**
     * Tries the per-conversation key first, which is what relay messages are encrypted with, and
     * on any failure (no stored shared code, or decryption error) falls back to the device-wide
     * key used for local and carrier messages.
     */
    fun decrypt(message: MessageEntity): String =
        decryptConversationText(message.conversationId, message.encryptedBody, message.nonce).getOrElse {
            cryptoBox.decrypt(CipherEnvelope(message.encryptedBody, message.nonce))
        }

    /**
     * Defaults to 30 days when nothing has been saved yet; the setter below keeps stored values
     * within 1 to 365.
     */
    fun deletedRetentionDays(): Int =
        context.getSharedPreferences("unsung-message-settings", Context.MODE_PRIVATE)
            .getInt("deleted-retention-days", 30)

    suspend fun setDeletedRetentionDays(days: Int) {
        // Clamps out-of-range input rather than rejecting it, for example 0 becomes 1 and 500
        // becomes 365.
        val safeDays = days.coerceIn(1, 365)
        context.getSharedPreferences("unsung-message-settings", Context.MODE_PRIVATE)
            .edit()
            .putInt("deleted-retention-days", safeDays)
            .apply()
        // Purges right away so that shortening the window also removes conversations already past
        // the new cutoff.
        purgeExpiredDeletedConversations()
    }

    suspend fun setCrossDeviceSync(enabled: Boolean, syncPassphrase: String? = null): CrossDeviceSyncResult {
        // Throws IllegalStateException when no session is stored, before any local secret is
        // touched.
        val session = sessionStore.session() ?: error("Sign in before using encrypted backup")
        if (enabled) {
            val passphrase = syncPassphrase?.trim().orEmpty()
            // The phrase is trimmed before the length check, so twelve characters padded with
            // spaces still pass but eleven characters plus spaces do not.
            require(passphrase.length >= 12) { "Use an encryption phrase with at least 12 characters" }
            // The phrase is saved or cleared locally before the server call, so if that call
            // throws, the local secret already reflects the new choice.
            syncSecretStore.save(passphrase)
        } else {
            syncSecretStore.clear()
        }
        val account = api.setCrossDeviceSync(session.baseUrl, session.bearerToken, enabled)
        // The cached flag and the returned result follow the server's answer, not the requested
        // value.
        sessionStore.saveCrossDeviceSync(account.crossDeviceSyncEnabled)
        val snapshots = if (account.crossDeviceSyncEnabled) {
            // A failed upload is reported as zero snapshots instead of failing the toggle.
            runCatching { crossDeviceSyncUploader.uploadSnapshot() }.getOrDefault(0)
        } else {
            0
        }
        return CrossDeviceSyncResult(account.crossDeviceSyncEnabled, snapshots)
    }

    /**
     * Re-reads the backup flag from the server account and caches it in the session store, so the
     * local flag follows the server.
     */
    suspend fun refreshCrossDeviceSync(): Boolean {
        val session = sessionStore.session() ?: error("Sign in before using encrypted backup")
        val account = api.account(session.baseUrl, session.bearerToken)
        sessionStore.saveCrossDeviceSync(account.crossDeviceSyncEnabled)
        return account.crossDeviceSyncEnabled
    }

    suspend fun purgeExpiredDeletedConversations() {
        // DAY_MS is a Long, so the product is computed in Long; with the default 30 days the
        // cutoff is now minus 2,592,000,000 ms.
        val cutoffMillis = System.currentTimeMillis() - (deletedRetentionDays() * DAY_MS)
        dao.purgeDeletedBefore(cutoffMillis)
    }

    fun searchConversations(query: String): Flow<List<ConversationEntity>> =
        dao.searchConversations(query)

    fun favoriteContacts() = dao.favoriteContacts()

    suspend fun archive(conversationId: String, archived: Boolean) {
        dao.setArchived(conversationId, archived)
    }

    suspend fun deleteConversation(conversationId: String) {
        val now = System.currentTimeMillis()
        // Deletion only stamps the conversation with the current time; it stays restorable until a
        // purge passes its retention cutoff.
        dao.softDeleteConversation(conversationId, now)
        // Also purges conversations deleted earlier that have since expired.
        purgeExpiredDeletedConversations()
    }

    suspend fun restoreConversation(conversationId: String) {
        dao.restoreConversation(conversationId)
    }

    suspend fun deleteMessage(messageId: String) {
        dao.deleteMessage(messageId)
    }

    fun relaySession(): InternalNotificationSession? = sessionStore.session()

    suspend fun requestEmailOtp(baseUrl: String, email: String): String {
        val normalizedBaseUrl = normalizeBaseUrl(baseUrl)
        // Trimmed and lowercased, so " Alice@Mail " and "alice@mail" request the same account.
        val normalizedEmail = email.trim().lowercase()
        // Only checks for an @; any further validation is left to the server.
        require(normalizedEmail.contains("@")) { "Enter a valid email" }
        val response = api.requestEmailOtp(normalizedBaseUrl, EmailOtpRequest(normalizedEmail))
        // The returned string is a status line for display, chosen by whether the response carries
        // a devOtp value.
        return if (!response.devOtp.isNullOrBlank()) {
            "Code ready: ${response.devOtp}"
        } else {
            "Code sent to $normalizedEmail"
        }
    }

    suspend fun verifyEmailOtp(
        baseUrl: String,
        email: String,
        code: String
    ): InternalNotificationSession {
        val normalizedBaseUrl = normalizeBaseUrl(baseUrl)
        val normalizedEmail = email.trim().lowercase()
        val normalizedCode = code.trim()
        require(normalizedEmail.contains("@")) { "Enter a valid email" }
        // Only a minimum length of 6 is enforced locally; whether the code is right is decided by
        // the server.
        require(normalizedCode.length >= 6) { "Enter the email code" }
        val device = api.verifyEmailOtp(
            baseUrl = normalizedBaseUrl,
            request = EmailOtpVerifyRequest(
                email = normalizedEmail,
                code = normalizedCode,
                device = CreateDeviceRequest(
                    name = "${Build.MANUFACTURER} ${Build.MODEL}".trim().ifBlank { "Android device" },
                    publicKey = randomMaterial(),
                    pushToken = randomMaterial()
                )
            )
        )
        // The account email from the server wins; the typed email is used only when the server
        // returns none.
        sessionStore.saveSession(
            baseUrl = normalizedBaseUrl,
            bearerToken = device.token,
            deviceId = device.device.id,
            accountId = device.account.id,
            email = device.account.email ?: normalizedEmail
        )
        // Push registration runs only after the session is saved.
        fcmTokenRegistrar.refreshAndRegisterIfAvailable()
        // Re-reads the stored session, so the caller gets exactly what was persisted; throws if
        // nothing was stored.
        return requireNotNull(sessionStore.session())
    }

    /**
     * Both ids are fresh random UUIDs, so calling this twice with the same address creates two
     * contacts and two conversations.
     */
    suspend fun startConversation(title: String, address: String, kind: ConversationKind = ConversationKind.UNSUNG): String {
        val now = System.currentTimeMillis()
        val conversationId = UUID.randomUUID().toString()
        dao.upsertContact(
            ContactEntity(
                id = UUID.randomUUID().toString(),
                displayName = title,
                address = address,
                createdAt = now
            )
        )
        dao.upsertConversation(
            ConversationEntity(
                id = conversationId,
                title = title,
                kind = kind,
                updatedAt = now,
                createdAt = now
            )
        )
        return conversationId
    }

    suspend fun startCarrierConversation(title: String, address: String): String {
        val recipients = CarrierSmsStore.recipientAddresses(address)
        // Every recipient parsed from the address must be at least 3 characters long; an address
        // that yields no recipients is rejected too.
        require(recipients.isNotEmpty() && recipients.all { it.length >= 3 }) { "Phone number is too short" }
        val normalizedAddress = CarrierSmsStore.formattedRecipients(recipients)
        // Two or more recipients make a group thread, stored as MMS; a single recipient is SMS.
        val kind = if (recipients.size > 1) ConversationKind.MMS else ConversationKind.SMS
        val now = System.currentTimeMillis()
        // The id comes from the formatted recipient list rather than a random UUID, unlike UNSUNG
        // conversations.
        val conversationId = CarrierSmsStore.conversationIdFor(normalizedAddress)
        dao.upsertConversation(
            ConversationEntity(
                id = conversationId,
                title = title.ifBlank { if (kind == ConversationKind.MMS) "Group ${recipients.size}" else normalizedAddress },
                kind = kind,
                remoteAddress = normalizedAddress,
                updatedAt = now,
                createdAt = now
            )
        )
        return conversationId
    }

    suspend fun startRelayConversation(
        title: String,
        peerDeviceId: String,
        sharedCode: String
    ): String {
        // A relay chat needs this device's id from the session, because the conversation id is
        // derived from it.
        val session = sessionStore.session() ?: error("Connect this device before starting a relay chat")
        val normalizedPeerId = peerDeviceId.trim()
        val normalizedCode = sharedCode.trim()
        require(normalizedPeerId.length >= 6) { "Peer device ID is too short" }
        require(normalizedCode.length >= 6) { "Shared chat code must be at least 6 characters" }
        val now = System.currentTimeMillis()
        // Derived, not random, so the peer entering the same code reaches the same conversation id
        // on their side.
        val conversationId = relayConversationId(session.deviceId, normalizedPeerId, normalizedCode)
        // The code is stored under the conversation id, where sendRelayMessage and
        // decryptConversationText look it up; without it, relay text can be neither sent nor read.
        conversationSecretStore.save(conversationId, normalizedCode)
        // The contact id is tied to the peer device id, so starting another chat with the same
        // peer writes to the same contact id.
        dao.upsertContact(
            ContactEntity(
                id = "device-${normalizedPeerId}",
                displayName = title.ifBlank { "Unsung peer" },
                address = normalizedPeerId,
                createdAt = now
            )
        )
        dao.upsertConversation(
            ConversationEntity(
                id = conversationId,
                title = title.ifBlank { "Unsung peer" },
                kind = ConversationKind.UNSUNG,
                peerDeviceId = normalizedPeerId,
                updatedAt = now,
                createdAt = now
            )
        )
        return conversationId
    }

    suspend fun sendMessage(conversationId: String, body: String) {
        val conversation = dao.conversation(conversationId)
        val session = sessionStore.session()
        // Branches are checked in order: carrier threads with an address go out by SMS; threads
        // with a peer go through the relay only when signed in; everything else, including a relay
        // thread while signed out, is stored locally as queued.
        when {
            conversation?.kind in setOf(ConversationKind.SMS, ConversationKind.MMS) && conversation != null &&
                !conversation.remoteAddress.isNullOrBlank() ->
                sendCarrierSms(conversation, body)
            conversation?.peerDeviceId?.isNotBlank() == true && session != null ->
                sendRelayMessage(
                    baseUrl = session.baseUrl,
                    bearerToken = session.bearerToken,
                    deviceId = session.deviceId,
                    peerDeviceId = conversation.peerDeviceId,
                    conversationId = conversationId,
                    body = body
                )
            else -> sendLocalMessage(conversationId, body)
        }
        // Runs after whichever send path completed; an upload failure is ignored, but an exception
        // from the send itself skips the upload and reaches the caller.
        runCatching { crossDeviceSyncUploader.uploadSnapshot() }
    }

    suspend fun sendRelayMessage(
        baseUrl: String,
        bearerToken: String,
        deviceId: String,
        peerDeviceId: String,
        conversationId: String,
        body: String
    ) {
        // Fails before any network call when the conversation was never started with a shared code
        // on this device.
        val sharedCode = conversationSecretStore.secret(conversationId)
            ?: error("Missing shared chat code for this conversation")
        val encrypted = cryptoBox.encryptForConversation(conversationId, sharedCode, body)
        val uploaded = api.sendMessage(
            baseUrl = baseUrl,
            token = bearerToken,
            request = SendMessageRequest(
                conversationId = conversationId,
                senderDeviceId = deviceId,
                receiverDeviceId = peerDeviceId,
                ciphertext = encrypted.ciphertext,
                nonce = encrypted.nonce,
                senderPublicKey = "local-device-key"
            )
        )
        // The local row is written only after the upload succeeds and takes the server's message
        // id, so a failed upload leaves nothing stored.
        val now = System.currentTimeMillis()
        dao.upsertMessage(
            MessageEntity(
                id = uploaded.id,
                conversationId = conversationId,
                senderDeviceId = deviceId,
                direction = MessageDirection.OUTGOING,
                state = MessageState.SENT,
                encryptedBody = encrypted.ciphertext,
                nonce = encrypted.nonce,
                createdAt = now
            )
        )
        val existing = dao.conversation(conversationId)
        // Rebuilds the conversation row, keeping existing title, archive and delete state, but
        // always marks it UNSUNG and sets the preview to the first 96 characters of the plain
        // text.
        dao.upsertConversation(
            ConversationEntity(
                id = conversationId,
                title = existing?.title ?: "Unsung thread",
                kind = ConversationKind.UNSUNG,
                remoteAddress = existing?.remoteAddress.orEmpty(),
                peerDeviceId = peerDeviceId,
                archived = existing?.archived ?: false,
                deletedAt = existing?.deletedAt ?: 0L,
                preview = body.take(96),
                updatedAt = now,
                createdAt = existing?.createdAt ?: now
            )
        )
    }

    suspend fun sendLocalMessage(conversationId: String, body: String) {
        val now = System.currentTimeMillis()
        // Encrypted with the device-wide key, which decrypt uses as its fallback for messages like
        // this one.
        val encrypted = cryptoBox.encrypt(body)
        val existing = dao.conversation(conversationId)
        dao.upsertMessage(
            MessageEntity(
                id = UUID.randomUUID().toString(),
                conversationId = conversationId,
                senderDeviceId = "me",
                direction = MessageDirection.OUTGOING,
                state = MessageState.QUEUED,
                encryptedBody = encrypted.ciphertext,
                nonce = encrypted.nonce,
                createdAt = now
            )
        )
        dao.upsertConversation(
            ConversationEntity(
                id = conversationId,
                title = existing?.title ?: "Unsung thread",
                kind = existing?.kind ?: ConversationKind.UNSUNG,
                remoteAddress = existing?.remoteAddress.orEmpty(),
                peerDeviceId = existing?.peerDeviceId.orEmpty(),
                archived = existing?.archived ?: false,
                deletedAt = existing?.deletedAt ?: 0L,
                preview = body.take(96),
                updatedAt = now,
                createdAt = existing?.createdAt ?: now
            )
        )
    }

    suspend fun syncInbox(): DeviceSyncSummary {
        // Carrier messages and device contacts are imported before the session check, so they run
        // even when signed out.
        val carrierSync = CarrierSmsStore.importExisting(context)
        val contactsImported = DeviceContactImporter.importExisting(context)
        // When signed out, the summary has no relayImported value and the relay inbox is not
        // fetched.
        val session = sessionStore.session() ?: return DeviceSyncSummary(
            smsImported = carrierSync.smsImported,
            mmsImported = carrierSync.mmsImported,
            contactsImported = contactsImported,
            syncedItems = runCatching { crossDeviceSyncUploader.uploadSnapshot() }.getOrDefault(0)
        )
        val inbox = api.inbox(session.baseUrl, session.bearerToken, session.deviceId)
        var processed = 0
        inbox.forEach { envelope ->
            val now = System.currentTimeMillis()
            val existing = dao.conversation(envelope.conversationId)
            // The preview is readable only if this device holds the conversation's shared code;
            // otherwise it reads "Encrypted message".
            val decryptedPreview = decryptConversationText(
                envelope.conversationId,
                envelope.ciphertext,
                envelope.nonce
            ).getOrNull()?.take(96) ?: "Encrypted message"
            dao.upsertConversation(
                ConversationEntity(
                    id = envelope.conversationId,
                    title = existing?.title ?: "Unsung peer",
                    kind = ConversationKind.UNSUNG,
                    remoteAddress = existing?.remoteAddress.orEmpty(),
                    peerDeviceId = existing?.peerDeviceId?.ifBlank { null } ?: envelope.senderDeviceId,
                    archived = existing?.archived ?: false,
                    deletedAt = existing?.deletedAt ?: 0L,
                    preview = decryptedPreview,
                    updatedAt = now,
                    createdAt = existing?.createdAt ?: now
                )
            )
            // Stored with the ciphertext as received; createdAt is the local receipt time, not the
            // sender's.
            dao.upsertMessage(
                MessageEntity(
                    id = envelope.id,
                    conversationId = envelope.conversationId,
                    senderDeviceId = envelope.senderDeviceId,
                    direction = MessageDirection.INCOMING,
                    state = MessageState.DELIVERED,
                    encryptedBody = envelope.ciphertext,
                    nonce = envelope.nonce,
                    createdAt = now
                )
            )
            // A failed receipt call is ignored, and the envelope still counts as processed.
            runCatching {
                api.updateReceipt(session.baseUrl, session.bearerToken, envelope.id, "delivered")
            }
            processed += 1
        }
        return DeviceSyncSummary(
            smsImported = carrierSync.smsImported,
            mmsImported = carrierSync.mmsImported,
            contactsImported = contactsImported,
            relayImported = processed,
            syncedItems = runCatching { crossDeviceSyncUploader.uploadSnapshot() }.getOrDefault(0)
        )
    }

    /**
     * Registers a new device under an existing bearer token with random key and push material,
     * saves that as the session, then registers for push, mirroring the order in verifyEmailOtp.
     */
    private suspend fun createAndSaveDevice(baseUrl: String, bearerToken: String): InternalNotificationSession {
        val publicKey = randomMaterial()
        val pushToken = randomMaterial()
        val device = api.createDevice(
            baseUrl,
            bearerToken,
            CreateDeviceRequest(
                name = "${Build.MANUFACTURER} ${Build.MODEL}".trim().ifBlank { "Android device" },
                publicKey = publicKey,
                pushToken = pushToken
            )
        )
        sessionStore.saveSession(
            baseUrl = baseUrl,
            bearerToken = bearerToken,
            deviceId = device.id
        )
        fcmTokenRegistrar.refreshAndRegisterIfAvailable()
        return requireNotNull(sessionStore.session())
    }

    private suspend fun sendCarrierSms(conversation: ConversationEntity, body: String) {
        // The SMS goes out first; if the gateway throws, nothing is written locally. Its return
        // value becomes the send time.
        val sentAt = carrierSmsGateway.send(conversation.remoteAddress, body)
        val encrypted = cryptoBox.encrypt(body)
        // The message id comes from address, body and send time rather than a random UUID.
        val messageId = CarrierSmsStore.messageIdFor(conversation.remoteAddress, body, sentAt)
        dao.upsertMessage(
            MessageEntity(
                id = messageId,
                conversationId = conversation.id,
                senderDeviceId = "me",
                direction = MessageDirection.OUTGOING,
                state = MessageState.SENT,
                encryptedBody = encrypted.ciphertext,
                nonce = encrypted.nonce,
                createdAt = sentAt
            )
        )
        dao.upsertConversation(
            conversation.copy(
                preview = body.take(96),
                updatedAt = sentAt
            )
        )
    }

    // Both devices derive the same id from the sorted device pair and the shared code.
    private fun relayConversationId(deviceId: String, peerDeviceId: String, sharedCode: String): String {
        // Sorting makes the order of the pair irrelevant: devices "b" and "a" both produce "a:b".
        val members = listOf(deviceId.trim(), peerDeviceId.trim()).sorted().joinToString(":")
        val digest = MessageDigest.getInstance("SHA-256")
            .digest("unsung-relay-conversation-v1:$members:${sharedCode.trim()}".toByteArray(Charsets.UTF_8))
        // A 32-byte SHA-256 digest encodes to 43 URL-safe characters without padding; keeping 32
        // of them gives ids like "dm-" plus 32 characters, 35 in total.
        val encoded = Base64.getUrlEncoder().withoutPadding().encodeToString(digest)
        return "dm-${encoded.take(32)}"
    }

    /**
     * Wraps any failure, including a missing shared code, in a failed Result, so callers can
     * choose a fallback instead of catching exceptions.
     */
    private fun decryptConversationText(
        conversationId: String,
        ciphertext: String,
        nonce: String
    ): Result<String> =
        runCatching {
            val sharedCode = conversationSecretStore.secret(conversationId)
                ?: error("No shared secret")
            cryptoBox.decryptForConversation(conversationId, sharedCode, CipherEnvelope(ciphertext, nonce))
        }

    /**
     * Trims surrounding whitespace and every trailing slash, so " base// " becomes "base".
     */
    private fun normalizeBaseUrl(baseUrl: String): String = baseUrl.trim().trimEnd('/')

    private fun randomMaterial(): String = UUID.randomUUID().toString() + UUID.randomUUID().toString()

    companion object {
        // 86,400,000 milliseconds in a day.
        private const val DAY_MS = 24L * 60L * 60L * 1000L
    }
}
