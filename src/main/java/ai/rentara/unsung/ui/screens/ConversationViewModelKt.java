package ai.rentara.unsung.ui.screens;

import kotlin.text.StringsKt;

import ai.rentara.unsung.diagnostics.DeviceSyncSnapshot;

public final class ConversationViewModelKt {
  /**
   * A non-blank error takes precedence over the counts.
   */
  static final String statusText(DeviceSyncSnapshot $this$statusText) {
    if (!StringsKt.isBlank($this$statusText.getLastError())) {
      return $this$statusText.getLastError();
    }
    // When the total is zero, a fixed message is shown instead of a row of zero counts.
    if ($this$statusText.getTotal() == 0) {
      return "No new device data";
    }
    // Example: 3 SMS, 1 MMS, 0 contacts, 2 relay, 5 synced gives "Imported 3 SMS, 1 MMS, 0
    // contacts, 2 relay, synced 5".
    return "Imported " + $this$statusText.getSmsImported() + " SMS, "
            + $this$statusText.getMmsImported() + " MMS, "
            + $this$statusText.getContactsImported() + " contacts, "
            + $this$statusText.getRelayImported() + " relay, synced "
            + $this$statusText.getSyncedItems();
  }
}
