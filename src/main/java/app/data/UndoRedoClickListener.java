/*
 * Click handler shared by the undo sub panel's three buttons: mode chooses the action, and target
 * holds either the UndoQuickTool or the sub panel holder. Undo and redo both flush pending typing
 * into the history first. They then walk a record's paired before and after change lists by index
 * and replay one side onto the adapter's item list. Finally they scroll to the last affected
 * position, update the buttons and refresh the whole list. Redo steps current forward before
 * replaying, while undo replays the current record and then steps back.
 */
package app.data;

import android.view.View;

import app.list.model.ListItem;
import app.list.model.OutlineNode;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class UndoRedoClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    /** Mode 0 undoes, mode 1 redoes, mode 2 dismisses the sub panel. */
    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    // Any mode outside 0 to 2 ends here, and throw null raises a
                    // NullPointerException.
                    throw null;
                }
                ((QuickTools.SubPanelHolder) this.target).removeSubPanel();
                return;
            }
            UndoQuickTool undoQuickTool = (UndoQuickTool) this.target;
            HistoryManager historyManager = undoQuickTool.history;
            // Pending typing is flushed before current is read, so the step works on a history
            // that includes it.
            historyManager.flushTyping();
            // Redo moves to the next record before replaying it; when there is none, only the
            // buttons and the list are refreshed.
            HistoryManager.Record record = historyManager.current.next;
            if (record != null) {
                historyManager.current = record;
                Iterator<HistoryManager.Change> iterator = record.before.iterator();
                // before and after are paired by index, so the after list must be at least as long
                // as before, or get throws.
                int index = 0;
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    int nextIndex = index + 1;
                    // Guards the running index against int overflow.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    HistoryManager.Change before = (HistoryManager.Change) next;
                    HistoryManager.Change after = historyManager.current.after.get(index);
                    OutlineNode node;
                    // A ListItem in the before state gets foldHeader with false, at its before
                    // position, before its change is applied.
                    if (before != null) {
                        node = before.refListItem;
                    } else {
                        node = null;
                    }
                    if (!(node instanceof ListItem)) {
                        node = null;
                    }
                    ListItem listItem = (ListItem) node;
                    if (listItem != null) {
                        historyManager.listAdapter.foldHeader(listItem, before.position, false);
                    }
                    // When both sides are present, the node is swapped if it differs, the after
                    // state is applied, and the node is moved if its position changed. A node at
                    // row 3 before and row 5 after is moved to 5. A change with only a before side
                    // is removed, and one with only an after side is inserted.
                    if (before != null && after != null) {
                        // areEqual compares with equals, so an equal but distinct node is not
                        // replaced.
                        if (!Intrinsics.areEqual(before.refListItem, after.refListItem)) {
                            historyManager.listAdapter.itemList.replaceItem(before.refListItem, after.refListItem);
                        }
                        historyManager.applyChange(after);
                        int beforePosition = before.position;
                        int afterPosition = after.position;
                        if (beforePosition != afterPosition) {
                            historyManager.listAdapter.itemList.moveItem(after.refListItem, afterPosition);
                        }
                    } else if (before != null && after == null) {
                        historyManager.listAdapter.itemList.removeItem(before.refListItem);
                    } else if (before == null && after != null) {
                        historyManager.listAdapter.itemList.insertItem(after.refListItem, after.position);
                        historyManager.applyChange(after);
                    }
                    index = nextIndex;
                }
                // lastOrNull also returns null when the last entry is a null change, as after a
                // refile to another note, so the before list is used then. An after list ending at
                // position 9 scrolls to row 9.
                HistoryManager.Change scrollTarget = CollectionsKt.lastOrNull(historyManager.current.after);
                if (scrollTarget == null) {
                    scrollTarget = CollectionsKt.lastOrNull(historyManager.current.before);
                }
                if (scrollTarget != null) {
                    historyManager.listAdapter.recyclerView.scrollToPosition(scrollTarget.position);
                }
                // historySize goes up by one on redo and down by one on undo.
                historyManager.historySize++;
            }
            undoQuickTool.updateButtons();
            // Unless keepSelection is set, a current record with any changes marks the adapter as
            // needing an update.
            if (!undoQuickTool.listAdapter.keepSelection) {
                HistoryManager.Record current = undoQuickTool.history.current;
                if (!current.before.isEmpty() || !current.after.isEmpty()) {
                    undoQuickTool.listAdapter.setNeedsUpdate(true);
                }
            }
            // Every row is redrawn, since the replay may have touched several of them.
            undoQuickTool.listAdapter.notifyDataSetChanged();
            return;
        }
        UndoQuickTool undoQuickTool = (UndoQuickTool) this.target;
        HistoryManager historyManager = undoQuickTool.history;
        historyManager.flushTyping();
        // Undo replays the current record itself, then steps back after the loop.
        Iterator<HistoryManager.Change> iterator = historyManager.current.before.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            HistoryManager.Change before = (HistoryManager.Change) next;
            HistoryManager.Change after = historyManager.current.after.get(index);
            OutlineNode node;
            // The node from the after state is the one now in the list, so it is the one passed to
            // foldHeader before its change is reverted.
            if (after != null) {
                node = after.refListItem;
            } else {
                node = null;
            }
            if (!(node instanceof ListItem)) {
                node = null;
            }
            ListItem listItem = (ListItem) node;
            if (listItem != null) {
                historyManager.listAdapter.foldHeader(listItem, after.position, false);
            }
            // This is the reverse of redo. When both sides are present, the before node, state and
            // position are restored. A change with only a before side is reinserted at its old
            // position, and one with only an after side is removed.
            if (before != null && after != null) {
                if (!Intrinsics.areEqual(before.refListItem, after.refListItem)) {
                    historyManager.listAdapter.itemList.replaceItem(after.refListItem, before.refListItem);
                }
                historyManager.applyChange(before);
                int beforePosition = before.position;
                if (beforePosition != after.position) {
                    historyManager.listAdapter.itemList.moveItem(before.refListItem, beforePosition);
                }
            } else if (before != null && after == null) {
                historyManager.listAdapter.itemList.insertItem(before.refListItem, before.position);
                historyManager.applyChange(before);
            } else if (before == null && after != null) {
                historyManager.listAdapter.itemList.removeItem(after.refListItem);
            }
            index = nextIndex;
        }
        // The last before change is preferred, since that state is now shown; the after list is
        // used when before is empty or ends in a null change.
        HistoryManager.Change scrollTarget = CollectionsKt.lastOrNull(historyManager.current.before);
        if (scrollTarget == null) {
            scrollTarget = CollectionsKt.lastOrNull(historyManager.current.after);
        }
        if (scrollTarget != null) {
            historyManager.listAdapter.recyclerView.scrollToPosition(scrollTarget.position);
        }
        HistoryManager.Record current = historyManager.current;
        HistoryManager.Record prev = current.prev;
        // A record without a predecessor leaves current where it is.
        historyManager.current = prev != null ? prev : current;
        historyManager.historySize--;
        undoQuickTool.updateButtons();
        // With keepSelection set, a return to a first record that holds no changes clears the
        // needs-update flag.
        if (undoQuickTool.listAdapter.keepSelection) {
            HistoryManager undoHistory = undoQuickTool.history;
            HistoryManager.Record currentRecord = undoHistory.current;
            HistoryManager.Record firstRecord = undoHistory.first;
            if (currentRecord == firstRecord && firstRecord != null && firstRecord.before.isEmpty() && firstRecord.after.isEmpty()) {
                undoQuickTool.listAdapter.setNeedsUpdate(false);
            }
        }
        undoQuickTool.listAdapter.notifyDataSetChanged();
    }

    public UndoRedoClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
}
