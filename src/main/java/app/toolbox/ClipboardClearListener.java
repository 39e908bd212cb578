/*
 * Click handler for the clipboard panel's clear button: it hands the switcher's list adapter to
 * that adapter's holder registry via refreshItems, leaving ClipboardStore.entries untouched.
 */
package app.toolbox;

import android.view.View;

import app.editor.callbacks.ItemListAdapter;

public final class ClipboardClearListener implements View.OnClickListener {

    public final ToolboxSwitcher switcher;

    public ClipboardClearListener(ToolboxSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public final void onClick(View view) {
        ItemListAdapter listAdapter = switcher.listAdapter;
        listAdapter.holderRegistry.refreshItems(listAdapter);
    }

}
