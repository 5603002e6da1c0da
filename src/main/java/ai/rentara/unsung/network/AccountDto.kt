/*
 * Serializable account record where only id is required; missing email decodes as null and sync as
 * false.
 */
package ai.rentara.unsung.network

import kotlinx.serialization.Serializable

@Serializable
data class AccountDto(
    val id: String,
    val email: String? = null,
    val crossDeviceSyncEnabled: Boolean = false,
)
