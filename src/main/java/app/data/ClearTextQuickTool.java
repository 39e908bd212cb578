/*
 * Asks for confirmation through DialogToolContent, then records an edit with ClearTextCallback on
 * the focused item through the undo controller's recordEdit. The holder passed to apply only has
 * to be non-null, because the work is done on the adapter's focusedHolder. Afterwards the row's
 * current cursor range is passed back through markItemSelected.
 */
package app.data;

import android.content.Context;
import android.widget.EditText;

import app.editor.callbacks.ClearTextCallback;
import app.editor.callbacks.ItemListAdapter;
import app.list.holder.ListItemHolder;

import com.weldera.cynedor.R;
import com.weldera.cynedor.view.ItemEditText;

public final class ClearTextQuickTool implements DialogContentSource {
    public final ItemListAdapter listAdapter;
    public final QuickTools quickTools;
    public final String toolId;

    public ClearTextQuickTool(ItemListAdapter listAdapter, QuickTools quickTools, Context context) {
        this.listAdapter = listAdapter;
        this.quickTools = quickTools;
        String string = context.getString(R.string.quicktool_id_cleartext);
        this.toolId = string;
        context.getString(R.string.clear_item);
    }

    @Override // app.data.QuickToolAction
    public final String getName() {
        return this.toolId;
    }

    @Override // app.data.QuickToolAction
    public final boolean isApplicable(ListItemHolder listItemHolder) {
        return listItemHolder != null;
    }

    @Override // app.data.QuickToolAction
    public final void resetState(ListItemHolder listItemHolder) {
    }

    @Override // app.data.DialogContentSource
    public final DialogToolContent getContent() {
        // Message, confirm and cancel string resources for the dialog shown before apply runs.
        return new DialogToolContent(R.string.confirm_clear_item, R.string.ok_clear, R.string.cancel);
    }

    @Override // app.data.QuickToolAction
    public final void apply(ListItemHolder listItemHolder) {
        // A null holder shows the invalid-selection snackbar and changes nothing.
        if (listItemHolder == null) {
            this.quickTools.showSnackbar(R.string.invalid_selection);
            return;
        }
        ItemListAdapter itemListAdapter = this.listAdapter;
        ListItemHolder focusedHolder = itemListAdapter.focusedHolder;
        // With no focused row, a non-null argument leads to no change and no message.
        if (focusedHolder != null) {
            itemListAdapter.undoController.recordEdit(focusedHolder.item, itemListAdapter.selectedPosition, ClearTextCallback.INSTANCE);
            int selectedPosition = itemListAdapter.selectedPosition;
            // The start and end of the selection are read from the row's item_text field, so the
            // same cursor range is handed to markItemSelected after the edit.
            EditText editText = (ItemEditText) focusedHolder.itemView.findViewById(R.id.item_text);
            int selectionStart = editText.getSelectionStart();
            EditText editText2 = (ItemEditText) focusedHolder.itemView.findViewById(R.id.item_text);
            itemListAdapter.markItemSelected(selectedPosition, focusedHolder, selectionStart, editText2.getSelectionEnd());
        }
    }
}
