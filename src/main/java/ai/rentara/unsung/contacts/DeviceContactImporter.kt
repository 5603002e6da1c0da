/*
 * Rebuilds the local contact table from the phone rows in ContactsContract, on Dispatchers.IO.
 * After the permission check, it deletes carrier-generated contacts and walks the phone rows in
 * display-name order. For each distinct normalized address it upserts one contact and renames the
 * matching carrier conversation to that contact's name. Finally it prunes device contacts whose
 * address did not appear in this run. Contact ids come from a truncated SHA-256 token, so the same
 * contact id and address yield the same row id on every run.
 */
package ai.rentara.unsung.contacts

import ai.rentara.unsung.data.db.ContactEntity
import ai.rentara.unsung.data.db.MessageDao
import ai.rentara.unsung.sms.CarrierSmsStore
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.security.MessageDigest
import java.util.Base64

object DeviceContactImporter {
    suspend fun importExisting(
        context: Context,
        limit: Int = 10000,
    ): Int = withContext(Dispatchers.IO) {
        if (
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return@withContext 0
        }
        val dao = CarrierSmsStore.dao(context)
        // This deletion runs on every import, before any upsert.
        dao.deleteCarrierGeneratedContacts()
        importContacts(context, dao, limit)
    }

    private suspend fun importContacts(
        context: Context,
        dao: MessageDao,
        limit: Int,
    ): Int {
        var count = 0
        // Rows arrive sorted by name ascending, so the alphabetically first contact holding a
        // number claims it; later rows with that address are skipped.
        val seenAddresses = linkedSetOf<String>()
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
            ContactsContract.CommonDataKinds.Phone.STARRED,
        )
        context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            projection,
            null,
            null,
            "${ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME} asc",
        )?.use { cursor ->
            val idIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
            val nameIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            val numberIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER)
            val normalizedIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER)
            val starredIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.STARRED)
            // The limit counts only rows actually upserted, so blank and duplicate rows do not use
            // it up.
            while (cursor.moveToNext() && count < limit) {
                // The normalized number is preferred; the raw NUMBER column is used only when the
                // normalized one is null or blank.
                val raw = cursor.getString(normalizedIndex).orEmpty()
                    .ifBlank { cursor.getString(numberIndex).orEmpty() }
                val address = CarrierSmsStore.normalizeAddress(raw)
                // add returns false for an address already seen, which skips the duplicate.
                if (address.isBlank() || !seenAddresses.add(address)) continue
                // An unnamed contact is shown by its address.
                val displayName = cursor.getString(nameIndex).orEmpty().ifBlank { address }
                // For example, contact 42 with address +15551234567 hashes "42:+15551234567" into
                // "contact-" plus a 32-character token, so one contact with two numbers gets two
                // ids.
                dao.upsertContact(
                    ContactEntity(
                        id = "contact-" + stableToken("${cursor.getLong(idIndex)}:$address"),
                        displayName = displayName,
                        address = address,
                        favorite = cursor.getInt(starredIndex) == 1,
                        updatedAt = System.currentTimeMillis(),
                    ),
                )
                dao.renameCarrierConversation(address, displayName)
                count += 1
            }
        }
        // A null query result or an empty cursor leaves the set empty, which removes every device
        // contact. Addresses past the limit are also never added, so they are pruned as well.
        if (seenAddresses.isEmpty()) {
            dao.deleteDeviceContacts()
        } else {
            dao.deleteDeviceContactsExcept(seenAddresses.toList())
        }
        return count
    }

    /**
     * SHA-256 produces 32 bytes, which become 43 URL-safe Base64 characters without padding; these
     * are cut to the first 32.
     */
    internal fun stableToken(raw: String): String =
        MessageDigest.getInstance("SHA-256")
            .digest(raw.toByteArray())
            .let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }
            .take(32)
}
