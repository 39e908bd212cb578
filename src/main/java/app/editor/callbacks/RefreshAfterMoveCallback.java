/*
 * Callback that ItemListAdapter.commitEdit builds and passes to the undo history's recordEdit.
 * When invoked, it ignores its argument and sets the depth given at construction on the holder's
 * current item.
 */
package app.editor.callbacks;

import app.list.holder.ListItemHolder;
import app.list.model.OutlineNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RefreshAfterMoveCallback extends Lambda implements Function1 {

    public final ListItemHolder holder;

    public final int depth;

    public RefreshAfterMoveCallback(ListItemHolder listItemHolder, ItemListAdapter adapter, int depth) {
        super(1);
        this.holder = listItemHolder;
        this.depth = depth;
    }

    @Override
    public Object invoke(Object obj) {
        // Reads holder.item at call time, so a rebound holder applies the depth to its new item; a
        // null item is skipped.
        OutlineNode item = holder.item;
        if (item != null) {
            item.setDepth(depth);
        }
        return Unit.INSTANCE;
    }

}
