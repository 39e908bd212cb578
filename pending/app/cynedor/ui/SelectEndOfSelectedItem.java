/*
 * Puts the cursor at the end of the selected item's item_text field, so new input is appended to
 * what is already there.
 */
package app.cynedor.ui;

import com.weldera.cynedor.R;
import com.weldera.cynedor.view.ItemEditText;

import app.list.holder.BaseItemView;

import x.m;
import x.r.b.l;
import x.r.c.j;
import x.r.c.k;

public final class SelectEndOfSelectedItem extends k implements l<BaseItemView, m> {
    public static final SelectEndOfSelectedItem instance = new SelectEndOfSelectedItem();

    @Override // x.r.b.l
    public m m(BaseItemView baseItemView) {
        BaseItemView selected = baseItemView;
        j.f(selected, "selected");
        ItemEditText itemEditText = (ItemEditText) selected.findCachedViewById(R.id.item_text);
        // The selection index equals the text length, for example 5 for "Bread", which is just
        // past the final character.
        itemEditText.setSelection(itemEditText.length());
        return m.a;
    }

    public SelectEndOfSelectedItem() {
        super(1);
    }
}
