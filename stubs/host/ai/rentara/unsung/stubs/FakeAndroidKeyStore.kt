// Stand-in for the Android keystore (AndroidKeyStore), which Robolectric does not have.
package ai.rentara.unsung.stubs

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Stand-in for the Android keystore, which Robolectric does not have: a software JCA provider
 * named "AndroidKeyStore" that offers KeyStore.AndroidKeyStore and
 * KeyGenerator.AES (keys live in memory), enough for MasterKey and EncryptedSharedPreferences.
 */
object FakeAndroidKeyStore {
    private val keys = ConcurrentHashMap<String, Key>()

    @Synchronized
    fun install() {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(FakeProvider())
    }

    class FakeProvider : Provider("AndroidKeyStore", "1.0", "Fake AndroidKeyStore for JVM tests") {
        init {
            put("KeyStore.AndroidKeyStore", FakeKeyStoreSpi::class.java.name)
            put("KeyGenerator.AES", FakeAesKeyGenerator::class.java.name)
        }
    }

    class FakeKeyStoreSpi : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date = Date()
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { keys[alias] = key }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys)
        override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)
        override fun engineSize(): Int = keys.size
        override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class FakeAesKeyGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        private var random = SecureRandom()
        override fun engineInit(random: SecureRandom) { this.random = random }
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            spec = params as KeyGenParameterSpec
            if (random != null) this.random = random
        }
        override fun engineInit(keysize: Int, random: SecureRandom) = throw UnsupportedOperationException("use KeyGenParameterSpec")
        override fun engineGenerateKey(): SecretKey {
            val s = checkNotNull(spec) { "init with KeyGenParameterSpec first" }
            // Only the spec's key size and alias are used here. Purposes, block modes and paddings
            // place no limit on the key, unlike the Android keystore, which enforces them when the
            // key is used.
            val bytes = ByteArray((if (s.keySize > 0) s.keySize else 256) / 8).also(random::nextBytes)
            // The key is a plain SecretKeySpec whose raw bytes can be read, unlike Android
            // keystore keys, which do not expose their key material.
            return SecretKeySpec(bytes, "AES").also { keys[s.keystoreAlias] = it }
        }
    }
}
