/*
 * Toolbox for the clipboard panel: cut and copy both run copyItems, while paste and clear go to
 * separate listener classes. copyItems snapshots every selected node into ClipboardStore as a
 * ClipboardEntry keyed by adapter position. For a cut it also removes the nodes and records the
 * removal with the undo controller. It also writes the rendered text of the selection, one line
 * per item, to the system clipboard.
 */
package app.toolbox;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import app.capture.CaptureUtilsKt;
import app.data.HistoryManager;
import app.editor.callbacks.ItemListAdapter;
import app.list.model.ListItem;
import app.list.model.OutlineItem;
import app.list.model.OutlineNode;

import com.weldera.cynedor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.ArraysKt;

public final class ClipboardToolbox implements Toolbox {

    public static final ClipboardToolboxCompanion Companion = new ClipboardToolboxCompanion(null);
    public int mode;
    public final int layoutRes;
    public int priority;

    public ClipboardToolbox(Context context) {
        this.layoutRes = R.layout.clipboard_toolbox;
        context.getString(R.string.toolbox_clipboard);
        this.mode = 2;
        this.priority = 2;
    }

    /**
     * The store is emptied up front, so even a call with nothing selected discards the previous
     * entries and puts empty text on the system clipboard. With a selection, the holders map is
     * cleared at the end, so a second call right after finds nothing selected.
     */
    public final void copyItems(ToolboxSwitcher switcher, final boolean cut) {

        StringBuilder stringBuilder = new StringBuilder();
        HolderRegistry selection = switcher.listAdapter.holderRegistry;

        List<OutlineNode> listItems = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();

        ClipboardStore.entries.clear();
        if (!selection.holders.isEmpty()) {
            for (Map.Entry<Integer, MarkedItem> entry : selection.holders.entrySet()) {
                Integer position = entry.getKey();
                MarkedItem item = entry.getValue();
                OutlineNode listItem = item.listItem;
                // Holders with a null node are skipped entirely: no entry, no text, no removal.
                if (listItem != null) {
                    if (cut) {
                        OutlineNode listItem2 = !(listItem instanceof ListItem) ? null : listItem;
                        if (listItem2 instanceof ListItem) {
                            // For a cut, a ListItem is first passed to foldHeader with false; then
                            // the node and its position are kept for the undo record before the
                            // node is removed from the item list.
                            switcher.listAdapter.foldHeader((ListItem) listItem2, position, false);
                        }
                        listItems.add(listItem);
                        positions.add(position);
                        switcher.listAdapter.itemList.removeItem(listItem);

                    }
                    // Fields the node's class lacks default to 0 for state and labelState and to
                    // null for the label; the entry is built from the node even after a cut has
                    // removed it from the list.
                    ClipboardEntry entry2 = new ClipboardEntry(item.listItem.getBuffer().toString(),
                            item.listItem.depth,
                            position,
                            item.listItem.getKind(),
                            (item.listItem instanceof OutlineItem) ? ((OutlineItem)(item.listItem)).state : 0,
                            (item.listItem instanceof ListItem) ? ((ListItem) item.listItem).labelState : 0,
                            (item.listItem instanceof ListItem) ? ((ListItem)item.listItem).getLabel() : null);
                    Map<Integer, ClipboardEntry> entries = ClipboardStore.entries;
                    // The key is the position the item had when copied; the paste listener sorts
                    // by it when nothing is selected.
                    entries.put(position, entry2);

                    // Current selection appended to stringBuilder
                    stringBuilder.append(item.listItem.render());
                    // Each item takes its own line, so items rendering as "a" and "b" become
                    // "a\nb\n".
                    stringBuilder.append('\n');
                }
            }

            if (cut) {
                ItemListAdapter.clearEditFocusDefaults(switcher.listAdapter, null, 1);
                ItemListAdapter listAdapter = switcher.listAdapter;

                // The 'to' list is all nulls, one per removed node; the paste listener passes the
                // same shape with the lists swapped.
                Object[] listItemsArray = new OutlineNode[listItems.size()];
                listAdapter.undoController.moveItems(
                        listItems,
                        (List) ArraysKt.asList(listItemsArray),
                        positions,
                        positions);
                listAdapter.setNeedsUpdate(true);
            }

            // A refresh is scheduled for copies as well as cuts.
            switcher.listAdapter.notifyDataSetChangedDelayed();
            selection.holders.clear();
        }
        // "clipboard" is the platform's clipboard service name; if the returned object is not a
        // ClipboardManager, the text is not published.
        Object systemService = switcher.activity.getSystemService("clipboard");
        ClipboardManager clipboard = (ClipboardManager) (!(systemService instanceof ClipboardManager) ? null : systemService);
        if (clipboard != null) {
            // The text goes out as plain text under the label "Note text", replacing the system
            // clipboard's current primary clip.
            clipboard.setPrimaryClip(ClipData.newPlainText("Note text", stringBuilder));
        }
    }

    @Override
    public boolean isFocusable() {
        return CaptureUtilsKt.isFocusable(this);
    }

    @Override
    public void attach(final ToolboxSwitcher switcher, View view) {
        // A null view leaves all four controls unwired.
        if (view != null) {
            ((ImageButton) view.findViewById(R.id.toolbox_clipboard_cut)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    copyItems(switcher, true);
                }
            });

            ((ImageButton) view.findViewById(R.id.toolbox_clipboard_copy)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    copyItems(switcher, false);
                }
            });

            ((ImageButton) view.findViewById(R.id.toolbox_clipboard_paste)).setOnClickListener(new ClipboardPasteListener(this, switcher));
            ((Button) view.findViewById(R.id.toolbox_clipboard_clear)).setOnClickListener(new ClipboardClearListener(switcher));
        }
    }

    @Override
    public void detach(ToolboxSwitcher switcher, View view) {
    }

    @Override
    public boolean isSelectable() {
        // mode starts at 2 here, so this returns false unless mode is changed.
        return getIndex() == 1;
    }

    @Override
    public boolean isAnimated() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return layoutRes;
    }

    @Override
    public int getMode() {
        // Returns priority; getIndex returns mode.
        return priority;
    }

    @Override
    public int getIndex() {
        return mode;
    }

    public static final class ClipboardToolboxCompanion {
        public ClipboardToolboxCompanion(DefaultConstructorMarker marker) {
        }
    }

    /**
     * Value type for one copied item: text, depth, source position, kind, the OutlineItem state,
     * the ListItem label state and the label. Equality, hashing and toString cover all seven
     * fields.
     */
    public static final class ClipboardEntry {

        public final String content;
        public final int level;
        public final int position;
        public final int itemType;
        public final int checkboxState;
        public final int todoState;
        public final String todoLabel;

        public ClipboardEntry(String content, int level, int position, int itemType, int checkboxState, int todoState, String todoLabel) {
            this.content = content;
            this.level = level;
            this.position = position;
            this.itemType = itemType;
            this.checkboxState = checkboxState;
            this.todoState = todoState;
            this.todoLabel = todoLabel;
        }

        public boolean equals(Object other) {
            ClipboardEntry entry;
            if (this == other) {
                return true;
            }
            // Intrinsics.areEqual compares the two string fields null-safely, while the ints
            // compare directly.
            return (other instanceof ClipboardEntry) && Intrinsics.areEqual(this.content, (entry = (ClipboardEntry) other).content) && this.level == entry.level && this.position == entry.position && this.itemType == entry.itemType && this.checkboxState == entry.checkboxState && this.todoState == entry.todoState && Intrinsics.areEqual(this.todoLabel, entry.todoLabel);
        }

        @Override
        public int hashCode() {
            String str = this.content;
            // This is a 31-multiplier hash over the fields in declaration order, with a null
            // string counting as 0; with every other field 0 or null, level 1 hashes to 31^5 =
            // 28629151.
            return ((((((((((((str != null ? str.hashCode() : 0) * 31) + this.level) * 31) + this.position) * 31) + this.itemType) * 31) + this.checkboxState) * 31) + this.todoState) * 31) + (this.todoLabel != null ? this.todoLabel.hashCode() : 0);
        }

        @Override
        public String toString() {
            StringBuilder s = new StringBuilder("ClipboardEntry(content=");
            s.append(this.content);
            s.append(", level=");
            s.append(this.level);
            s.append(", position=");
            s.append(this.position);
            s.append(", itemType=");
            s.append(this.itemType);
            s.append(", checkboxState=");
            s.append(this.checkboxState);
            s.append(", todoState=");
            s.append(this.todoState);
            s.append(", todoLabel=");
            s.append(this.todoLabel);
            s.append(")");

            return s.toString();
        }
    }

}
