/*
 * Holder that passes any BaseItemView, adapter and document to ListItemHolder with the flag set to
 * false.
 */
package app.list.holder;

import app.editor.callbacks.ItemListAdapter;
import app.list.model.OrgDocument;

public final class SimpleItemViewHolder extends ListItemHolder {

    public SimpleItemViewHolder(BaseItemView simpleItemView,ItemListAdapter listAdapter2,OrgDocument orgDocument){
        super(simpleItemView,listAdapter2,orgDocument,false);
    }
}
