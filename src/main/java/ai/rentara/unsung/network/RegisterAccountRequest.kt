/*
 * Declares a kotlinx-serializable data class carrying handle, display name and password strings.
 */
package ai.rentara.unsung.network

import kotlinx.serialization.Serializable

@Serializable
data class RegisterAccountRequest(
    val handle: String,
    val displayName: String,
    val password: String,
)
