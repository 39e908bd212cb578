package app.editor.callbacks;

import app.list.holder.ListItemHolder;
import app.list.model.OutlineNode;
import x.m;
import x.r.b.l;
import x.r.c.k;

/**
 * Callback for recordEdit that sets the holder's item to the depth captured at creation.
 */
public final class RefreshAfterMoveCallback extends k implements l {

    public final ListItemHolder holder;

    public final int depth;

    public RefreshAfterMoveCallback(ListItemHolder listItemHolder, ItemListAdapter adapter, int depth) {
        super(1);
        this.holder = listItemHolder;
        this.depth = depth;
    }

    @Override
    public Object m(Object obj) {
        // Reads the holder's item when invoked, not when created. Does nothing if the item is
        // null.
        OutlineNode item = holder.item;
        if (item != null) {
            item.setDepth(depth);
        }
        return m.a;
    }

}
