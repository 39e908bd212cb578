/*
 * Zero-argument callback that applies the focused row's outdent function to that row's item. It
 * shows the no_item_selected snackbar when the adapter has no focused holder or the holder has no
 * item, and it returns Unit in every case.
 */
package app.toolbox;

import app.editor.callbacks.ItemListAdapter;
import app.list.holder.ListItemHolder;
import app.list.model.OutlineNode;

import com.weldera.cynedor.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LevelDownAction extends Lambda implements Function0 {

    public final ItemListAdapter adapter;
    public final ToolboxSwitcher.PanelController panelController;

    public LevelDownAction(ItemListAdapter adapter, ToolboxSwitcher.PanelController panelController) {
        super(0);
        this.adapter = adapter;
        this.panelController = panelController;
    }

    @Override
    public Object invoke() {
        ListItemHolder listItemHolder = adapter.focusedHolder;
        if (listItemHolder != null) {
            OutlineNode listItem = listItemHolder.item;
            Unit result;
            // result stays null only when the holder has no item, which sends that case to the
            // same snackbar as a missing holder.
            if (listItem != null) {
                listItemHolder.outdent.invoke(listItem);
                result = Unit.INSTANCE;
            } else {
                result = null;
            }
            if (result == null) {
                panelController.showSnackbar(R.string.no_item_selected);
            }
        } else {
            panelController.showSnackbar(R.string.no_item_selected);
        }
        return Unit.INSTANCE;
    }

}
