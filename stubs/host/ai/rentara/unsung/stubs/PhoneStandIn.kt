// The stand-in phone's own part, which Robolectric does not have: messages and contacts already on
// the phone, and an SMS arriving from the network, handed to apps the way Android hands it over.
package ai.rentara.unsung.stubs

import android.Manifest
import android.app.role.RoleManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.Telephony
import java.io.ByteArrayOutputStream
import java.time.Instant
import java.time.ZoneOffset

object PhoneStandIn {
    /** A GSM SMS-DELIVER PDU from an international number, with 7-bit text, stamped in UTC. */
    fun deliverPdu(from: String, text: String, timestamp: Long = System.currentTimeMillis()): ByteArray {
        val out = ByteArrayOutputStream()
        val digits = from.removePrefix("+")
        out.write(byteArrayOf(0x00, 0x04, digits.length.toByte(), 0x91.toByte()))
        (if (digits.length % 2 == 1) digits + "F" else digits).chunked(2).forEach { out.write((it[1].digitToInt(16) shl 4) or it[0].digitToInt(16)) }
        out.write(byteArrayOf(0x00, 0x00))
        // The service centre time: year, month, day, hour, minute, second and zone as swapped BCD digits.
        val time = Instant.ofEpochMilli(timestamp).atZone(ZoneOffset.UTC)
        listOf(time.year % 100, time.monthValue, time.dayOfMonth, time.hour, time.minute, time.second, 0)
            .forEach { out.write(((it % 10) shl 4) or (it / 10)) }
        out.write(text.length)
        var bits = 0
        var acc = 0
        for (c in text) {
            // Packs each char's code as it is, without mapping to the GSM 7-bit alphabet; letters,
            // digits and space match that alphabet, but symbols such as @ or _ do not.
            acc = acc or (c.code shl bits)
            bits += 7
            while (bits >= 8) { out.write(acc and 0xFF); acc = acc ushr 8; bits -= 8 }
        }
        if (bits > 0) out.write(acc)
        return out.toByteArray()
    }

    fun smsIntent(action: String, from: String, text: String): Intent =
        Intent(action).putExtra("pdus", arrayOf<Any>(deliverPdu(from, text))).putExtra("format", "3gpp")

    /**
     * An SMS arrives: as Android does, SMS_RECEIVED goes to every receiver of apps that hold
     * RECEIVE_SMS, and SMS_DELIVER also to the default SMS app.
     */
    fun receive(context: Context, from: String, text: String) {
        context.sendBroadcast(smsIntent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION, from, text), Manifest.permission.RECEIVE_SMS)
        if (context.getSystemService(RoleManager::class.java)!!.isRoleHeld(RoleManager.ROLE_SMS)) {
            context.sendBroadcast(smsIntent(Telephony.Sms.Intents.SMS_DELIVER_ACTION, from, text), Manifest.permission.RECEIVE_SMS)
        }
    }

    /** A message already in the phone's SMS inbox. */
    fun inboxSms(context: Context, from: String, text: String) {
        context.contentResolver.insert(
            Uri.parse("content://sms/inbox"),
            ContentValues().apply { put("address", from); put("body", text); put("date", System.currentTimeMillis()) },
        )
    }

    /** A contact with one phone number in the phone's contacts. */
    fun contact(context: Context, name: String, number: String) {
        val resolver = context.contentResolver
        val id = resolver.query(Phone.CONTENT_URI, arrayOf(Phone._ID), null, null, null)!!.use { it.count + 1L }
        resolver.insert(
            Phone.CONTENT_URI,
            ContentValues().apply { put(Phone.CONTACT_ID, id); put(Phone.DISPLAY_NAME, name); put(Phone.NUMBER, number) },
        )
    }
}
