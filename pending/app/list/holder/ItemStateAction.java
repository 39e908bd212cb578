package app.list.holder;

import app.list.model.ListItem;
import app.list.model.OutlineNode;

import x.m;
import x.r.b.l;
import x.r.c.k;

/**
 * Sets the label of the stored item from the state kind and the state view's text at run time. The
 * item must be a ListItem, and the m argument is ignored.
 */
public final class ItemStateAction extends k implements l<OutlineNode, m> {
    @Override
    public m m(OutlineNode outlineNode) {
        ((ListItem)this.item).setLabel(this.state,holder.itemTodoState.getText().toString());
        return m.a;
    }

    /**
     * breakTextOnYes is accepted but not stored.
     */
    public ItemStateAction(int i, OutlineNode outlineNode, HeaderItemViewHolder headerItemViewHolder, boolean breakTextOnYes) {
        super(1);
        this.state = i;
        this.item = outlineNode;
        this.holder = headerItemViewHolder;
    }

    public final int state;
    public final OutlineNode item;
    public final HeaderItemViewHolder holder;
}
