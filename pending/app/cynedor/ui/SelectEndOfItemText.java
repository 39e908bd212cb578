/*
 * Given an item view, moves the cursor of its item_text field to the end of the text, so typing
 * continues after the existing content.
 */
package app.cynedor.ui;

import com.weldera.cynedor.R;
import com.weldera.cynedor.view.ItemEditText;

import app.list.holder.BaseItemView;

import x.m;
import x.r.b.l;
import x.r.c.j;
import x.r.c.k;

public final class SelectEndOfItemText extends k implements l<BaseItemView, m> {
    public static final SelectEndOfItemText instance = new SelectEndOfItemText();

    @Override // x.r.b.l
    public m m(BaseItemView baseItemView) {
        BaseItemView selectedView = baseItemView;
        j.f(selectedView, "selectedView");
        ItemEditText itemEditText = (ItemEditText) selectedView.findCachedViewById(R.id.item_text);
        // Selecting at the text length places the cursor after the last character; an empty field
        // gets position 0.
        itemEditText.setSelection(itemEditText.length());
        return m.a;
    }

    public SelectEndOfItemText() {
        super(1);
    }
}
