package app.toolbox;

import android.view.View;

import app.editor.callbacks.ItemListAdapter;
import app.list.holder.BaseItemView;
import app.list.holder.ListItemHolder;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Remembers the item views of {@link ListItemHolder}s by their position in the list,
 * so that those items can be refreshed later, such as on a Toolbox change.
 */
public final class HolderRegistry {

    /**
     * Registered items, keyed by their position in the list.
     */
    public final SortedMap<Integer, MarkedItem> holders = new TreeMap<Integer, MarkedItem>();

    /**
     * Registers the item view of the given {@link ListItemHolder}, if it is a {@link BaseItemView}.
     *
     * @param position the position of the holder in the list
     * @param vh     the {@link ListItemHolder} to remember
     */
    public final void register(final int position, final ListItemHolder vh) {
        // Only holders whose itemView is a BaseItemView are recorded; others are ignored.
        // Registering a position again replaces the earlier item there.
        MarkedItem markedItem;
        View v = vh.itemView;
        if (!(v instanceof BaseItemView)) {
            v = null;
        }
        BaseItemView itemView = (BaseItemView) v;
        if (itemView != null) {
            markedItem = new MarkedItem(vh.item, itemView);
        } else {
            markedItem = null;
        }
        if (markedItem != null) {
            holders.put(position, markedItem);
        }
    }

    /**
     * Notifies the adapter of a change at every registered position,
     * then forgets all registered items.
     *
     * @param listAdapter the source {@link ItemListAdapter}
     */
    public final void refreshItems(final ItemListAdapter listAdapter) {
        // The TreeMap gives the positions in ascending order. The map is cleared even when it was
        // empty, so each registered position is refreshed once.
        if (!holders.isEmpty()) {
            for (final Map.Entry<Integer, MarkedItem> entry : holders.entrySet()) {
                listAdapter.notifyItemChanged(entry.getKey());
            }
        }
        holders.clear();
    }

}
