/*
 * Uploads the saved FCM push token to the server in the background, using the stored notification
 * session for the address, bearer token and device id. Registration only needs a saved session and
 * a saved token, so it can run after either is written.
 */
package ai.rentara.unsung.notifications

import ai.rentara.unsung.network.UnsungApi
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.ListenableWorker.Result
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import io.ktor.client.HttpClient
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

class FcmTokenRegistrationWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        // A missing session or token ends the work as successful rather than retrying, so nothing
        // is re-attempted until the work is enqueued again.
        val session = InternalNotificationSessionStore(applicationContext).session() ?: return Result.success()
        val token = PushTokenStore(applicationContext).fcmToken() ?: return Result.success()
        // Each run builds its own client and closes it in finally, whether the call succeeds or
        // throws.
        val client = HttpClient {
            install(ContentNegotiation) {
                json(
                    Json {
                        ignoreUnknownKeys = true
                    },
                )
            }
        }
        return try {
            UnsungApi(client).registerPushToken(
                baseUrl = session.baseUrl,
                token = session.bearerToken,
                deviceId = session.deviceId,
                pushToken = token,
            )
            Result.success()
        } catch (e: Exception) {
            // Any exception, whether from the network or the server call, asks WorkManager to
            // reschedule the same request with its backoff.
            Result.retry()
        } finally {
            client.close()
        }
    }

    companion object {
        fun enqueue(context: Context) {
            WorkManager.getInstance(context).enqueue(
                OneTimeWorkRequestBuilder<FcmTokenRegistrationWorker>().build(),
            )
        }
    }
}
