/*
 * Pairs a list node with the item view showing it; the holder registry's selection map stores
 * these by adapter position, and copy and paste read the node from them. Equality, hashing and
 * toString use both fields.
 */
package app.toolbox;

import app.list.holder.BaseItemView;
import app.list.model.OutlineNode;

import kotlin.jvm.internal.Intrinsics;

public final class MarkedItem {

    public final OutlineNode listItem;
    public final BaseItemView view;

    public MarkedItem(OutlineNode listItem, BaseItemView view) {
        this.listItem = listItem;
        this.view = view;
    }

    public boolean equals(Object other) {
        MarkedItem markedItem;
        if (this == other) {
            return true;
        }
        return (other instanceof MarkedItem) && Intrinsics.areEqual(this.listItem, (markedItem = (MarkedItem) other).listItem) && Intrinsics.areEqual(this.view, markedItem.view);
    }

    @Override
    public int hashCode() {
        OutlineNode listItem = this.listItem;
        int result = 0;
        // Nulls count as 0: a node hash of 5 and a view hash of 2 give 5 * 31 + 2 = 157.
        int i2 = (listItem != null ? listItem.hashCode() : 0) * 31;
        BaseItemView view = this.view;
        if (view != null) {
            result = view.hashCode();
        }
        return i2 + result;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder("MarkedItem(listItem=");
        s.append(this.listItem);
        s.append(", view=");
        s.append(this.view);
        s.append(")");
        return s.toString();
    }
}
