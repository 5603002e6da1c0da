package ai.rentara.unsung.ui.theme;

/**
 * App colour palette as packed ARGB longs built through Compose's Color(long).
 */
public final class ColorKt {
    /**
     * Each literal is a 32-bit ARGB value written in decimal; values at or above 0xFF000000 are
     * fully opaque.
     */
    private static final long UnsungInk = androidx.compose.ui.graphics.ColorKt.Color(4279243800L);
    private static final long UnsungPaper = androidx.compose.ui.graphics.ColorKt.Color(4294638584L);
    private static final long UnsungMist = androidx.compose.ui.graphics.ColorKt.Color(4293521902L);
    private static final long UnsungSignal = androidx.compose.ui.graphics.ColorKt.Color(4281329318L);
    private static final long UnsungSignalDeep = androidx.compose.ui.graphics.ColorKt.Color(4278745435L);
    private static final long UnsungViolet = androidx.compose.ui.graphics.ColorKt.Color(4284897491L);
    private static final long UnsungCoral = androidx.compose.ui.graphics.ColorKt.Color(4293946468L);
    private static final long UnsungSteel = androidx.compose.ui.graphics.ColorKt.Color(4284180336L);
    private static final long UnsungNight = androidx.compose.ui.graphics.ColorKt.Color(4279310368L);
    private static final long UnsungNightPanel = androidx.compose.ui.graphics.ColorKt.Color(4279903277L);

    /**
     * Getters expose the palette; the private fields are fixed at class initialisation.
     */
    public static final long getUnsungCoral() {
        return UnsungCoral;
    }

    public static final long getUnsungInk() {
        return UnsungInk;
    }

    public static final long getUnsungMist() {
        return UnsungMist;
    }

    public static final long getUnsungNight() {
        return UnsungNight;
    }

    public static final long getUnsungNightPanel() {
        return UnsungNightPanel;
    }

    public static final long getUnsungPaper() {
        return UnsungPaper;
    }

    public static final long getUnsungSignal() {
        return UnsungSignal;
    }

    public static final long getUnsungSignalDeep() {
        return UnsungSignalDeep;
    }

    public static final long getUnsungSteel() {
        return UnsungSteel;
    }

    public static final long getUnsungViolet() {
        return UnsungViolet;
    }
}
