/*
 * Builds the one-line sync status text for a device sync snapshot.
 */
package ai.rentara.unsung.ui.screens;

import kotlin.text.StringsKt;

import ai.rentara.unsung.diagnostics.DeviceSyncSnapshot;

public final class ConversationViewModelKt {
  static final String statusText(DeviceSyncSnapshot snapshot) {
    // A non-blank last error wins over any counts.
    if (!StringsKt.isBlank(snapshot.getLastError())) {
      return snapshot.getLastError();
    }
    // A zero total gives a fixed message instead of a row of zero counts.
    if (snapshot.getTotal() == 0) {
      return "No new device data";
    }
    // For example 2 SMS, 0 MMS, 1 contact, 0 relay and 3 synced give "Imported 2 SMS, 0 MMS, 1
    // contacts, 0 relay, synced 3".
    return "Imported " + snapshot.getSmsImported() + " SMS, "
            + snapshot.getMmsImported() + " MMS, "
            + snapshot.getContactsImported() + " contacts, "
            + snapshot.getRelayImported() + " relay, synced "
            + snapshot.getSyncedItems();
  }
}
