/*
 * Moves a kind-1 row and its subtree elsewhere. apply collects the subtree and snapshots it for
 * undo. It then starts RefileSelectNoteActivity for a result, with the document, position and
 * items packed into a PickerState. When the move finishes, recordChangeScope turns the snapshot
 * and the new placement into one history record. refileItems and previousItems are the state
 * shared by the two calls, so apply must run first; until it does, recordChangeScope returns
 * without recording anything.
 */
package app.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.editor.callbacks.ItemListAdapter;
import app.list.holder.HeaderItemViewHolder;
import app.list.holder.ListItemHolder;
import app.list.model.OrgDocument;
import app.list.model.OutlineNode;
import app.list.model.SubtreeCollector;

import com.weldera.cynedor.ListCreateActivity;
import com.weldera.cynedor.R;
import com.weldera.cynedor.quicktools.RefileSelectNoteActivity;

import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class RefileQuickTool implements QuickToolAction {
    public final Activity activity;
    public final ItemListAdapter listAdapter;
    public final String toolId;
    /**
     * The subtree captured by the last apply; null until then.
     */
    public List<? extends OutlineNode> refileItems;
    /**
     * The change lists for the rows after and before the move; both start as the same empty list.
     */
    public List<HistoryManager.Change> newItems;
    public List<HistoryManager.Change> previousItems;

    public RefileQuickTool(ItemListAdapter listAdapter, Activity activity) {
        this.listAdapter = listAdapter;
        this.activity = activity;
        String string = activity.getString(R.string.quicktool_id_refile);
        this.toolId = string;
        activity.getString(R.string.move_group);
        List list = CollectionsKt.emptyList();
        this.previousItems = list;
        this.newItems = list;
    }

    @Override // app.data.QuickToolAction
    public final String getName() {
        return this.toolId;
    }

    @Override // app.data.QuickToolAction
    public final boolean isApplicable(ListItemHolder listItemHolder) {
        OutlineNode outlineNode;
        if (listItemHolder == null || (outlineNode = listItemHolder.item) == null || outlineNode.getKind() != 1) {
            return false;
        }
        return true;
    }

    @Override // app.data.QuickToolAction
    public final void resetState(ListItemHolder listItemHolder) {
    }

    @Override // app.data.QuickToolAction
    public final void apply(ListItemHolder listItemHolder) {
        // Only a header holder that has both a node and a masterList document starts a refile;
        // otherwise nothing happens and no message is shown.
        HeaderItemViewHolder headerItemViewHolder = (HeaderItemViewHolder) (listItemHolder instanceof HeaderItemViewHolder ? listItemHolder : null);
        if (headerItemViewHolder != null) {
            OutlineNode outlineNode = headerItemViewHolder.item;
            if (outlineNode != null) {
                OrgDocument orgDocument = headerItemViewHolder.masterList;
                if (orgDocument != null) {
                    // The subtree is taken to start at the adapter's selected position, so its
                    // rows run from that position up to position plus size minus one.
                    int position = this.listAdapter.selectedPosition;
                    List<OutlineNode> list = SubtreeCollector.INSTANCE.collectSubtreeByLevel(outlineNode).subtree;
                    this.refileItems = list;
                    // Selected position 5 with a 3-node subtree snapshots rows 5, 6 and 7, because
                    // until excludes the end.
                    this.previousItems = this.listAdapter.undoController.createChanges(list, CollectionsKt.toList(RangesKt.until(position, list.size() + position)));
                    Activity currentActivity = this.activity;
                    // With any other host activity the snapshot is still taken, but no picker
                    // opens.
                    if (!(currentActivity instanceof ListCreateActivity)) {
                        currentActivity = null;
                    }
                    ListCreateActivity listCreateActivity = (ListCreateActivity) currentActivity;
                    if (listCreateActivity != null) {
                        Intent intent = new Intent(listCreateActivity, RefileSelectNoteActivity.class);
                        intent.setFlags(1073741824);
                        Bundle bundle = new Bundle();
                        // Fields not set on the lines below keep the values from this constructor
                        // call.
                        PickerState listUpdateCallback = new PickerState(null, 0, null, null, null, 0, 63);
                        listUpdateCallback.note = orgDocument;
                        listUpdateCallback.position = position;
                        listUpdateCallback.items = list;
                        // The document, start position and subtree reach the picker together as
                        // one binder in the extras, under the key RefileBinder.
                        bundle.putBinder("RefileBinder", listUpdateCallback);
                        intent.putExtras(bundle);
                        listCreateActivity.startActivityForResult(intent, 6);
                    }
                }
            }
        }
    }

    /**
     * Records the finished refile as one undo step, from previousItems to newItems. undoTo is the
     * position the moved block now starts at when it stayed in this note; -1 means it went to
     * another note, so the items are recorded as removed.
     */
    public final void recordChangeScope(int undoTo) {
        List<? extends OutlineNode> items = this.refileItems;
        if (items == null) {
            return;
        }
        HistoryManager history = this.listAdapter.undoController;
        if (undoTo != -1) {
            // undoTo 12 with 3 items records rows 12, 13 and 14.
            this.newItems = history.createChanges(items, CollectionsKt.toList(RangesKt.until(undoTo, items.size() + undoTo)));
        } else {
            // The list length matches previousItems, so each before entry pairs by index with a
            // null after entry, which the undo and redo loops treat as a removal.
            this.newItems = Collections.nCopies(items.size(), (HistoryManager.Change) null);
        }
        // previousItems comes from the most recent apply, so a second apply before this call
        // replaces the snapshot.
        history.recordChanges(this.previousItems, this.newItems);
    }
}
