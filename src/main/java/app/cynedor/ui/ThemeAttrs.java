/*
 * Exposes the CheckboxItemStateView styleable attribute array for reading styled attributes.
 */
package app.cynedor.ui;

import com.weldera.cynedor.R;

public final class ThemeAttrs {
    public static final int[] attrs = R.styleable.CheckboxItemStateView;
}
