/*
 * Inserts a new item below the focused row, or at the top of the list when nothing is focused,
 * through the shared ItemListAdapter. The tool is offered for every row and keeps no state between
 * calls. apply ignores its argument and reads the adapter's focusedHolder to choose the depth and
 * position. It then passes both to insertAndScrollDefaults, with a defaults mask that differs
 * between the focused and unfocused cases.
 */
package app.data;

import android.content.Context;

import app.editor.callbacks.ItemListAdapter;
import app.list.holder.ListItemHolder;
import app.list.model.ListItem;
import app.list.model.OutlineNode;
import app.list.model.SubtreeCollector;

import com.weldera.cynedor.R;

public final class AddHeaderQuickTool implements QuickToolAction {
    public final ItemListAdapter listAdapter;
    public final String toolId;

    public AddHeaderQuickTool(ItemListAdapter listAdapter, Context context) {
        this.listAdapter = listAdapter;
        // toolId is the resource string that getName returns to identify this tool.
        String string = context.getString(R.string.quicktool_id_addheader);
        this.toolId = string;
        context.getString(R.string.add_header_item);
    }

    @Override // app.data.QuickToolAction
    public final String getName() {
        return this.toolId;
    }

    @Override // app.data.QuickToolAction
    public final boolean isApplicable(ListItemHolder listItemHolder) {
        return true;
    }

    @Override // app.data.QuickToolAction
    public final void resetState(ListItemHolder listItemHolder) {
    }

    @Override // app.data.QuickToolAction
    public final void apply(ListItemHolder listItemHolder) {
        ItemListAdapter itemListAdapter = this.listAdapter;
        ListItemHolder focusedHolder = itemListAdapter.focusedHolder;
        // Depth stays 0 unless the focused node is of kind 1; a node of that kind passes its own
        // depth on to the new item.
        int depth = 0;
        int defaultsMask;
        int position;
        if (focusedHolder != null) {
            OutlineNode outlineNode = focusedHolder.item;
            Integer subtreeEnd = null;
            if (outlineNode != null) {
                Integer nodeDepth = outlineNode.depth;
                nodeDepth.intValue();
                if (!(outlineNode.getKind() == 1)) {
                    nodeDepth = null;
                }
                if (nodeDepth != null) {
                    depth = nodeDepth.intValue();
                }
            }
            OutlineNode focusedNode = focusedHolder.item;
            // Only ListItem nodes are checked for folding; any other node type falls through to
            // the plain next-row position.
            ListItem listItem = (ListItem) (!(focusedNode instanceof ListItem) ? null : focusedNode);
            if (listItem != null) {
                if (!itemListAdapter.isFolded(listItem)) {
                    listItem = null;
                }
                // A folded header gets the new item after its hidden subtree
                if (listItem != null) {
                    // The position is the holder's row plus the collected subtree size: a folded
                    // item at row 4 with a subtree of 3 nodes gives position 7.
                    int layoutPosition = focusedHolder.getLayoutPosition();
                    subtreeEnd = Integer.valueOf(SubtreeCollector.INSTANCE.collectSubtreeByLevel(listItem).subtree.size() + layoutPosition);
                }
                if (subtreeEnd != null) {
                    position = subtreeEnd.intValue();
                } else {
                    // An unfolded item puts the new row directly after the focused one, so row 4
                    // gives 5.
                    position = focusedHolder.getLayoutPosition() + 1;
                }
            } else {
                position = focusedHolder.getLayoutPosition() + 1;
            }
            defaultsMask = 112;
        } else {
            // With no focus the item goes to position 0 at depth 0.
            defaultsMask = 116;
            position = 0;
        }
        // Only the depth, the position and the mask differ between the branches; the other
        // arguments are the same literals in every case.
        ItemListAdapter.insertAndScrollDefaults(itemListAdapter, "", depth, position, 1, 0, 0, null, defaultsMask);
    }
}
