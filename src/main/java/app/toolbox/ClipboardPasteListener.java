/*
 * Pastes the entries held in ClipboardStore into the switcher's list adapter when the paste button
 * is tapped. With no selected holders the entries are appended in ascending key order; with
 * exactly one selected holder they are inserted right after it; with several selected, a snackbar
 * refuses. Each paste records the inserted nodes with the undo controller, paired with a list of
 * nulls of the same length, then schedules a refresh and scrolls to the pasted area. An empty
 * store makes the click do nothing.
 */
package app.toolbox;

import android.view.View;

import app.data.HistoryManager;
import app.editor.callbacks.ItemListAdapter;
import app.list.model.ListItem;
import app.list.model.OutlineNode;
import app.toolbox.ClipboardToolbox.ClipboardEntry;

import com.weldera.cynedor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class ClipboardPasteListener implements View.OnClickListener {

    public final ClipboardToolbox toolbox;
    public final ToolboxSwitcher switcher;

    public ClipboardPasteListener(ClipboardToolbox toolbox, ToolboxSwitcher switcher) {
        this.toolbox = toolbox;
        this.switcher = switcher;
    }

    @Override
    public final void onClick(View view) {

        ClipboardToolbox clipboardToolbox = this.toolbox;
        ToolboxSwitcher toolboxSwitcher = this.switcher;
        // Fails fast with a NullPointerException if the toolbox reference is null.
        Objects.requireNonNull(clipboardToolbox);
        ItemListAdapter listAdapter = toolboxSwitcher.listAdapter;
        HolderRegistry holderRegistry = listAdapter.holderRegistry;
        Map<Integer, ClipboardEntry> clipData = ClipboardStore.entries;
        if (!clipData.isEmpty()) {
            if (holderRegistry.holders.isEmpty()) {

                // nothing selected: insert at the default position
                List<OutlineNode> pasteItems = new ArrayList<>();
                List<Integer> pastePositions = new ArrayList<>();

                // Edit focus is cleared before inserting, in both paste branches.
                ItemListAdapter.clearEditFocusDefaults(listAdapter, null, 1);
                // get the entries from the map clipData and sort them
                Map<Integer, ClipboardEntry> automatonEntries = new TreeMap<>(clipData);
                // The TreeMap orders by key, which is the adapter position each entry was copied
                // from, so keys 7, 2, 5 paste in the order 2, 5, 7 whatever order they were stored
                // in.
                for (Map.Entry<Integer, ClipboardEntry> entry : automatonEntries.entrySet()) {
                    ClipboardToolbox.ClipboardEntry clipEntry  = entry.getValue();
                    final OutlineNode pasteItem = ItemListAdapter.insertItemDefaults(listAdapter,
                            clipEntry.content,
                            clipEntry.level,
                            0,
                            clipEntry.itemType,
                            clipEntry.checkboxState,
                            clipEntry.todoState,
                            clipEntry.todoLabel,
                            false,
                            4);
                    pasteItems.add(pasteItem);
                    // After each insert, the list's last index is recorded as that item's
                    // position.
                    pastePositions.add(listAdapter.getItemCount() - 1);
                }

                // The 'from' list is all nulls, one per pasted node, and the same position list
                // serves both position arguments; copyItems uses the mirror arrangement for a cut.
                listAdapter.undoController.moveItems(ArraysKt.asList(new OutlineNode[pasteItems.size()]),
                        pasteItems, pastePositions, pastePositions);

                listAdapter.notifyDataSetChangedDelayed();
                listAdapter.setNeedsUpdate(true);
                int position = listAdapter.getItemCount() - 1;
                // Scrolls to the final row, where the last pasted entry was recorded.
                listAdapter.recyclerView.scrollToPosition(position);

            } else if (holderRegistry.holders.size() > 1) {
                switcher.controller.showSnackbar(R.string.multi_items_selected);
            } else if (holderRegistry.holders.size() == 1) {
                List<OutlineNode> pasteItems = new ArrayList<>();
                List<Integer> pastePositions = new ArrayList<>();

                ItemListAdapter.clearEditFocusDefaults(listAdapter, null, 1);
                for (Map.Entry<Integer, MarkedItem> pasteTarget : holderRegistry.holders.entrySet()) {
                    // Entries go directly below the selected row: a holder at key 4 pastes at 5.
                    int pasteTargetPos = pasteTarget.getKey() + 1;
                    ListItem listItem2 = (ListItem) (!(pasteTarget.getValue().listItem instanceof ListItem) ? null : pasteTarget.getValue().listItem);
                    if (listItem2 instanceof ListItem) {
                        // A selected ListItem is passed to foldHeader with false before anything
                        // is inserted.
                        listAdapter.foldHeader(listItem2, pasteTargetPos, false);
                    }
                    // Entries are inserted last-first, each at the same target position; as each
                    // insert takes that index, A, B, C go in as C, B, A and end up in copy order.
                    for (Map.Entry<Integer, ClipboardEntry> entry : CollectionsKt.reversed(ClipboardStore.entries.entrySet())) {
                        ClipboardEntry clipboardEntry = entry.getValue();
                        final OutlineNode pasteItem = listAdapter.insertItem(clipboardEntry.content,
                                clipboardEntry.level,
                                pasteTargetPos,
                                clipboardEntry.itemType,
                                clipboardEntry.checkboxState,
                                clipboardEntry.todoState,
                                clipboardEntry.todoLabel,
                                false);
                        pasteItems.add(pasteItem);
                        // Every pasted node records the same target position.
                        pastePositions.add(pasteTargetPos);
                    }
                    // This block runs once, since the branch requires exactly one holder.
                    listAdapter.undoController.moveItems(ArraysKt.asList(new OutlineNode[pasteItems.size()]),
                            pasteItems, pastePositions, pastePositions);

                    listAdapter.notifyDataSetChangedDelayed();
                    listAdapter.setNeedsUpdate(true);
                    listAdapter.recyclerView.scrollToPosition(pasteTargetPos);
                }
            }
        }

    }

}
