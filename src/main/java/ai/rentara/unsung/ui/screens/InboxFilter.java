package ai.rentara.unsung.ui.screens;

/**
 * Filter choices with a display label each; label text is returned by getLabel.
 */
enum InboxFilter {
    All("All"),
    Contacts("Contacts"),
    Numbers("Numbers"),
    Unsung("Unsung"),
    Spam("Spam");

    /**
     * Built once from values(), so entry order follows declaration order.
     */
    private static final K4.a_2 $ENTRIES = D5.d_2.d0(values());

    private final String label;

    InboxFilter(String label) {
        this.label = label;
    }

    public static K4.a_2 getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }
}
