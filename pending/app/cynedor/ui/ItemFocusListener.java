/*
 * Focus listener for an item text field: on gaining focus it flags the list adapter's current
 * selection for deselection and switches the selection helper to keyboard mode, while losing focus
 * does nothing.
 */
package app.cynedor.ui;

import android.view.View;

import com.weldera.cynedor.ListCreateActivity;

import app.editor.callbacks.ItemListAdapter;
import app.toolbox.ToolboxSwitcher;

import x.r.c.j;

public final class ItemFocusListener implements View.OnFocusChangeListener {
    public final AdapterOwner owner;

    public ItemFocusListener(AdapterOwner adapterOwner, String str) {
        this.owner = adapterOwner;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            ItemListAdapter listAdapter = ListCreateActivity.getListAdapter(this.owner.activity);
            // -1 means nothing is selected, so deselectPending is only set when a position is
            // selected.
            if (listAdapter.selectedPosition != -1) {
                j.f("MListAdapter", "tag");
                listAdapter.deselectPending = true;
            }
            ToolboxSwitcher toolboxSwitcher = listAdapter.selectionHelper;
            // selectionHelper can be null, in which case only the deselect flag is set.
            if (toolboxSwitcher != null) {
                toolboxSwitcher.selectKeyboard();
            }
        }
    }
}
