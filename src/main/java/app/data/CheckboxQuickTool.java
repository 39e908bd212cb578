/*
 * Toggles the checkbox on the given row and asks the adapter to redraw that row. When the row is
 * not a checkbox holder, it shows an invalid-selection snackbar instead. isApplicable offers the
 * tool only for rows whose node is of kind 2, and apply checks the holder's class on its own.
 */
package app.data;

import android.content.Context;

import app.editor.callbacks.ItemListAdapter;
import app.list.holder.CheckboxItemHolder;
import app.list.holder.ListItemHolder;
import app.list.model.OutlineNode;

import com.weldera.cynedor.R;

public final class CheckboxQuickTool implements QuickToolAction {
    public final ItemListAdapter listAdapter;
    public final QuickTools quickTools;
    public final String toolId;

    public CheckboxQuickTool(ItemListAdapter listAdapter, QuickTools quickTools, Context context) {
        this.listAdapter = listAdapter;
        this.quickTools = quickTools;
        String string = context.getString(R.string.quicktool_id_checkbox);
        this.toolId = string;
        context.getString(R.string.checkbox);
    }

    @Override // app.data.QuickToolAction
    public final String getName() {
        return this.toolId;
    }

    @Override // app.data.QuickToolAction
    public final boolean isApplicable(ListItemHolder listItemHolder) {
        OutlineNode outlineNode;
        // A null holder, a holder without a node, or any node kind other than 2 makes the tool
        // unavailable.
        if (listItemHolder == null || (outlineNode = listItemHolder.item) == null || outlineNode.getKind() != 2) {
            return false;
        }
        return true;
    }

    @Override // app.data.QuickToolAction
    public final void resetState(ListItemHolder listItemHolder) {
    }

    @Override // app.data.QuickToolAction
    public final void apply(ListItemHolder listItemHolder) {
        CheckboxItemHolder checkboxItemHolder = (CheckboxItemHolder) (!(listItemHolder instanceof CheckboxItemHolder) ? null : listItemHolder);
        if (checkboxItemHolder != null) {
            ItemListAdapter itemListAdapter = this.listAdapter;
            // The toggle runs before refreshBlockAt, so the redraw shows the new checked state.
            checkboxItemHolder.toggleAction.invoke();
            itemListAdapter.refreshBlockAt(checkboxItemHolder);
            return;
        }
        // Reached for a null holder or any holder that is not a CheckboxItemHolder, even when
        // isApplicable returned true for it.
        this.quickTools.showSnackbar(R.string.invalid_selection);
    }
}
