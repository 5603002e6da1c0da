/*
 * Persists the notification session in encrypted shared preferences and rebuilds it for callers
 * such as the token registration worker. The encrypted store is opened lazily on first read or
 * write, and opening it moves any session left in the older plain preferences file into it.
 * Required fields are saved together by saveSession, while the sync cursors and cross-device flag
 * each have their own setter. session() returns a value only when the three required fields are
 * present and non-blank.
 */
package ai.rentara.unsung.notifications

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class InternalNotificationSessionStore(private val context: Context) {
    private val legacyPrefs = context.getSharedPreferences(
        "unsung-internal-notifications",
        Context.MODE_PRIVATE,
    )
    /**
     * Creating the master key and running the migration are deferred to the first access of this
     * instance, then reused.
     */
    private val prefs: SharedPreferences by lazy {
        createSecurePrefs()
    }

    private fun createSecurePrefs(): SharedPreferences {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        val securePrefs = EncryptedSharedPreferences.create(
            context,
            "unsung-internal-notifications-secure",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
        migrateLegacySession(securePrefs)
        return securePrefs
    }

    private fun migrateLegacySession(preferences: SharedPreferences) {
        // Migration runs only when the encrypted store has no bearer token and the legacy file has
        // one, so an existing encrypted session is never overwritten.
        if (preferences.contains(KEY_BEARER_TOKEN) || !legacyPrefs.contains(KEY_BEARER_TOKEN)) {
            return
        }
        preferences.edit()
            .putString(KEY_BASE_URL, legacyPrefs.getString(KEY_BASE_URL, null))
            .putString(KEY_BEARER_TOKEN, legacyPrefs.getString(KEY_BEARER_TOKEN, null))
            .putString(KEY_DEVICE_ID, legacyPrefs.getString(KEY_DEVICE_ID, null))
            .putString(KEY_SINCE, legacyPrefs.getString(KEY_SINCE, null))
            .putBoolean(KEY_CROSS_DEVICE_SYNC_ENABLED, legacyPrefs.getBoolean(KEY_CROSS_DEVICE_SYNC_ENABLED, false))
            .putString(KEY_SYNC_SINCE, legacyPrefs.getString(KEY_SYNC_SINCE, null))
            .apply()
        // The legacy file is cleared only after the copy is queued, so a later instance finds no
        // legacy token and skips migration.
        legacyPrefs.edit().clear().apply()
    }

    fun saveSession(
        baseUrl: String,
        bearerToken: String,
        deviceId: String,
        accountId: String? = null,
        email: String? = null,
    ) {
        // Saving a session leaves since, sync-since and the cross-device flag as they were; only
        // the five given fields change.
        prefs.edit()
            .putString(KEY_BASE_URL, baseUrl)
            .putString(KEY_BEARER_TOKEN, bearerToken)
            .putString(KEY_DEVICE_ID, deviceId)
            .putNullableString(KEY_ACCOUNT_ID, accountId)
            .putNullableString(KEY_EMAIL, email)
            .apply()
        InternalNotificationSyncWorker.enqueueNow(context)
    }

    fun saveCrossDeviceSync(enabled: Boolean) {
        prefs.edit()
            .putBoolean(KEY_CROSS_DEVICE_SYNC_ENABLED, enabled)
            .apply()
    }

    fun saveSince(value: String) {
        prefs.edit().putString(KEY_SINCE, value).apply()
    }

    fun saveSyncSince(value: String) {
        prefs.edit().putString(KEY_SYNC_SINCE, value).apply()
    }

    fun session(): InternalNotificationSession? {
        val baseUrl = prefs.getString(KEY_BASE_URL, null)
        val bearerToken = prefs.getString(KEY_BEARER_TOKEN, null)
        val deviceId = prefs.getString(KEY_DEVICE_ID, null)
        // Blank values count as missing here, so a partly written session, for example with an
        // empty device id, reads back as no session at all.
        if (baseUrl.isNullOrBlank() || bearerToken.isNullOrBlank() || deviceId.isNullOrBlank()) {
            return null
        }
        return InternalNotificationSession(
            baseUrl = baseUrl,
            bearerToken = bearerToken,
            deviceId = deviceId,
            since = prefs.getString(KEY_SINCE, null),
            accountId = prefs.getString(KEY_ACCOUNT_ID, null),
            email = prefs.getString(KEY_EMAIL, null),
            crossDeviceSyncEnabled = prefs.getBoolean(KEY_CROSS_DEVICE_SYNC_ENABLED, false),
            syncSince = prefs.getString(KEY_SYNC_SINCE, null),
        )
    }

    /**
     * A null or blank value removes the key instead of storing it, so a blank email is later read
     * back as null.
     */
    private fun android.content.SharedPreferences.Editor.putNullableString(
        key: String,
        value: String?,
    ): android.content.SharedPreferences.Editor =
        if (value.isNullOrBlank()) remove(key) else putString(key, value)

    private companion object {
        const val KEY_BASE_URL = "base-url"
        const val KEY_BEARER_TOKEN = "bearer-token"
        const val KEY_DEVICE_ID = "device-id"
        const val KEY_SINCE = "since"
        const val KEY_ACCOUNT_ID = "account-id"
        const val KEY_EMAIL = "email"
        const val KEY_CROSS_DEVICE_SYNC_ENABLED = "cross-device-sync-enabled"
        const val KEY_SYNC_SINCE = "sync-since"
    }
}
