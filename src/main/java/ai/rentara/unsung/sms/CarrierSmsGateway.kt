/*
 * Sends a text through the platform SMS service to each recipient parsed from the destination
 * string, then records each sent copy in the SMS provider through CarrierSmsStore. The permission
 * check runs first, so nothing is parsed or sent without SEND_SMS. The returned value is the
 * timestamp shared by every saved copy.
 */
package ai.rentara.unsung.sms

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.SmsManager
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class CarrierSmsGateway @Inject constructor(@ApplicationContext private val context: Context) {
    fun send(to: String, body: String): Long {
        if (
            ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS) !=
                PackageManager.PERMISSION_GRANTED
        ) {
            throw IllegalStateException("SMS permission is not granted")
        }
        val recipients = CarrierSmsStore.recipientAddresses(to)
        // A destination that yields no recipient addresses is rejected before anything is sent.
        if (recipients.isEmpty()) throw IllegalArgumentException("Phone number is missing")

        // This one time is taken before any send and reused for every recipient, so all saved
        // copies carry the same timestamp.
        val timestamp = System.currentTimeMillis()
        val manager =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                context.getSystemService(SmsManager::class.java)
            } else {
                @Suppress("DEPRECATION") SmsManager.getDefault()
            }
        // The body is split once and the same parts go to each recipient; the null intents mean no
        // sent or delivery callbacks.
        val parts = manager.divideMessage(body)
        recipients.forEach { recipient ->
            manager.sendMultipartTextMessage(recipient, null, parts, null, null)
            CarrierSmsStore.saveSentToProvider(context, recipient, body, timestamp)
        }
        return timestamp
    }
}
