/*
 * Serializable wrapper that carries a single SyncItemDto in its item property.
 */
package ai.rentara.unsung.network

import kotlinx.serialization.Serializable

@Serializable
data class SyncItemResponse(
    val item: SyncItemDto,
)
