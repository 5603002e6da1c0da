/*
 * Serializable wrapper whose one required field nests an AccountDto under the key account.
 */
package ai.rentara.unsung.network

import kotlinx.serialization.Serializable

@Serializable
data class AccountResponse(
    val account: AccountDto,
)
