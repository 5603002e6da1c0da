package ai.rentara.unsung.data.security

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import android.content.SharedPreferences

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class ConversationSecretStore @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * Opened on first use only, so building this store does not touch the keystore.
     */
    private val prefs: SharedPreferences by lazy {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        EncryptedSharedPreferences.create(
            context,
            "unsung-conversation-secrets",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    fun save(conversationId: String, sharedSecret: String) {
        // The secret is trimmed on save, and conversationKey trims again, so stray whitespace
        // never changes the key.
        prefs.edit().putString("secret-$conversationId", sharedSecret.trim()).apply()
    }

    /**
     * Returns null when no secret was ever saved for this conversation.
     */
    fun secret(conversationId: String): String? = prefs.getString("secret-$conversationId", null)
}
