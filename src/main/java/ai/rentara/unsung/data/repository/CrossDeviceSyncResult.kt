package ai.rentara.unsung.data.repository

/**
 * syncedItems defaults to zero, so a disabled result needs only the flag.
 */
data class CrossDeviceSyncResult(
    val enabled: Boolean,
    val syncedItems: Int = 0
)
