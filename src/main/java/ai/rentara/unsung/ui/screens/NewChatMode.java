package ai.rentara.unsung.ui.screens;

/**
 * The two ways of starting a new chat; entries follow declaration order.
 */
enum NewChatMode {
    Contacts,
    NewNumber;

    private static final K4.a_2 $ENTRIES = D5.d_2.d0(values());

    public static K4.a_2 getEntries() {
        return $ENTRIES;
    }
}
