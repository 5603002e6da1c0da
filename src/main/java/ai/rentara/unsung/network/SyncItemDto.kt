package ai.rentara.unsung.network

import kotlinx.serialization.Serializable

/**
 * A stored sync item; the payload stays encrypted with the account's sync phrase.
 */
@Serializable
data class SyncItemDto(
    val id: String,
    val deviceId: String,
    val kind: String,
    val itemId: String,
    val ciphertext: String,
    val nonce: String,
    val createdAt: String? = null,
    val updatedAt: String? = null,
)
