package ai.rentara.unsung.network

import kotlinx.serialization.Serializable

/**
 * The body travels only as ciphertext and nonce; the relay never sees the text.
 */
@Serializable
data class SendMessageRequest(
    val conversationId: String,
    val senderDeviceId: String,
    val receiverDeviceId: String,
    val ciphertext: String,
    val nonce: String,
    val senderPublicKey: String,
)
