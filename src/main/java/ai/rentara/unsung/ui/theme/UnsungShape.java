package ai.rentara.unsung.ui.theme;

/**
 * Shape metrics in dp; the _D9Ej5fM getters return Dp as a raw float.
 */
public final class UnsungShape {
    public static final int $stable = 0;
    public static final UnsungShape INSTANCE = new UnsungShape();
    private static final float compact = 8;
    /**
     * 48 matches the common minimum touch target size.
     */
    private static final float touch = 48;

    private UnsungShape() {
    }

    public final float getCompact_D9Ej5fM() {
        return compact;
    }

    public final float getTouch_D9Ej5fM() {
        return touch;
    }
}
