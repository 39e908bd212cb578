/*
 * Keeps an undo history for outline list edits as a doubly linked chain of Record snapshots,
 * capped at 50 counted entries. Callers snapshot nodes before and after an edit through
 * recordItemChange, recordChanges, moveItems or recordEdit. Each of these builds Change values
 * with createChange and hands a Record to pushRecord. pushRecord links the record after current,
 * drops the oldest record once the cap is reached, finishes any pending typing record and notifies
 * listeners. applyChange writes a stored Change back onto its node. While recording is false,
 * pushRecord ignores new records.
 */
package app.data;

import android.util.Log;

import app.list.model.ListItem;
import app.list.model.OutlineItem;
import app.list.model.OutlineNode;
import app.editor.callbacks.ItemListAdapter;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class HistoryManager {

    public final ItemListAdapter listAdapter;
    /**
     * Newest record. New records are linked after it, so whatever its next pointed to is replaced.
     */
    public Record current;
    /**
     * Oldest kept record. pushRecord advances it by one each time the cap is already reached.
     */
    public Record first;
    /**
     * Counts pushed records up to maxHistorySize and does not include the initial empty base
     * record.
     */
    public int historySize;
    /**
     * When false, pushRecord returns at once, so no record is linked, typing is not flushed and
     * listeners are not told.
     */
    public boolean recording;
    /**
     * Pending record whose first after-change receives typingBuffer's text when flushTyping runs;
     * null when no typing is pending.
     */
    public Record typingRecord;
    public StringBuilder typingBuffer;
    /**
     * Reset to 0 together with the buffer in flushTyping.
     */
    public int typingCount;

    public interface Listener {

        void onChange();

    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Notified after each record pushRecord accepts; it starts as an empty immutable set, so
     * adding listeners means assigning a new set.
     */
    public Set<? extends Listener> listeners;

    public HistoryManager(ItemListAdapter listAdapter) {
        this.listAdapter = listAdapter;
        // The chain starts with one empty base record that is both first and current and stands
        // for the state before any edit.
        first = current =
          new Record(CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null);
        typingBuffer = new StringBuilder();
        listeners = SetsKt.emptySet();
        recording = true;
    }

    public static final Companion Companion = new Companion();

    public static final String TAG = "History";

    /**
     * Cap on counted records; pushRecord shows how the oldest one is dropped.
     */
    private static final int maxHistorySize = 50;

    /**
     * One undo step: before holds node states prior to the edit and after holds the states
     * following it, linked to neighbouring steps by prev and next.
     */
    public static final class Record {
        public final List<Change> before;
        public final List<Change> after;
        public Record prev;
        public Record next;

        public Record(List<Change> before, List<Change> after, Record prev, Record next) {
            this.before = before;
            this.after = after;
            this.prev = prev;
            // A newly created record is always the newest one and has no successor yet.
            this.next = null;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Record)) {
                return false;
            }
            Record record = (Record) other;
            return Objects.equals(before, record.before)
              && Objects.equals(after, record.after)
              && Objects.equals(prev, record.prev)
              && Objects.equals(next, record.next);
        }

        @Override
        public int hashCode() {
            int result = before != null ? before.hashCode() : 0;
            result = result * 31 + (after != null ? after.hashCode() : 0);
            result = result * 31 + (prev != null ? 1 : 0);
            return result * 31 + (next != null ? next.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Record(before=" + before + ", after=" + after + ", hasPrev=" + (prev != null) + ", next=" + next + ")";
        }
    }

    /**
     * Snapshot of one node's state at a list position. content is mutable so that flushTyping can
     * replace it with the final typed text.
     */
    public static final class Change {
        /**
         * The live node the snapshot was taken from; applyChange writes back onto this same
         * object.
         */
        public final OutlineNode refListItem;
        public final int position;
        public String content;
        public final int level;
        public final int itemType;
        public final String todoLabel;
        public final int todoState;
        public final int checkboxState;

        public Change(
          OutlineNode refListItem,
          int position,
          String content,
          int level,
          int itemType,
          String todoLabel,
          int todoState,
          int checkboxState) {
            this.refListItem = refListItem;
            this.position = position;
            this.content = content;
            this.level = level;
            this.itemType = itemType;
            this.todoLabel = todoLabel;
            this.todoState = todoState;
            this.checkboxState = checkboxState;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Change)) {
                return false;
            }
            Change change = (Change) other;
            return Objects.equals(refListItem, change.refListItem)
              && position == change.position
              && Objects.equals(content, change.content)
              && level == change.level
              && itemType == change.itemType
              && Objects.equals(todoLabel, change.todoLabel)
              && todoState == change.todoState
              && checkboxState == change.checkboxState;
        }

        @Override
        public int hashCode() {
            int result = refListItem != null ? refListItem.hashCode() : 0;
            result = result * 31 + position;
            result = result * 31 + (content != null ? content.hashCode() : 0);
            result = result * 31 + level;
            result = result * 31 + itemType;
            result = result * 31 + (todoLabel != null ? todoLabel.hashCode() : 0);
            result = result * 31 + todoState;
            return result * 31 + checkboxState;
        }

        @Override
        public String toString() {
            return "Change(refListItem=" + refListItem
              + ", position=" + position
              + ", content=" + content
              + ", level=" + level
              + ", itemType=" + itemType
              + ", todoLabel=" + todoLabel
              + ", todoState=" + todoState
              + ", checkboxState=" + checkboxState
              + ")";
        }
    }

    /**
     * Restores a snapshot onto its node. It always sets content and depth, sets label fields only
     * for a ListItem, and sets checkbox state only for an OutlineItem. position is not read here.
     * A null change throws at the first field access.
     */
    public void applyChange(Change change) {

        var listItem = change.refListItem;
        listItem.setContent(change.content);
        listItem.setDepth(change.level);

        if (listItem instanceof ListItem) {
            ((ListItem) listItem).setLabel(change.todoState, change.todoLabel);
        }

        if (listItem instanceof OutlineItem) {
            ((OutlineItem) listItem).setState(change.checkboxState, false);
        }
    }

    /**
     * Finalises pending typing by writing the buffered text into the first after-change of
     * typingRecord, then clears the record, the buffer and the count. It does nothing when no
     * typing record is pending.
     */
    public void flushTyping() {
        if (typingRecord != null) {

            if (typingRecord != null && typingRecord.after != null) {
                Change afterChange = CollectionsKt.firstOrNull(typingRecord.after);
                // An empty after list gives null from firstOrNull, and then only the reset below
                // happens.
                if (afterChange != null) {
                    afterChange.content = typingBuffer.toString();
                }
            }

            typingRecord = null;
            StringsKt.clear(typingBuffer);
            typingCount = 0;
        }
    }

    /**
     * Records a one-node change. Either node may be null, which gives a one-element list holding
     * null because createChange returns null for it.
     */
    public void recordItemChange(OutlineNode listItemBefore,
                                 OutlineNode listItemAfter,
                                 int beforePosition,
                                 int afterPosition) {

        var before = CollectionsKt.listOf(createChange(listItemBefore, beforePosition));
        var after = CollectionsKt.listOf(createChange(listItemAfter, afterPosition));

        pushRecord(new Record(before, after, current, null), true);
    }

    public void recordChanges(List<Change> before, List<Change> after) {
        pushRecord(new Record(before, after, current, null), true);
    }

    /**
     * Records a move as paired lists of nodes and positions. Each node list must match its
     * position list in size, or createChanges returns a list holding one null instead.
     */
    public void moveItems(List<OutlineNode> fromListItems, List<OutlineNode> toListItems, List<Integer> fromPositions, List<Integer> toPositions) {
        var before = createChanges(fromListItems, fromPositions);
        var after = createChanges(toListItems, toPositions);
        pushRecord(new Record(before, after, current, null), true);
    }

    /**
     * Appends record after current and cuts off any records that followed current. Every caller
     * here builds the record with prev set to current, which matches this link.
     */
    public void pushRecord(Record record, boolean commitTypingFirst) {
        if (!recording) {
            return;
        }

        current.next = record;
        current = record;

        // Example: after 50 pushes historySize is 50 and the chain holds the base record plus 50.
        // The 51st push moves first to the next record and clears its prev, so the chain stays at
        // 51 records and historySize stays 50.
        if (historySize >= maxHistorySize) {
            first = first != null ? first.next : null;
            if (first != null) {
                first.prev = null;
            }
        } else {
            historySize += 1;
        }

        // Typing is flushed after the new record is linked, so the pending typing record has its
        // final text before listeners run.
        if (commitTypingFirst) {
            flushTyping();
        }

        for (var listener : listeners) {
            listener.onChange();
        }
    }

    /**
     * Snapshots a node. content is taken as a String from its buffer, so later buffer edits don't
     * alter it. A node that is not a ListItem gets a null label and state 0; a node that is not an
     * OutlineItem gets checkbox state 0. A null node gives null.
     */
    public Change createChange(OutlineNode listItem, int position) {

        if (listItem == null) {
            return null;
        }

        return new Change(
          listItem,
          position,
          listItem.getBuffer().toString(),
          listItem.depth,
          listItem.getKind(),
          listItem instanceof ListItem ? ((ListItem) listItem).getLabel() : null,
          listItem instanceof ListItem ? ((ListItem) listItem).labelState : 0,
          listItem instanceof OutlineItem ? ((OutlineItem) listItem).state : 0
        );
    }

    /**
     * Pairs node i with position i; for example, two nodes with positions [3, 4] give two Changes
     * at 3 and 4. On a size mismatch it logs an error and returns a one-element list holding null
     * rather than throwing.
     */
    public List<Change> createChanges(List<? extends OutlineNode> listItems, List<Integer> positions) {

        if (listItems.size() != positions.size()) {
            Log.e(TAG, "Provided args are not aligned");
            return CollectionsKt.listOf((Change) null);
        }

        List<Change> returnList = new ArrayList<>();
        //noinspection Convert2streamapi
        for (int index = 0; index < listItems.size(); index++) {
            returnList.add(createChange(listItems.get(index), positions.get(index)));
        }

        return returnList;
    }

    // Records the state of the item before and after the block modifies it.
    public void recordEdit(OutlineNode listItem, int position, Function1<? super OutlineNode, Unit> block) {
        var before = CollectionsKt.listOf(createChange(listItem, position));
        // The block runs between the two snapshots, so before and after differ only by what it
        // changed. If the block throws, nothing is recorded.
        block.invoke(listItem);
        var after = CollectionsKt.listOf(createChange(listItem, position));
        pushRecord(new Record(before, after, current, null), true);
    }

}
