package ai.rentara.unsung.network

import kotlinx.serialization.Serializable

@Serializable
data class EmailOtpRequest(
    val email: String,
)
