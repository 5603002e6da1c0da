/*
 * Enumerates the six app tabs; getEntries returns that list in declaration order, built once from
 * values() when the class loads.
 */
package ai.rentara.unsung.ui.screens;

public enum UnsungTab {
    Conversations,
    Search,
    Favorites,
    Contacts,
    Archive,
    Deleted;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }
}
