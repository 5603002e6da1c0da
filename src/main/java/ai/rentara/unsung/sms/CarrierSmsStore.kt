package ai.rentara.unsung.sms

import ai.rentara.unsung.contacts.DeviceContactImporter
import ai.rentara.unsung.data.db.ConversationEntity
import ai.rentara.unsung.data.db.ConversationKind
import ai.rentara.unsung.data.db.MessageDao
import ai.rentara.unsung.data.db.MessageDirection
import ai.rentara.unsung.data.db.MessageEntity
import ai.rentara.unsung.data.db.MessageState
import ai.rentara.unsung.data.security.CryptoBox
import ai.rentara.unsung.data.security.EncryptedPrefsSecretProvider
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.Telephony
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class CarrierImportResult(val smsImported: Int, val mmsImported: Int)

/**
 * The phone's carrier messages: addresses, stable ids, import from the SMS/MMS provider and
 * writes back to it.
 */
object CarrierSmsStore {
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface StoreEntryPoint {
        fun messageDao(): MessageDao
    }

    /**
     * Drops spaces, dashes, dots and brackets from a phone number and keeps a leading "+". A
     * sender name without digits, such as "BANK", is kept as typed.
     */
    fun normalizeAddress(raw: String): String {
        val trimmed = raw.trim()
        if (trimmed.none { it.isDigit() }) return trimmed
        val digits = trimmed.filter { it.isDigit() }
        return if (trimmed.startsWith("+")) "+$digits" else digits
    }

    /** Splits a list typed with commas or semicolons into distinct normalized addresses. */
    fun recipientAddresses(raw: String): List<String> =
        raw.split(',', ';', '\n').map(::normalizeAddress).filter { it.isNotBlank() }.distinct()

    fun formattedRecipients(recipients: List<String>): String = recipients.joinToString(", ")

    /** The same recipients, in any order, always give the same conversation id. */
    fun conversationIdFor(address: String): String =
        "sms-" + DeviceContactImporter.stableToken(recipientAddresses(address).sorted().joinToString(","))

    /** A provider row and the copy stored by the app get the same id from address, body and time. */
    fun messageIdFor(address: String, body: String, timestamp: Long): String =
        "sms-msg-" + DeviceContactImporter.stableToken("${formattedRecipients(recipientAddresses(address))}|$timestamp|$body")

    suspend fun importExisting(context: Context): CarrierImportResult = withContext(Dispatchers.IO) {
        val dao = dao(context)
        val cryptoBox = CryptoBox(EncryptedPrefsSecretProvider(context))
        // Without READ_SMS (or without a provider) the queries fail or return nothing; both count
        // as zero imported.
        val sms = runCatching { importSms(context, dao, cryptoBox) }.getOrDefault(0)
        val mms = runCatching { importMms(context, dao, cryptoBox) }.getOrDefault(0)
        CarrierImportResult(smsImported = sms, mmsImported = mms)
    }

    /** Stores one message in its conversation; the thread moves to the top when the message is newer. */
    suspend fun storeMessage(
        context: Context,
        address: String,
        body: String,
        timestamp: Long,
        direction: MessageDirection,
        attachmentUri: String? = null,
    ) = store(dao(context), CryptoBox(EncryptedPrefsSecretProvider(context)), address, body, timestamp, direction, attachmentUri)

    fun saveSentToProvider(context: Context, address: String, body: String, timestamp: Long) {
        writeToProvider(context, Telephony.Sms.Sent.CONTENT_URI, address, body, timestamp, read = true)
    }

    fun saveReceivedToProvider(context: Context, address: String, body: String, timestamp: Long) {
        writeToProvider(context, Telephony.Sms.Inbox.CONTENT_URI, address, body, timestamp, read = false)
    }

    private fun writeToProvider(context: Context, uri: Uri, address: String, body: String, timestamp: Long, read: Boolean) {
        // Only the default SMS app may write; a refused write leaves the app's own copy in place.
        runCatching {
            context.contentResolver.insert(
                uri,
                ContentValues().apply {
                    put(Telephony.Sms.ADDRESS, address)
                    put(Telephony.Sms.BODY, body)
                    put(Telephony.Sms.DATE, timestamp)
                    put(Telephony.Sms.READ, if (read) 1 else 0)
                },
            )
        }
    }

    private suspend fun importSms(context: Context, dao: MessageDao, cryptoBox: CryptoBox): Int {
        var count = 0
        context.contentResolver.query(
            Telephony.Sms.CONTENT_URI,
            arrayOf(Telephony.Sms.ADDRESS, Telephony.Sms.BODY, Telephony.Sms.DATE, Telephony.Sms.TYPE),
            null,
            null,
            "${Telephony.Sms.DATE} asc",
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val address = normalizeAddress(cursor.getString(0).orEmpty())
                if (address.isBlank()) continue
                val direction =
                    if (cursor.getInt(3) == Telephony.Sms.MESSAGE_TYPE_INBOX) MessageDirection.INCOMING
                    else MessageDirection.OUTGOING
                store(dao, cryptoBox, address, cursor.getString(1).orEmpty(), cursor.getLong(2), direction, null)
                count += 1
            }
        }
        return count
    }

    private suspend fun importMms(context: Context, dao: MessageDao, cryptoBox: CryptoBox): Int {
        var count = 0
        context.contentResolver.query(
            Telephony.Mms.CONTENT_URI,
            arrayOf(Telephony.Mms._ID, Telephony.Mms.DATE, Telephony.Mms.MESSAGE_BOX),
            null,
            null,
            "${Telephony.Mms.DATE} asc",
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getLong(0)
                val addresses = mmsAddresses(context, id)
                if (addresses.isEmpty()) continue
                val (text, attachment) = mmsParts(context, id)
                val direction =
                    if (cursor.getInt(2) == Telephony.Mms.MESSAGE_BOX_INBOX) MessageDirection.INCOMING
                    else MessageDirection.OUTGOING
                // MMS dates are stored in seconds.
                store(dao, cryptoBox, formattedRecipients(addresses), text.ifBlank { "MMS" }, cursor.getLong(1) * 1000L, direction, attachment)
                count += 1
            }
        }
        return count
    }

    private fun mmsAddresses(context: Context, id: Long): List<String> {
        val addresses = mutableListOf<String>()
        context.contentResolver.query(
            Uri.parse("content://mms/$id/addr"),
            arrayOf(Telephony.Mms.Addr.ADDRESS),
            null,
            null,
            null,
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val address = normalizeAddress(cursor.getString(0).orEmpty())
                if (address.isNotBlank() && address != "insert-address-token") addresses += address
            }
        }
        return addresses.distinct()
    }

    private fun mmsParts(context: Context, id: Long): Pair<String, String?> {
        val text = StringBuilder()
        var attachment: String? = null
        context.contentResolver.query(
            Uri.parse("content://mms/part"),
            arrayOf(Telephony.Mms.Part._ID, Telephony.Mms.Part.CONTENT_TYPE, Telephony.Mms.Part.TEXT),
            "${Telephony.Mms.Part.MSG_ID} = ?",
            arrayOf(id.toString()),
            null,
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val type = cursor.getString(1).orEmpty()
                when {
                    type == "text/plain" -> text.append(cursor.getString(2).orEmpty())
                    type != "application/smil" && attachment == null -> attachment = "content://mms/part/${cursor.getLong(0)}"
                }
            }
        }
        return text.toString() to attachment
    }

    private suspend fun store(
        dao: MessageDao,
        cryptoBox: CryptoBox,
        address: String,
        body: String,
        timestamp: Long,
        direction: MessageDirection,
        attachmentUri: String?,
    ) {
        val recipients = recipientAddresses(address)
        val normalized = formattedRecipients(recipients)
        val conversationId = conversationIdFor(normalized)
        val existing = dao.conversation(conversationId)
        val encrypted = cryptoBox.encrypt(body)
        dao.upsertMessage(
            MessageEntity(
                id = messageIdFor(normalized, body, timestamp),
                conversationId = conversationId,
                senderDeviceId = if (direction == MessageDirection.INCOMING) normalized else "me",
                direction = direction,
                state = if (direction == MessageDirection.INCOMING) MessageState.DELIVERED else MessageState.SENT,
                encryptedBody = encrypted.ciphertext,
                nonce = encrypted.nonce,
                createdAt = timestamp,
                attachmentUri = attachmentUri,
            ),
        )
        val newer = existing == null || timestamp >= existing.updatedAt
        val kind = if (recipients.size > 1) ConversationKind.MMS else ConversationKind.SMS
        dao.upsertConversation(
            ConversationEntity(
                id = conversationId,
                title = existing?.title ?: if (kind == ConversationKind.MMS) "Group ${recipients.size}" else normalized,
                kind = kind,
                remoteAddress = normalized,
                archived = existing?.archived ?: false,
                deletedAt = existing?.deletedAt ?: 0L,
                preview = if (newer) body.take(96) else existing.preview,
                updatedAt = if (newer) timestamp else existing.updatedAt,
                createdAt = existing?.createdAt ?: timestamp,
            ),
        )
    }

    // The app's own database, so writes reach the lists that the screen observes.
    internal fun dao(context: Context): MessageDao =
        EntryPointAccessors.fromApplication(context.applicationContext, StoreEntryPoint::class.java).messageDao()
}
