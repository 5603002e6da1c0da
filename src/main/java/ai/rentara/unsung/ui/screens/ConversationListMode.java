/*
 * The three conversation list views; getEntries returns a list built once from values().
 */
package ai.rentara.unsung.ui.screens;

enum ConversationListMode {
  Active,
  Archive,
  Deleted;

  private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

  public static kotlin.enums.EnumEntries getEntries() {
    return ENTRIES;
  }
}
