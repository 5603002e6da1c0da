/*
 * Records the outcome of device sync runs in private shared preferences, so diagnostics survive
 * restarts. save writes a full run, saveContactRefresh writes a contacts-only refresh and
 * saveError writes a failure. The last two start from snapshot() and overwrite only the fields
 * they change, leaving the other counts as last stored. Each write returns the snapshot it stored,
 * stamped with the current time.
 */
package ai.rentara.unsung.diagnostics

import javax.inject.Inject
import ai.rentara.unsung.data.repository.DeviceSyncSummary
import android.content.Context
import androidx.core.content.edit
import dagger.hilt.android.qualifiers.ApplicationContext

class DeviceDiagnosticsStore @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val prefs = context.getSharedPreferences("unsung-device-diagnostics", Context.MODE_PRIVATE)

    /**
     * lastError is not set here, so it takes the empty default, and a successful full run clears
     * any earlier error message.
     */
    fun save(summary: DeviceSyncSummary): DeviceSyncSnapshot {
        return DeviceSyncSnapshot(
            smsImported = summary.smsImported,
            mmsImported = summary.mmsImported,
            contactsImported = summary.contactsImported,
            relayImported = summary.relayImported,
            syncedItems = summary.syncedItems,
            lastRunAt = System.currentTimeMillis(),
        ).also { snapshot ->
            prefs.edit {
                putInt(KEY_SMS, snapshot.smsImported)
                putInt(KEY_MMS, snapshot.mmsImported)
                putInt(KEY_CONTACTS, snapshot.contactsImported)
                putInt(KEY_RELAY, snapshot.relayImported)
                putInt(KEY_SYNCED_ITEMS, snapshot.syncedItems)
                putLong(KEY_LAST_RUN_AT, snapshot.lastRunAt)
                putString(KEY_LAST_ERROR, snapshot.lastError)
            }
        }
    }

    /**
     * For example, with 12 synced items stored, a call with contacts 5 and syncedItems 0 stores
     * contacts 5 and keeps 12, while the SMS, MMS and relay counts are untouched.
     */
    fun saveContactRefresh(contacts: Int, syncedItems: Int): DeviceSyncSnapshot {
        val current = snapshot()
        // A non-positive synced count keeps the previously stored value.
        return current.copy(
            contactsImported = contacts,
            syncedItems = syncedItems.takeIf { it > 0 } ?: current.syncedItems,
            lastRunAt = System.currentTimeMillis(),
            lastError = "",
        ).also { snapshot ->
            prefs.edit {
                putInt(KEY_CONTACTS, snapshot.contactsImported)
                putInt(KEY_SYNCED_ITEMS, snapshot.syncedItems)
                putLong(KEY_LAST_RUN_AT, snapshot.lastRunAt)
                putString(KEY_LAST_ERROR, snapshot.lastError)
            }
        }
    }

    /**
     * Counts are kept from the last stored snapshot; only the time and the message change.
     */
    fun saveError(message: String): DeviceSyncSnapshot {
        return snapshot().copy(
            lastRunAt = System.currentTimeMillis(),
            lastError = message,
        ).also { snapshot ->
            prefs.edit {
                putLong(KEY_LAST_RUN_AT, snapshot.lastRunAt)
                putString(KEY_LAST_ERROR, snapshot.lastError)
            }
        }
    }

    /**
     * Absent keys read as zero or empty, so before any save every field is at its default; syncing
     * is never stored and stays false.
     */
    fun snapshot(): DeviceSyncSnapshot {
        return DeviceSyncSnapshot(
            smsImported = prefs.getInt(KEY_SMS, 0),
            mmsImported = prefs.getInt(KEY_MMS, 0),
            contactsImported = prefs.getInt(KEY_CONTACTS, 0),
            relayImported = prefs.getInt(KEY_RELAY, 0),
            syncedItems = prefs.getInt(KEY_SYNCED_ITEMS, 0),
            lastRunAt = prefs.getLong(KEY_LAST_RUN_AT, 0L),
            lastError = prefs.getString(KEY_LAST_ERROR, "").orEmpty(),
        )
    }

    private companion object {
        const val KEY_SMS = "sms"
        const val KEY_MMS = "mms"
        const val KEY_CONTACTS = "contacts"
        const val KEY_RELAY = "relay"
        const val KEY_SYNCED_ITEMS = "synced-items"
        const val KEY_LAST_RUN_AT = "last-run-at"
        const val KEY_LAST_ERROR = "last-error"
    }
}
