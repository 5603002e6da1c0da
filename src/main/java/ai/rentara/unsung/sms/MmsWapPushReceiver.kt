/*
 * Schedules a sync through SmsSyncWorker for every broadcast it gets, without reading the intent.
 */
package ai.rentara.unsung.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class MmsWapPushReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        SmsSyncWorker.enqueue(context)
    }
}
