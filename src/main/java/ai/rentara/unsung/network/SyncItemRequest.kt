package ai.rentara.unsung.network

import kotlinx.serialization.Serializable

/**
 * Only createdAt has a default (null), so callers may omit it.
 */
@Serializable
data class SyncItemRequest(
    val deviceId: String,
    val kind: String,
    val itemId: String,
    val ciphertext: String,
    val nonce: String,
    val createdAt: String? = null,
)
