package ai.rentara.unsung.notifications

import android.content.Context

/**
 * Holds the latest push token until FcmTokenRegistrationWorker sends it to the relay.
 */
class PushTokenStore(context: Context) {
    private val prefs = context.getSharedPreferences("unsung-push-token", Context.MODE_PRIVATE)

    fun saveFcmToken(token: String) {
        prefs.edit().putString(KEY_FCM_TOKEN, token).apply()
    }

    fun fcmToken(): String? = prefs.getString(KEY_FCM_TOKEN, null)

    private companion object {
        const val KEY_FCM_TOKEN = "fcm-token"
    }
}
