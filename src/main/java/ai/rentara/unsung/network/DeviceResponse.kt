package ai.rentara.unsung.network

import kotlinx.serialization.Serializable

@Serializable
data class DeviceResponse(
    val device: DeviceInfo,
)
