package ai.rentara.unsung.ui.theme;

/**
 * Spacing scale in dp, stepping 4, 8, 12, 16, 24, 32.
 */
public final class UnsungSpacing {
    public static final int $stable = 0;
    public static final UnsungSpacing INSTANCE = new UnsungSpacing();
    private static final float lg = 24;
    private static final float md = 16;
    private static final float sm = 12;
    private static final float xl = 32;
    private static final float xs = 8;
    private static final float xxs = 4;

    private UnsungSpacing() {
    }

    /**
     * Getters return the raw Dp float; the suffix comes from Compose's inline Dp class.
     */
    public final float getLg_D9Ej5fM() {
        return lg;
    }

    public final float getMd_D9Ej5fM() {
        return md;
    }

    public final float getSm_D9Ej5fM() {
        return sm;
    }

    public final float getXl_D9Ej5fM() {
        return xl;
    }

    public final float getXs_D9Ej5fM() {
        return xs;
    }

    public final float getXxs_D9Ej5fM() {
        return xxs;
    }
}
