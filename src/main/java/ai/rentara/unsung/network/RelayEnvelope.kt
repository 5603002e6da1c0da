package ai.rentara.unsung.network

import kotlinx.serialization.Serializable

/**
 * One encrypted message as the relay stores it for the receiving device.
 */
@Serializable
data class RelayEnvelope(
    val id: String,
    val conversationId: String,
    val senderDeviceId: String,
    val receiverDeviceId: String,
    val ciphertext: String,
    val nonce: String,
    val senderPublicKey: String? = null,
    val createdAt: String? = null,
)
