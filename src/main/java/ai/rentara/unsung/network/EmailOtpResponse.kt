/*
 * Serializable reply to an email code request; devOtp decodes as null when absent.
 */
package ai.rentara.unsung.network

import kotlinx.serialization.Serializable

@Serializable
data class EmailOtpResponse(
    val ok: Boolean,
    val delivery: String,
    val expiresInSeconds: Int,
    val devOtp: String? = null,
)
