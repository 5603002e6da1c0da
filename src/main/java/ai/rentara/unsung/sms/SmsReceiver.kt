/*
 * Turns an incoming SMS broadcast into a queued SmsSyncWorker job that carries the sender, the
 * reassembled body and the earliest timestamp.
 */
package ai.rentara.unsung.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Telephony
import android.telephony.SmsMessage

open class SmsReceiver : BroadcastReceiver() {
    @Suppress("DEPRECATION")
    override fun onReceive(context: Context, intent: Intent) {
        // Only SMS_DELIVER lets the worker write to the provider; SMS_RECEIVED is still queued,
        // but with canWriteProvider false.
        val delivered = intent.action == Telephony.Sms.Intents.SMS_DELIVER_ACTION
        if (!delivered && intent.action != Telephony.Sms.Intents.SMS_RECEIVED_ACTION) return
        val messages = Telephony.Sms.Intents.getMessagesFromIntent(intent)
        if (messages.isEmpty()) return
        // The first part's address stands for the whole message, and a null address drops the
        // broadcast.
        val address = messages[0].displayOriginatingAddress ?: return
        val body = messages.joinToString("") { it.displayMessageBody.orEmpty() }
        // Parts stamped 1000 and 1200 give 1000.
        val timestamp = messages.minOfOrNull { it.timestampMillis } ?: System.currentTimeMillis()
        SmsSyncWorker.enqueueIncoming(
            context = context,
            address = address,
            body = body,
            timestamp = timestamp,
            canWriteProvider = delivered,
        )
    }
}
