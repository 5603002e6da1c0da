/*
 * Names the two ways a new chat can start; getEntries returns both constants in declaration order.
 */
package ai.rentara.unsung.ui.screens;

enum NewChatMode {
    Contacts,
    NewNumber;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }
}
