/*
 * Fetches the current Firebase Messaging token and, when it arrives, stores it and schedules a
 * background upload. A failed token task has no listener and is ignored, and runCatching swallows
 * exceptions thrown while starting the request.
 */
package ai.rentara.unsung.notifications

import javax.inject.Inject
import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.qualifiers.ApplicationContext

class FcmTokenRegistrar @Inject constructor(
    @ApplicationContext private val context: Context,
    private val pushTokenStore: PushTokenStore,
) {
    fun refreshAndRegisterIfAvailable() {
        runCatching {
            FirebaseMessaging.getInstance().token
                .addOnSuccessListener { token ->
                    handleFcmToken(token)
                }
        }
    }

    private fun handleFcmToken(token: String) {
        // The token is saved before the worker is enqueued because the worker reads it back from
        // PushTokenStore rather than from its input data.
        pushTokenStore.saveFcmToken(token)
        FcmTokenRegistrationWorker.enqueue(context)
    }
}
