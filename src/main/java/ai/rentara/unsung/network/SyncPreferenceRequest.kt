/*
 * Serializable request carrying one crossDeviceSyncEnabled flag, which has no default and so must
 * always be given.
 */
package ai.rentara.unsung.network

import kotlinx.serialization.Serializable

@Serializable
data class SyncPreferenceRequest(
    val crossDeviceSyncEnabled: Boolean,
)
