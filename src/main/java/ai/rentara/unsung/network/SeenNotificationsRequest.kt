package ai.rentara.unsung.network

import kotlinx.serialization.Serializable

@Serializable
data class SeenNotificationsRequest(
    val ids: List<String>,
)
