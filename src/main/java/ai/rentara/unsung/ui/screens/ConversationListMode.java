package ai.rentara.unsung.ui.screens;

/**
 * Constant order sets ordinal values; reordering changes the order of the entries list.
 */
enum ConversationListMode {
  Active,
  Archive,
  Deleted;

  private static final K4.a_2 $ENTRIES = D5.d_2.d0(values());

  public static K4.a_2 getEntries() {
    return $ENTRIES;
  }
}
