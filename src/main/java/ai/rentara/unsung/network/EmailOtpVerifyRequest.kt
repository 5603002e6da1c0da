/*
 * Serializable request body pairing an email and code with a device registration.
 */
package ai.rentara.unsung.network

import kotlinx.serialization.Serializable

@Serializable
data class EmailOtpVerifyRequest(
    val email: String,
    val code: String,
    val device: CreateDeviceRequest,
)
