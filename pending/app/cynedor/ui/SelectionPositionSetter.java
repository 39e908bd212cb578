/*
 * Places the cursor of an item view's item_text field at the int read from $currentItem; the value
 * is read when the callback runs, not when it is built, so later changes to that holder are picked
 * up.
 */
package app.cynedor.ui;

import com.weldera.cynedor.R;
import com.weldera.cynedor.view.ItemEditText;

import app.list.holder.BaseItemView;

import java.util.List;

import x.m;
import x.r.b.l;
import x.r.c.j;
import x.r.c.k;

public final class SelectionPositionSetter extends k implements l<BaseItemView, m> {
    public final x.r.c.q $currentItem;
    public final List $items;

    public SelectionPositionSetter(ItemInsertTask itemInsertTask, List list, x.r.c.q currentItem, x.r.c.q secondRef, x.r.c.q thirdRef) {
        super(1);
        this.$items = list;
        this.$currentItem = currentItem;
    }

    @Override // x.r.b.l
    public m m(BaseItemView baseItemView) {
        BaseItemView selected = baseItemView;
        j.f(selected, "selected");
        ((ItemEditText) selected.findCachedViewById(R.id.item_text)).setSelection(this.$currentItem.f);
        return m.a;
    }
}
