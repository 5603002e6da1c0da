package ai.rentara.unsung.network

import kotlinx.serialization.Serializable

/**
 * Only sourceCreatedAt has a default (null), so callers may omit it.
 */
@Serializable
data class SyncItemRequest(
    val deviceId: String,
    val itemType: String,
    val clientItemId: String,
    val ciphertext: String,
    val nonce: String,
    val sourceCreatedAt: String? = null,
)
