package ai.rentara.unsung.notifications

import ai.rentara.unsung.MainActivity
import ai.rentara.unsung.di.AppModule
import ai.rentara.unsung.network.InternalNotificationEvent
import ai.rentara.unsung.network.UnsungApi
import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters

/**
 * Fetches the relay's notifications for this device since the stored mark, shows them, marks them
 * seen and moves the mark to the newest one.
 */
class InternalNotificationSyncWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        val store = InternalNotificationSessionStore(applicationContext)
        val session = store.session() ?: return Result.success()
        val client = AppModule.provideHttpClient()
        return try {
            val api = UnsungApi(client)
            val events = api.notifications(session.baseUrl, session.bearerToken, session.deviceId, session.since)
            events.forEach(::show)
            api.markNotificationsSeen(session.baseUrl, session.bearerToken, session.deviceId, events.map { it.id })
            // ISO-8601 times in UTC sort as text, so the largest string is the newest event.
            events.maxOfOrNull { it.createdAt }?.let(store::saveSince)
            Result.success()
        } catch (e: Exception) {
            Result.retry()
        } finally {
            client.close()
        }
    }

    private fun show(event: InternalNotificationEvent) {
        if (
            ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED
        ) return
        val manager = applicationContext.getSystemService(NotificationManager::class.java)
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT),
        )
        val open = Intent(applicationContext, MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_INITIAL_CONVERSATION_ID, event.conversationId)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle("Unsung")
            .setContentText(if (event.type == "message") "New encrypted message" else event.type)
            .setContentIntent(
                PendingIntent.getActivity(applicationContext, event.id.hashCode(), open, PendingIntent.FLAG_IMMUTABLE),
            )
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(applicationContext).notify(event.id.hashCode(), notification)
    }

    companion object {
        private const val CHANNEL_ID = "unsung-relay"

        fun enqueueNow(context: Context) {
            WorkManager.getInstance(context).enqueueUniqueWork(
                "internal-notification-sync",
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequestBuilder<InternalNotificationSyncWorker>().build(),
            )
        }
    }
}
