/*
 * Serializable wrapper that carries a list of SyncItemDto in its items property.
 */
package ai.rentara.unsung.network

import kotlinx.serialization.Serializable

@Serializable
data class SyncItemsResponse(
    val items: List<SyncItemDto>,
)
