package ai.rentara.unsung.data.security

/**
 * Both fields are Base64 text; the padding depends on which encrypt method made them.
 */
data class CipherEnvelope(
    val ciphertext: String,
    val nonce: String
)
