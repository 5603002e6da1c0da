package ai.rentara.unsung.data.repository

data class DeviceSyncSummary(
    val smsImported: Int = 0,
    val mmsImported: Int = 0,
    val contactsImported: Int = 0,
    val relayImported: Int = 0,
    val syncedItems: Int = 0
) {
    /**
     * Computed on every read; with large counts the Int sum can overflow.
     */
    val total: Int
        get() = smsImported + mmsImported + contactsImported + relayImported + syncedItems
}
