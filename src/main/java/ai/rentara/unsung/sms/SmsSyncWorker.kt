package ai.rentara.unsung.sms

import ai.rentara.unsung.contacts.DeviceContactImporter
import ai.rentara.unsung.data.db.MessageDirection
import ai.rentara.unsung.data.repository.DeviceSyncSummary
import ai.rentara.unsung.diagnostics.DeviceDiagnosticsStore
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf

/**
 * Imports the phone's SMS, MMS and contacts into the app, or stores one incoming SMS handed over by
 * SmsReceiver. The import records its counts in the diagnostics snapshot.
 */
class SmsSyncWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        val address = inputData.getString(KEY_ADDRESS)
        if (address != null) {
            val body = inputData.getString(KEY_BODY).orEmpty()
            val timestamp = inputData.getLong(KEY_TIMESTAMP, System.currentTimeMillis())
            // Only the SMS_DELIVER path (default SMS app) owns the provider copy.
            if (inputData.getBoolean(KEY_CAN_WRITE_PROVIDER, false)) {
                CarrierSmsStore.saveReceivedToProvider(applicationContext, address, body, timestamp)
            }
            CarrierSmsStore.storeMessage(applicationContext, address, body, timestamp, MessageDirection.INCOMING)
            return Result.success()
        }
        val diagnostics = DeviceDiagnosticsStore(applicationContext)
        return runCatching {
            val carrier = CarrierSmsStore.importExisting(applicationContext)
            val contacts = DeviceContactImporter.importExisting(applicationContext)
            diagnostics.save(
                DeviceSyncSummary(
                    smsImported = carrier.smsImported,
                    mmsImported = carrier.mmsImported,
                    contactsImported = contacts,
                ),
            )
            Result.success()
        }.getOrElse { error ->
            diagnostics.saveError(error.message ?: "Device import failed")
            Result.retry()
        }
    }

    companion object {
        private const val KEY_ADDRESS = "address"
        private const val KEY_BODY = "body"
        private const val KEY_TIMESTAMP = "timestamp"
        private const val KEY_CAN_WRITE_PROVIDER = "can-write-provider"

        fun enqueue(context: Context) {
            WorkManager.getInstance(context).enqueueUniqueWork(
                "sms-import",
                ExistingWorkPolicy.KEEP,
                OneTimeWorkRequestBuilder<SmsSyncWorker>().build(),
            )
        }

        fun enqueueIncoming(
            context: Context,
            address: String,
            body: String,
            timestamp: Long,
            canWriteProvider: Boolean,
        ) {
            WorkManager.getInstance(context).enqueue(
                OneTimeWorkRequestBuilder<SmsSyncWorker>()
                    .setInputData(
                        workDataOf(
                            KEY_ADDRESS to address,
                            KEY_BODY to body,
                            KEY_TIMESTAMP to timestamp,
                            KEY_CAN_WRITE_PROVIDER to canWriteProvider,
                        ),
                    )
                    .build(),
            )
        }
    }
}
