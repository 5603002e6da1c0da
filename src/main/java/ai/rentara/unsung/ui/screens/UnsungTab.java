package ai.rentara.unsung.ui.screens;

/**
 * Top-level tabs, with entries listed in declaration order.
 */
public enum UnsungTab {
    Conversations,
    Search,
    Favorites,
    Contacts,
    Archive,
    Deleted;

    private static final K4.a_2 $ENTRIES = D5.d_2.d0(values());

    public static K4.a_2 getEntries() {
        return $ENTRIES;
    }
}
