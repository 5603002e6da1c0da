package ai.rentara.unsung.network

import kotlinx.serialization.Serializable

/**
 * All three fields are required and have no defaults, so every device request must carry both
 * public keys.
 */
@Serializable
data class CreateDeviceRequest(
    val label: String,
    val publicIdentityKey: String,
    val publicPreKey: String,
)
