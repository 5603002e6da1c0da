/*
 * Declares a kotlinx-serializable data class bundling an account, a token string and device info.
 */
package ai.rentara.unsung.network

import kotlinx.serialization.Serializable

@Serializable
data class AuthResponse(
    val account: AccountDto,
    val token: String,
    val device: DeviceInfo,
)
