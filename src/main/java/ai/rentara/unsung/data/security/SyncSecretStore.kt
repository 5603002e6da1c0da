/*
 * Persists one sync phrase in encrypted shared preferences. phrase reads it, save writes it and
 * clear removes it, all through a single lazily created preferences instance whose keys are
 * encrypted with AES256-SIV and values with AES256-GCM under an AES256-GCM master key.
 */
package ai.rentara.unsung.data.security

import javax.inject.Inject
import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import dagger.hilt.android.qualifiers.ApplicationContext

class SyncSecretStore @Inject constructor(@ApplicationContext private val context: Context) {
    /**
     * Built on first use, so injecting the store does not touch the keystore or the file.
     */
    private val prefs by lazy {
        EncryptedSharedPreferences.create(
            context,
            PREFS_NAME,
            MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    fun phrase(): String? = prefs.getString(KEY_PHRASE, null)

    fun save(syncPhrase: String) {
        prefs.edit().putString(KEY_PHRASE, syncPhrase).apply()
    }

    fun clear() {
        prefs.edit().remove(KEY_PHRASE).apply()
    }

    private companion object {
        const val PREFS_NAME = "unsung-sync-secrets"
        const val KEY_PHRASE = "sync-phrase"
    }
}
