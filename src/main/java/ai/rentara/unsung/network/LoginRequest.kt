/*
 * Declares a kotlinx-serializable data class carrying a handle and a password string.
 */
package ai.rentara.unsung.network

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val handle: String,
    val password: String,
)
