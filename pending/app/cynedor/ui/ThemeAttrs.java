package app.cynedor.ui;

/**
 * Holds a single attribute id, so lookups through it use index 0.
 */
public final class ThemeAttrs {
    public static final int[] attrs = {2130969369};
}
