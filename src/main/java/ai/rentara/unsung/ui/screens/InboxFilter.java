/*
 * Lists the inbox filter choices, each with a display label equal to its constant name; getEntries
 * returns a list of all five, built once from values() when the class loads.
 */
package ai.rentara.unsung.ui.screens;

enum InboxFilter {
    All("All"),
    Contacts("Contacts"),
    Numbers("Numbers"),
    Unsung("Unsung"),
    Spam("Spam");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    private final String label;

    InboxFilter(String label) {
        this.label = label;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }
}
