/*
 * Runs a contact refresh as a background WorkManager job. Each run checks the READ_CONTACTS
 * permission, imports the device address book, tries a cross-device upload, and records either the
 * counts or the error in the diagnostics store. The companion functions schedule the job either as
 * a single run that replaces any pending one, or as a recurring 15-minute job.
 */
package ai.rentara.unsung.contacts

import ai.rentara.unsung.diagnostics.DeviceDiagnosticsStore
import ai.rentara.unsung.sync.CrossDeviceSyncUploader
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.ListenableWorker.Result
import java.util.concurrent.TimeUnit

/** Re-imports ONLY the ContactsContract address book — never call logs. */
class ContactSyncWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // A missing permission returns success rather than failure, so WorkManager neither retries
        // nor marks the work failed, and periodic runs keep firing until access is granted.
        if (
            ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.READ_CONTACTS,
            ) != PackageManager.PERMISSION_GRANTED
        ) return Result.success()

        val store = DeviceDiagnosticsStore(applicationContext)
        return runCatching {
            val imported = DeviceContactImporter.importExisting(applicationContext)
            // Upload errors are swallowed and recorded as 0 uploaded, so only an import failure
            // reaches the retry branch.
            val uploaded = runCatching { CrossDeviceSyncUploader.uploadSnapshot(applicationContext) }
                .getOrDefault(0)
            store.saveContactRefresh(imported, uploaded)
            Result.success()
        }.getOrElse { error ->
            store.saveError(error.message ?: "Contact refresh failed")
            // Retry hands rescheduling to WorkManager's backoff policy.
            Result.retry()
        }
    }

    companion object {
        fun enqueueNow(context: Context) {
            val request = OneTimeWorkRequestBuilder<ContactSyncWorker>().build()
            // REPLACE cancels any queued or running "contact-sync-now" before enqueuing this
            // request.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "contact-sync-now",
                ExistingWorkPolicy.REPLACE,
                request,
            )
        }

        fun enqueuePeriodic(context: Context) {
            // Fifteen minutes is the shortest interval WorkManager accepts for periodic work.
            val request = PeriodicWorkRequestBuilder<ContactSyncWorker>(15, TimeUnit.MINUTES).build()
            // UPDATE keeps an existing periodic job and applies this request's spec to it instead
            // of starting a new schedule.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "contact-sync-periodic",
                ExistingPeriodicWorkPolicy.UPDATE,
                request,
            )
        }
    }
}
