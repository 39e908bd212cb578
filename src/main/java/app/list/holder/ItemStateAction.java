package app.list.holder;

import app.list.model.ListItem;
import app.list.model.OutlineNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ItemStateAction extends Lambda<Unit> implements Function1<OutlineNode, Unit> {
    /**
     * The stored node is cast to ListItem, so it must be one; the argument passed in is not used.
     */
    @Override
    public Unit invoke(OutlineNode outlineNode) {
        ((ListItem)this.item).setLabel(this.state,holder.itemTodoState.getText().toString());
        return Unit.INSTANCE;
    }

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
