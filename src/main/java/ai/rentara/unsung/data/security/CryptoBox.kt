package ai.rentara.unsung.data.security

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject

/**
 * AES-GCM with 96-bit random nonces and 128-bit tags; keys come from the device secret, a
 * conversation secret, or a sync phrase.
 */
class CryptoBox @Inject constructor(
    private val secretProvider: DeviceSecretProvider
) {
    fun encrypt(plaintext: String): CipherEnvelope {
        // A fresh nonce on each call, because reusing a nonce under one GCM key breaks
        // confidentiality.
        val nonce = ByteArray(12).also(SecureRandom()::nextBytes)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(
            Cipher.ENCRYPT_MODE,
            SecretKeySpec(secretProvider.secretBytes(), "AES"),
            GCMParameterSpec(128, nonce)
        )
        // Padding is dropped on output; the Java decoder still accepts unpadded input.
        return CipherEnvelope(
            ciphertext = Base64.getEncoder().withoutPadding().encodeToString(cipher.doFinal(plaintext.toByteArray())),
            nonce = Base64.getEncoder().withoutPadding().encodeToString(nonce)
        )
    }

    fun decrypt(envelope: CipherEnvelope): String {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(
            Cipher.DECRYPT_MODE,
            SecretKeySpec(secretProvider.secretBytes(), "AES"),
            GCMParameterSpec(128, Base64.getDecoder().decode(envelope.nonce))
        )
        // A wrong key or altered text fails the tag check and throws instead of returning garbage.
        return String(cipher.doFinal(Base64.getDecoder().decode(envelope.ciphertext)), Charsets.UTF_8)
    }

    fun encryptForConversation(conversationId: String, sharedSecret: String, plaintext: String): CipherEnvelope {
        val nonce = ByteArray(12).also(SecureRandom()::nextBytes)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(
            Cipher.ENCRYPT_MODE,
            SecretKeySpec(conversationKey(conversationId, sharedSecret), "AES"),
            GCMParameterSpec(128, nonce)
        )
        return CipherEnvelope(
            ciphertext = Base64.getEncoder().withoutPadding().encodeToString(cipher.doFinal(plaintext.toByteArray())),
            nonce = Base64.getEncoder().withoutPadding().encodeToString(nonce)
        )
    }

    fun decryptForConversation(conversationId: String, sharedSecret: String, envelope: CipherEnvelope): String {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(
            Cipher.DECRYPT_MODE,
            SecretKeySpec(conversationKey(conversationId, sharedSecret), "AES"),
            GCMParameterSpec(128, Base64.getDecoder().decode(envelope.nonce))
        )
        return String(cipher.doFinal(Base64.getDecoder().decode(envelope.ciphertext)), Charsets.UTF_8)
    }

    /**
     * Unlike the other encrypt methods this keeps Base64 padding; decryption reads both forms.
     */
    fun encryptForSync(accountId: String, syncPhrase: String, plaintext: String): CipherEnvelope {
        val nonce = ByteArray(12).also(SecureRandom()::nextBytes)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(syncKey(accountId, syncPhrase), "AES"), GCMParameterSpec(128, nonce))
        return CipherEnvelope(
            ciphertext = Base64.getEncoder().encodeToString(cipher.doFinal(plaintext.toByteArray())),
            nonce = Base64.getEncoder().encodeToString(nonce)
        )
    }

    fun decryptForSync(accountId: String, syncPhrase: String, envelope: CipherEnvelope): String {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(
            Cipher.DECRYPT_MODE,
            SecretKeySpec(syncKey(accountId, syncPhrase), "AES"),
            GCMParameterSpec(128, Base64.getDecoder().decode(envelope.nonce))
        )
        return String(cipher.doFinal(Base64.getDecoder().decode(envelope.ciphertext)), Charsets.UTF_8)
    }

    /**
     * One SHA-256 pass gives exactly 32 bytes, an AES-256 key, and the conversation id keeps keys
     * distinct for the same secret.
     */
    private fun conversationKey(conversationId: String, sharedSecret: String): ByteArray {
        return MessageDigest.getInstance("SHA-256")
            .digest("unsung-shared-message-v1:$conversationId:${sharedSecret.trim()}".toByteArray())
    }

    private fun syncKey(accountId: String, syncPhrase: String): ByteArray {
        val salt = "unsung-sync:$accountId".toByteArray()
        // 210,000 PBKDF2 rounds make each phrase guess costly; 256 bits gives an AES-256 key, and
        // the account id acts as the salt.
        val spec = PBEKeySpec(syncPhrase.toCharArray(), salt, 210_000, 256)
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
    }
}
