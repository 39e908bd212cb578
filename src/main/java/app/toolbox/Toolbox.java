package app.toolbox;

import android.view.View;

/**
 * Implemented by each tool set. ToolboxSwitcher calls attach once the panel is inflated and added,
 * and detach before the panel is removed from the list layout.
 */
public interface Toolbox {

    /** Returns the selection mode that this toolbox uses. */
    int getMode();

    /** Whether switching to this toolbox takes the focus away from the focused item. */
    boolean isFocusable();

    /** Whether switching to this toolbox selects the remembered or the currently selected item. */
    boolean isSelectable();

    /** Whether the panel of this Toolbox is shown only while an item is selected. */
    boolean isAnimated();

    /** Returns the layout resource of the panel to be inflated, or -1 for none. */
    int getLayoutId();

    int getIndex();

    /** Called when this {@link Toolbox} is set, with its inflated panel or null. */
    void attach(ToolboxSwitcher switcher, View panel);

    /** Called before this {@link Toolbox} is replaced, with its current panel. */
    void detach(ToolboxSwitcher switcher, View panel);

}
