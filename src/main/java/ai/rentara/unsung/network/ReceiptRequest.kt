/*
 * Serializable body carrying one required state string, with no default or validation.
 */
package ai.rentara.unsung.network

import kotlinx.serialization.Serializable

@Serializable
data class ReceiptRequest(
    val state: String
)
