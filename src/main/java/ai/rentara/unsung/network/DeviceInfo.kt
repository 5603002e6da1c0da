package ai.rentara.unsung.network

import kotlinx.serialization.Serializable

/**
 * A device registered on the relay; only id is required when decoding.
 */
@Serializable
data class DeviceInfo(
    val id: String,
    val name: String? = null,
    val publicKey: String? = null,
)
