/*
 * Holds a device sync's import counts, last run time, error text and syncing flag.
 */
package ai.rentara.unsung.diagnostics

data class DeviceSyncSnapshot(
    val smsImported: Int = 0,
    val mmsImported: Int = 0,
    val contactsImported: Int = 0,
    val relayImported: Int = 0,
    val syncedItems: Int = 0,
    val lastRunAt: Long = 0L,
    val lastError: String = "",
    val syncing: Boolean = false,
) {
    /**
     * For example, 3 + 1 + 2 + 0 + 4 gives 10; the time and the syncing flag are not counted.
     */
    val total: Int
        get() = smsImported + mmsImported + contactsImported + relayImported + syncedItems
}
