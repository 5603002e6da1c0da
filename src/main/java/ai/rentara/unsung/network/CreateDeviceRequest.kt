package ai.rentara.unsung.network

import kotlinx.serialization.Serializable

/**
 * All three fields are required and have no defaults, so every device request must carry its name,
 * public key and push token.
 */
@Serializable
data class CreateDeviceRequest(
    val name: String,
    val publicKey: String,
    val pushToken: String,
)
