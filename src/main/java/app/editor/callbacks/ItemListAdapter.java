/*
 * Drives a RecyclerView from an OrgDocument: getItemCount and getItemViewType read the document,
 * onCreateViewHolder picks a holder class for each view type, and onBindViewHolder fills in text,
 * state views, heading styles, indentation and marks. Edit paths such as insertItem, moveItem,
 * removeItem and commitEdit record the change with the HistoryManager and raise the needs-update
 * flag through setNeedsUpdate. They then notify a range that SubtreeCollector computes around the
 * touched node. Fold state lives in node attributes: childrenfoldstate on headers and foldstate on
 * hidden nodes, which are rendered as bare type-0 rows. A caret range saved by setSelectionRange
 * is applied once by the next bind of pendingPosition, so it must be saved before the notify.
 */
package app.editor.callbacks;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.ButtonVisibilityTask;
import app.data.HistoryManager;
import app.data.QuickToolAction;
import app.data.QuickTools;
import app.files.view.TodoTextStyles;
import app.cynedor.ui.FontUtilsKt;
import app.list.holder.BaseItemView;
import app.list.holder.CheckboxItemHolder;
import app.list.holder.NoteListItemView;
import app.list.holder.HeaderItemView;
import app.list.holder.HeaderItemViewHolder;
import app.list.holder.ListItemHolder;
import app.list.holder.NoteItemView;
import app.list.holder.NoteItemViewHolder;
import app.list.holder.SimpleItemView;
import app.list.holder.SimpleItemViewHolder;
import app.list.model.ListItem;
import app.list.model.OrgDocument;
import app.list.model.OutlineItem;
import app.list.model.OutlineNode;
import app.list.model.PlainTextNode;
import app.list.model.SubtreeCollector;
import app.toolbox.HolderRegistry;
import app.toolbox.ToolboxSwitcher;
import app.util.NoOpIntHandler;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.weldera.cynedor.R;
import com.weldera.cynedor.state.CheckboxItemStateView;
import com.weldera.cynedor.state.TodoItemStateView;
import com.weldera.cynedor.util.SoftInputUtils;
import com.weldera.cynedor.view.ItemEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter bridging {@link OrgDocument} outline data to the editor RecyclerView. Owns selection,
 * fold state, and subtree diff notification.
 */
public final class ItemListAdapter extends RecyclerView.Adapter {

    public static final Companion Companion = new Companion(null);

    /**
     * Copied into every holder of a non-zero view type when that holder is created, so replacing
     * it later does not reach existing holders. selectItem also reads its controller and toolbox
     * to choose between multi-select marking and plain selection.
     */
    public ToolboxSwitcher toolboxSwitcher;

    /**
     * Buttons whose enabled state selectItem recomputes for each newly selected holder; also
     * copied into holders of non-zero view types at creation.
     */
    public QuickTools quickTools;

    /**
     * Holder last passed to selectItem; null means nothing is selected, as hasSelection reports.
     * commitEdit reads the caret from it, and clearEditFocusDefaults clears its view's focus.
     */
    public ListItemHolder focusedHolder;

    /**
     * Set to true by removeItem once the removal has been notified.
     */
    public boolean removing;

    public boolean paused;

    /**
     * Set to true by moveItem after the converted item has been recorded.
     */
    public boolean moved;

    /**
     * Holds the needs-update flag. It is written only through setNeedsUpdate, and only while
     * bindingEnabled is true, and it is returned by getNeedsUpdate.
     */
    public boolean keepSelection;

    /**
     * When true, the next selectItem call still updates selectedPosition, previousPosition and
     * focusedHolder. It then clears this flag and returns before touching tools, marks or the
     * toolbox.
     */
    public boolean skipNextSelect;

    /**
     * Marked holders keyed by position. selectItem adds or removes entries in multi-select mode,
     * and onBindViewHolder restores each row's marked state by looking up its layout position.
     */
    public HolderRegistry holderRegistry = new HolderRegistry();

    public final boolean allowMultiSelect;

    /**
     * Set to 2 at construction and again by every applyFoldState call.
     */
    public int foldMode;

    /**
     * Undo history built around this adapter. Inserts, moves and removals go through
     * recordItemChange with the old and new node, commits go through recordEdit, and selectItem
     * flushes pending typing before moving the selection.
     */
    public final HistoryManager undoController;

    /**
     * Used for scrolling and, in removeItem, for finding the holder that now sits at an adapter
     * position.
     */
    public RecyclerView recyclerView;

    /**
     * Backing document; its size is the item count and the default position for appended items.
     */
    public OrgDocument itemList;

    /**
     * When true, a row whose text buffer is empty shows the hint "[Empty]"; otherwise the hint is
     * cleared.
     */
    public final boolean showEmptyHint;

    /**
     * False only while onBindViewHolder binds a visible node, so any setNeedsUpdate call made
     * during that bind leaves the needs-update flag unchanged.
     */
    public boolean bindingEnabled;

    /**
     * Last position passed to scrollToPosition, or -1 before any scroll.
     */
    public int scrollTarget;

    /**
     * Callback recorded by scrollToPosition together with scrollTarget; starts as
     * IgnoreAdapterItem.INSTANCE.
     */
    public Function1<? super BaseItemView, Unit> selectCallback;

    /**
     * Position given to the latest selectItem call, or -1 for none; the previous value moves to
     * previousPosition.
     */
    public int selectedPosition;

    public int previousPosition;

    /**
     * Pending caret range for the row at pendingPosition; -1 in all three fields means nothing is
     * pending. onBindViewHolder applies it once and resets all three to -1.
     */
    public int selectionStart;

    public int selectionEnd;

    public int pendingPosition;

    public List<? extends SelectionListener> listeners;

    /**
     * Edit texts that clearEditFocus unfocuses. It starts as an empty set, so clearEditFocus does
     * nothing until the set is replaced.
     */
    public Set<? extends EditText> editTextsWithFocus;

    public static OutlineNode insertItemDefaults(ItemListAdapter adapter, String content, int level, int position, int kind, int checkState, int todoState, String todoKeyword, boolean notify, int mask) {
        return adapter.insertItem((mask & 1) != 0 ? "" : content, (mask & 2) != 0 ? 0 : level, (mask & 4) != 0 ? adapter.itemList.size : position,
                (mask & 8) != 0 ? 3 : kind, (mask & 0x10) != 0 ? 0 : checkState, (mask & 0x20) == 0 ? todoState : 0,
                (mask & 0x40) != 0 ? null : todoKeyword, (mask & 0x80) != 0 ? true : notify);
    }

    /**
     * Applies the same mask bits 0x1 to 0x20 as insertItemDefaults and scrolls to the resolved
     * position. It then inserts with a null keyword and mask 0x80, so the insert is always
     * recorded and notified. With mask 0x7F, as addItem() uses, an empty plain-text node of level
     * 0 is appended at itemList.size.
     */
    public static OutlineNode insertAndScrollDefaults(ItemListAdapter adapter, String content, int level, int position, int kind, int checkState, int todoState, String todoKeyword, int mask) {
        String text;
        if ((mask & 1) != 0) {
            text = "";
        } else {
            text = content;
        }
        int itemLevel = (mask & 2) != 0 ? 0 : level;
        // Position is resolved here, before the scroll, so the scroll and the insert use the same
        // index.
        if ((mask & 4) != 0) {
            position = adapter.itemList.size;
        }
        int itemKind = (mask & 8) != 0 ? 3 : kind;
        int itemCheckState = (mask & 0x10) != 0 ? 0 : checkState;
        int itemTodoState = (mask & 0x20) != 0 ? 0 : todoState;
        adapter.scrollToPosition(position, IgnoreAdapterItem.INSTANCE);
        return insertItemDefaults(adapter, text, itemLevel, position, itemKind, itemCheckState, itemTodoState, null, false, 128);
    }

    /**
     * Only clears focus on the focused holder's view, when there is one; the selection fields stay
     * as they are.
     */
    public static void clearEditFocusDefaults(ItemListAdapter adapter, Function0 onNothingSelected, int mask) {
        RecyclerView.ViewHolder selectedView = adapter.focusedHolder;
        if (selectedView != null) {
            selectedView.itemView.clearFocus();
        }
    }

    /**
     * Sets a header's childrenfoldstate and the visibility of every node collected below it. A
     * null foldState advances the stored state (2 when absent) through nextFoldState: 0 to 1, 1 to
     * 2, 2 to 0. Nested headers copy the new state and are hidden only in state 0, while other
     * nodes are hidden in states 0 and 1. So state 2 shows everything, 1 keeps only sub-headers
     * and 0 hides the whole subtree. With notify, the range starts itemsBefore rows above position
     * and spans the collected nodes.
     */
    public final void applyFoldState(ListItem headerItem, int position, Integer foldState, boolean notify) {
        int state;
        if (foldState != null) {
            state = foldState;
        } else {
            Integer currentState = headerItem.getIntAttribute("childrenfoldstate");
            state = nextFoldState(currentState != null ? currentState.intValue() : 2);
        }
        SubtreeCollector.Result block = null;
        // State 1 is skipped, advancing to 2, when the node that findAncestorAtDepth$default
        // returns for the header exists and is not deeper than the header.
        if (state == 1) {
            OutlineNode firstChild = OutlineNode.findAncestorAtDepth$default(headerItem, 0, 1, null);
            if (firstChild != null && firstChild.depth <= headerItem.depth) {
                state = nextFoldState(state);
            }
        }
        foldMode = 2;
        headerItem.attributes.put("childrenfoldstate", state);
        List<OutlineNode> subtree = SubtreeCollector.INSTANCE.collectSubtreeByLevel(headerItem).subtree;
        // The first collected node is skipped; this relies on the collected list being non-empty,
        // since subList(1, 0) throws.
        for (OutlineNode child : subtree.subList(1, subtree.size())) {
            boolean collapsed;
            if (child.getKind() == 1) {
                child.attributes.put("childrenfoldstate", state);
                collapsed = state == 0;
            } else {
                collapsed = Arrays.asList(new Integer[]{0, 1}).contains(state);
            }
            // A true foldstate makes getItemViewType return 0 and makes onBindViewHolder skip the
            // node.
            child.attributes.put("foldstate", collapsed);
        }
        if (notify) {
            SubtreeCollector subtreeCollector = SubtreeCollector.INSTANCE;
            // Collected again after the attributes change; an empty by-level result falls back to
            // collectSubtree, as in notifyBlockChanged.
            SubtreeCollector.Result levelBlock = subtreeCollector.collectSubtreeByLevel(headerItem);
            if (!levelBlock.subtree.isEmpty()) {
                block = levelBlock;
            }
            if (block == null) {
                block = subtreeCollector.collectSubtree(headerItem);
            }
            notifyItemRangeChanged(position - block.itemsBefore, block.subtree.size());
        }
    }

    /**
     * Replaces the holder's node with itemList.convertItem(node, n, n2) and refreshes the block
     * around the result. A header is first unfolded without notifying, so its subtree is shown
     * again before conversion. Undo receives the old and new node at the holder's layout position.
     * With updateSelection, the caret range is saved before the notify so the rebind restores it,
     * and the row is scrolled to. A holder without an item does nothing.
     */
    public final void moveItem(ListItemHolder listItemHolder, int n, int n2, boolean updateSelection) {
        OutlineNode outlineNode = listItemHolder.item;
        if (outlineNode != null) {
            ListItem listItem = outlineNode instanceof ListItem ? (ListItem) outlineNode : null;
            if (listItem != null) {
                foldHeader(listItem, listItemHolder.getLayoutPosition(), false);
            }
            OutlineNode newItem = itemList.convertItem(outlineNode, n, n2);
            undoController.recordItemChange(outlineNode, newItem, listItemHolder.getLayoutPosition(), listItemHolder.getLayoutPosition());
            moved = true;
            if (updateSelection) {
                EditText itemText = (ItemEditText) listItemHolder.itemView.findViewById(R.id.item_text);
                int start = itemText.getSelectionStart();
                EditText itemText2 = (ItemEditText) listItemHolder.itemView.findViewById(R.id.item_text);
                setSelectionRange(start, itemText2.getSelectionEnd(), listItemHolder.getLayoutPosition());
                scrollToPosition(listItemHolder.getLayoutPosition(), IgnoreAdapterItem.INSTANCE);
            }
            setNeedsUpdate(true);
            notifyBlockChanged(newItem, listItemHolder.getLayoutPosition());
        }
    }

    public final OutlineNode insertItem(String content, int level, int position, int kind, int checkState, int todoState, String todoKeyword, boolean notify) {
        OutlineNode item;
        switch (kind) {
            case 1:
                item = new ListItem(content, level, todoState, todoKeyword);
                itemList.insertItem(item, position);
                break;
            case 2:
                item = new OutlineItem(content, level, checkState);
                itemList.insertItem(item, position);
                break;
            default:
                item = new PlainTextNode(content);
                itemList.insertItem(item, position);
                break;
        }
        // Recorded as a change from null to the new node, then notified as an insert plus a block
        // change, so neighbouring rows rebind too.
        if (notify) {
            undoController.recordItemChange(null, item, position, position);
            setNeedsUpdate(true);
            notifyItemInserted(position);
            notifyBlockChanged(item, position);
        }
        return item;
    }

    /**
     * Binds rows of kinds other than 1 and 2: the text as a spannable, a blank level indicator,
     * the empty-text hint, font, colour and scaled size. The indent is one more than the depth of
     * findNextTopLevelSibling's result, or 1 when that is null.
     */
    public final void bindTextHolder(ListItemHolder listItemHolder, OutlineNode outlineNode) {
        listItemHolder.item = outlineNode;
        listItemHolder.getTextItem().setText(outlineNode.getBuffer(), TextView.BufferType.SPANNABLE);
        listItemHolder.getTextLevelIndicator().setText("");
        EditText noteText = listItemHolder.getTextItem();
        noteText.setHint(showEmptyHint && outlineNode.getBuffer().length() == 0 ? "[Empty]" : null);
        TextView levelIndicator = listItemHolder.getTextLevelIndicator();
        Context context = levelIndicator.getContext();
        int fontResId = FontUtilsKt.getFontFamilyResId(context);
        int sdk = Build.VERSION.SDK_INT;
        // Resources.getFont needs API 26; on older devices the view keeps its default typeface.
        if (sdk >= 26) {
            levelIndicator.setTypeface(levelIndicator.getResources().getFont(fontResId), 0);
        }
        levelIndicator.setTextColor(levelIndicator.getResources().getColor(R.color.itemBackground, null));
        FontUtilsKt.setScaledTextSize(levelIndicator, R.dimen.textsize_normal);
        ItemEditText itemText = listItemHolder.getTextItem();
        Context itemContext = itemText.getContext();
        int itemFontResId = FontUtilsKt.getFontFamilyResId(itemContext);
        if (sdk >= 26) {
            itemText.setTypeface(itemText.getResources().getFont(itemFontResId), 0);
        }
        itemText.setTextColor(itemText.getResources().getColor(R.color.contentText, null));
        FontUtilsKt.setScaledTextSize(itemText, R.dimen.textsize_normal);
        View view = listItemHolder.itemView;
        if (view instanceof BaseItemView) {
            BaseItemView baseItem = (BaseItemView) view;
            OutlineNode topLevel = outlineNode.findNextTopLevelSibling();
            baseItem.setLevelIndent((topLevel != null ? topLevel.depth : 0) + 1, R.dimen.small_pad);
        }
    }

    /**
     * Hides the soft keyboard for each tracked edit text, then clears its focus.
     */
    public final void clearEditFocus() {
        for (EditText view : editTextsWithFocus) {
            SoftInputUtils softInputUtils = SoftInputUtils.INSTANCE;
            Context context = view.getContext();
            softInputUtils.hideSoftInput(context, view, NoOpIntHandler.INSTANCE);
            view.clearFocus();
        }
    }

    /**
     * Starts at itemList.head and steps through findAncestorAtDepth(1) until a kind-1 node
     * appears; returns null if the chain ends first.
     */
    public final OutlineNode firstHeaderItem() {
        OutlineNode node = itemList.head;
        OutlineNode header = null;
        for (; node != null; node = node.findAncestorAtDepth(1)) {
            if (node.getKind() == 1) {
                header = node;
                break;
            }
        }
        return header;
    }

    /**
     * Counts every node, folded ones included. Those still get a row, of view type 0, which
     * onBindViewHolder leaves unbound.
     */
    @Override
    public int getItemCount() {
        return itemList.size;
    }

    public final boolean hasSelection() {
        return focusedHolder != null;
    }

    /**
     * Uses the adapter position, unlike refreshBlockAt, which uses the layout position.
     */
    public final void refreshItemBlock(ListItemHolder listItemHolder) {
        OutlineNode outlineNode = listItemHolder.item;
        if (outlineNode != null) {
            notifyBlockChanged(outlineNode, listItemHolder.getAdapterPosition());
        }
    }

    /**
     * Rebinds the node's block together with the blocks just before and after it in one
     * notifyItemRangeChanged call, with n as the node's current position. A block is the by-level
     * subtree, or collectSubtree's result when that is empty. The neighbours come from
     * findNextSiblingAtDepth(1) or nextSibling of the first node, and from findAncestorAtDepth(1)
     * or parent of the last node. Each neighbour block is collected by level when that neighbour
     * is a header.
     */
    public final void notifyBlockChanged(OutlineNode outlineNode, int n) {
        SubtreeCollector subtreeCollector = SubtreeCollector.INSTANCE;
        SubtreeCollector.Result block = subtreeCollector.collectSubtreeByLevel(outlineNode);
        boolean hasLevelBlock = !block.subtree.isEmpty();
        Integer nextBlockSize = null;
        if (!hasLevelBlock) {
            block = null;
        }
        if (block == null) {
            block = subtreeCollector.collectSubtree(outlineNode);
        }
        OutlineNode first = CollectionsKt.first(block.subtree);
        OutlineNode before = first.findNextSiblingAtDepth(1);
        if (before == null) {
            before = first.nextSibling;
        }
        OutlineNode last = CollectionsKt.last(block.subtree);
        OutlineNode after = last.findAncestorAtDepth(1);
        if (after == null) {
            after = last.parent;
        }
        SubtreeCollector.Result prevBlock;
        if (before != null) {
            if (before.getKind() == 1) {
                prevBlock = subtreeCollector.collectSubtreeByLevel(before);
            } else {
                prevBlock = subtreeCollector.collectSubtree(before);
            }
        } else {
            prevBlock = null;
        }
        SubtreeCollector.Result nextBlock;
        if (after != null) {
            if (after.getKind() == 1) {
                nextBlock = subtreeCollector.collectSubtreeByLevel(after);
            } else {
                nextBlock = subtreeCollector.collectSubtree(after);
            }
        } else {
            nextBlock = null;
        }
        // With a previous block, the start position is lowered by one for each node stepped; if
        // the walk runs out without meeting prevFirst, the start becomes -1. Without a previous
        // block, the start moves up by the block's itemsBefore.
        if (prevBlock != null) {
            OutlineNode prevFirst = CollectionsKt.first(prevBlock.subtree);
            // Walk back to the first item of the previous block, moving the start position with it
            for (; outlineNode != null && !Intrinsics.areEqual(outlineNode, prevFirst); outlineNode = outlineNode.nextSibling) {
                n--;
            }
            if (!Intrinsics.areEqual(outlineNode, prevFirst)) {
                n = -1;
            }
        } else {
            n -= block.itemsBefore;
        }
        StringBuilder prevBuilder = GeneratedOutlineSupport.builderOf("prevBlockSize=");
        List<OutlineNode> prevSubtree;
        Integer prevBlockSize;
        if (prevBlock != null && (prevSubtree = prevBlock.subtree) != null) {
            prevBlockSize = prevSubtree.size();
        } else {
            prevBlockSize = null;
        }
        prevBuilder.append(prevBlockSize).toString();
        block.subtree.size();
        StringBuilder nextBuilder = new StringBuilder().append("nextBlockSize=");
        if (nextBlock != null) {
            List<OutlineNode> nextSubtree = nextBlock.subtree;
            if (nextSubtree != null) {
                nextBlockSize = nextSubtree.size();
            }
        }
        nextBuilder.append(nextBlockSize).toString();
        int nextSize = 0;
        List<OutlineNode> prevItems;
        int prevSize;
        if (prevBlock != null && (prevItems = prevBlock.subtree) != null) {
            prevSize = prevItems.size();
        } else {
            prevSize = 0;
        }
        // The count starts as the sum of the three block sizes, with any missing block counting as
        // 0.
        int currentAndPrev = block.subtree.size() + prevSize;
        if (nextBlock != null) {
            List<OutlineNode> nextItems = nextBlock.subtree;
            if (nextItems != null) {
                nextSize = nextItems.size();
            }
        }
        int count = currentAndPrev + nextSize;
        // Worked example: a current block of 3, a previous block of 2 and a next block of 4 give
        // 9. If first is a header of depth 2, after has depth 3 and before is a header of depth 1,
        // the next block is dropped (9-4=5). Since first is also deeper than before, the current
        // block is dropped too (5-3=2), leaving only the previous block's 2 rows.
        if (nextBlock != null && (first.getKind() == 1 && first.depth < after.depth || prevBlock != null && before.getKind() == 1 && before.depth < after.depth)) {
            count -= nextBlock.subtree.size();
        }
        if (prevBlock != null && first.getKind() == 1 && before.getKind() == 1 && first.depth > before.depth) {
            count -= block.subtree.size();
        }
        // A count of 0 or less sends no notification.
        if (count > 0) {
            notifyItemRangeChanged(n, count);
        }
    }

    /**
     * Posts notifyDataSetChanged to the main looper 30 ms later instead of running it inside the
     * current call.
     */
    public final void notifyDataSetChangedDelayed() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> notifyDataSetChanged(), 30L);
    }

    /**
     * The holder must be a ListItemHolder; any other holder throws ClassCastException here.
     */
    public final void refreshHolder(RecyclerView.ViewHolder vh) {
        refreshItemBlock((ListItemHolder) vh);
    }

    /**
     * Saves the caret range n2..n3 for row n, scrolls there and rebinds the row, so
     * onBindViewHolder applies the range.
     */
    public final void markItemSelected(int n, ListItemHolder listItemHolder, int n2, int n3) {
        setNeedsUpdate(true);
        selectionStart = n2;
        selectionEnd = n3;
        pendingPosition = n;
        scrollToPosition(n, IgnoreAdapterItem.INSTANCE);
        notifyItemChanged(n);
    }

    /**
     * First flushes pending typing into the undo history, then records the new position and
     * holder. Each quick-tool button is enabled only if its action applies to the holder, and
     * applicable actions reset their state; a snapshot of the enabled flags goes to
     * ButtonVisibilityTask 30 ms later. new Handler() binds to the calling thread's Looper, so
     * this method must run on a thread that has one. A null holder hides the toolbox panel
     * controller.
     */
    public final void selectItem(int n, ListItemHolder listItemHolder) {
        undoController.flushTyping();
        previousPosition = selectedPosition;
        selectedPosition = n;
        focusedHolder = listItemHolder;
        if (skipNextSelect) {
            skipNextSelect = false;
            return;
        }
        QuickTools tools = quickTools;
        if (tools != null) {
            Map<Button, QuickToolAction> toolsByButton = tools.toolsByButton;
            Map<Button, Boolean> enabledByButton = new LinkedHashMap<>();
            for (Map.Entry<Button, QuickToolAction> entry : toolsByButton.entrySet()) {
                Button key = entry.getKey();
                boolean applicable = entry.getValue().isApplicable(listItemHolder);
                entry.getKey().setEnabled(applicable);
                if (applicable) {
                    entry.getValue().resetState(listItemHolder);
                }
                enabledByButton.put(key, applicable);
            }
            new Handler().postDelayed(new ButtonVisibilityTask(enabledByButton), 30L);
        }
        if (listItemHolder != null) {
            ToolboxSwitcher switcher = toolboxSwitcher;
            View itemView = listItemHolder.itemView;
            BaseItemView baseItem = itemView instanceof BaseItemView ? (BaseItemView) itemView : null;
            // Multi-select mode applies when the switcher has both a controller and a toolbox and
            // the toolbox is focusable. In that mode, selecting toggles the row's mark and adds or
            // removes position n in holderRegistry; otherwise the row is simply shown as selected.
            if (switcher != null && switcher.controller != null && switcher.toolbox != null && switcher.toolbox.isFocusable()) {
                if (baseItem != null) {
                    baseItem.setMarked(!baseItem.marked);
                    if (baseItem.marked) {
                        holderRegistry.register(n, listItemHolder);
                    } else {
                        holderRegistry.holders.remove(Integer.valueOf(n));
                    }
                } else {
                    Log.e("MListAdapter", "Cannot do multi-select: Item type mismatch");
                }
            } else {
                if (baseItem != null) {
                    baseItem.setAsSelected(true);
                }
            }
            // After either branch, the panel controller, if present, is asked to update its
            // visibility immediately (delay 0).
            ToolboxSwitcher switcher2 = toolboxSwitcher;
            if (switcher2 != null) {
                ToolboxSwitcher.PanelController controller = switcher2.controller;
                if (controller != null) {
                    controller.updateVisibility(0L);
                }
            }
        } else {
            ToolboxSwitcher switcher = toolboxSwitcher;
            if (switcher != null) {
                ToolboxSwitcher.PanelController controller = switcher.controller;
                if (controller != null) {
                    controller.hide(0L);
                }
            }
        }
    }

    /**
     * Binds only BaseItemView rows whose node exists and is not folded; other rows keep whatever
     * they showed before. bindingEnabled stays false for the whole bind, so setNeedsUpdate calls
     * made meanwhile are ignored. Kind 1 takes the header path, kind 2 the checkbox path and any
     * other kind goes to bindTextHolder. After that, timestamps, the mark from holderRegistry and
     * any pending caret range are applied.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ListItemHolder holder = (ListItemHolder) viewHolder;
        holder.getItemViewType();
        View holderView = holder.itemView;
        BaseItemView baseItem = holderView instanceof BaseItemView ? (BaseItemView) holderView : null;
        if (baseItem != null) {
            OutlineNode item = itemList.nodeAt(position);
            if (item != null && !Intrinsics.areEqual(item.getBooleanAttribute("foldstate"), Boolean.TRUE)) {
                bindingEnabled = false;
                int kind = item.getKind();
                String emptyHint = "[Empty]";
                // Starts at 3 so that a check state of 3 falls through to the visible branch with
                // state 3.
                int checkboxState = 3;
                if (kind != 1) {
                    if (kind != 2) {
                        bindTextHolder(holder, item);
                    } else {
                        CheckboxItemHolder checkboxHolder = (CheckboxItemHolder) holder;
                        checkboxHolder.item = item;
                        OutlineItem outlineItem = item instanceof OutlineItem ? (OutlineItem) item : null;
                        if (outlineItem != null) {
                            outlineItem.listener = checkboxHolder.stateListener;
                        }
                        checkboxHolder.getTextItem().setText(item.getBuffer(), TextView.BufferType.SPANNABLE);
                        checkboxHolder.getTextLevelIndicator().setText("   \u2012");
                        checkboxHolder.getTextItem().setHint(showEmptyHint && item.getBuffer().length() == 0 ? emptyHint : null);
                        int checkState = ((OutlineItem) item).state;
                        stateBlock:
                        {
                            // Check states 1, 2 and 3 show the state view at wrap-content width
                            // (-2) with that state. Any other value sets state 0, width 0 and
                            // GONE, and the labelled break skips the visible setup.
                            if (checkState != 1) {
                                if (checkState != 2) {
                                    if (checkState != 3) {
                                        CheckboxItemStateView hiddenStateView = checkboxHolder.getStateView();
                                        hiddenStateView.setState(0);
                                        hiddenStateView.setLayoutWidth(0);
                                        hiddenStateView.setVisibility(View.GONE);
                                        break stateBlock;
                                    }
                                } else {
                                    checkboxState = 2;
                                }
                            } else {
                                checkboxState = 1;
                            }
                            CheckboxItemStateView stateView = checkboxHolder.getStateView();
                            stateView.setState(checkboxState);
                            stateView.setLayoutWidth(-2);
                            stateView.setVisibility(View.VISIBLE);
                        }
                        int depth = item.depth;
                        TextView levelIndicator = checkboxHolder.getTextLevelIndicator();
                        Context context = levelIndicator.getContext();
                        int fontResId = FontUtilsKt.getFontFamilyResId(context);
                        int sdk = Build.VERSION.SDK_INT;
                        if (sdk >= 26) {
                            levelIndicator.setTypeface(levelIndicator.getResources().getFont(fontResId), 0);
                        }
                        levelIndicator.setTextColor(levelIndicator.getResources().getColor(R.color.contentText, null));
                        FontUtilsKt.setScaledTextSize(levelIndicator, R.dimen.textsize_normal);
                        ItemEditText itemText = checkboxHolder.getTextItem();
                        Context itemContext = itemText.getContext();
                        int itemFontResId = FontUtilsKt.getFontFamilyResId(itemContext);
                        if (sdk >= 26) {
                            itemText.setTypeface(itemText.getResources().getFont(itemFontResId), 0);
                        }
                        itemText.setTextColor(itemText.getResources().getColor(R.color.contentText, null));
                        FontUtilsKt.setScaledTextSize(itemText, R.dimen.textsize_normal);
                        View checkboxView = checkboxHolder.itemView;
                        if (checkboxView instanceof BaseItemView) {
                            BaseItemView checkboxItem = (BaseItemView) checkboxView;
                            OutlineNode topLevel = item.findNextTopLevelSibling();
                            // The checkbox indent adds the node's own depth to the depth of
                            // findNextTopLevelSibling's result, or 0 when that is null; for
                            // example, depth 2 with a sibling of depth 1 gives 3.
                            checkboxItem.setLevelIndent(depth + (topLevel != null ? topLevel.depth : 0), R.dimen.small_pad);
                        }
                    }
                } else {
                    HeaderItemViewHolder headerHolder = (HeaderItemViewHolder) holder;
                    headerHolder.item = item;
                    headerHolder.getTextItem().setText(item.getBuffer(), TextView.BufferType.SPANNABLE);
                    headerHolder.getTextLevelIndicator().setText(" \u2022");
                    headerHolder.getTextItem().setHint(showEmptyHint && item.getBuffer().length() == 0 ? emptyHint : null);
                    ListItem headerItem = (ListItem) item;
                    int todoState = headerItem.labelState;
                    if (todoState != 0) {
                        if (todoState == 1 || todoState == 2) {
                            TodoItemStateView.selectState$default(headerHolder.itemTodoState, headerItem.getLabel(), false, 2);
                        }
                    } else {
                        TodoItemStateView.selectState$default(headerHolder.itemTodoState, "", false, 2);
                    }
                    headerHolder.updateStateVisibility();
                    Function1<Integer, Unit> stateUpdater = headerHolder.foldUpdater;
                    // A header with no stored childrenfoldstate reports 2, the unfolded state, to
                    // the fold indicator.
                    Integer foldState = headerItem.getIntAttribute("childrenfoldstate");
                    stateUpdater.invoke(foldState != null ? foldState.intValue() : 2);
                    int depth = item.depth;
                    // Depths 1, 2 and 3 get the matching heading style; every other depth,
                    // including 0 and 4 or more, gets the normal style.
                    if (depth != 1) {
                        if (depth != 2) {
                            if (depth != 3) {
                                TodoTextStyles.applyNormalStyle(headerHolder.getTextLevelIndicator(), headerHolder.getTextItem(), headerHolder.itemTodoState);
                            } else {
                                TodoTextStyles.applyHeading3Style(headerHolder.getTextLevelIndicator(), headerHolder.getTextItem(), headerHolder.itemTodoState);
                            }
                        } else {
                            TodoTextStyles.applyHeading2Style(headerHolder.getTextLevelIndicator(), headerHolder.getTextItem(), headerHolder.itemTodoState);
                        }
                    } else {
                        TodoTextStyles.applyHeading1Style(headerHolder.getTextLevelIndicator(), headerHolder.getTextItem(), headerHolder.itemTodoState);
                    }
                    View headerView = headerHolder.itemView;
                    if (headerView instanceof HeaderItemView) {
                        BaseItemView headerItemView = (HeaderItemView) headerView;
                        Integer indent = depth;
                        // A positive depth is used as the indent. Otherwise the indent is the
                        // depth of findNextTopLevelSibling's result, or 1 when that is null too;
                        // for example, depth 0 with no such sibling gives indent 1.
                        if (indent.intValue() <= 0) {
                            indent = null;
                        }
                        if (indent == null) {
                            OutlineNode topLevel = item.findNextTopLevelSibling();
                            if (topLevel != null) {
                                indent = topLevel.depth;
                            } else {
                                indent = null;
                            }
                        }
                        int levelIndent = indent != null ? indent.intValue() : 1;
                        headerItemView.setLevelIndent(levelIndent, R.dimen.no_pad);
                    }
                }
                holder.getOnTimestampsChanged().invoke(item.getTimestamps());
                HolderRegistry registry = holderRegistry;
                // Marks are stored by position, so a row shows as marked whenever its layout
                // position has a registry entry.
                baseItem.setMarked(registry.holders.containsKey(holder.getLayoutPosition()));
                // Applies the saved caret range only to the row at pendingPosition, and only if
                // both ends fit in the current text and start does not exceed end. For example,
                // the range 4..7 on a five-character text is dropped.
                if (selectionStart != -1 && pendingPosition == position) {
                    ItemEditText itemText = (ItemEditText) baseItem.findCachedViewById(R.id.item_text);
                    if (selectionStart <= itemText.getText().length() && selectionEnd <= itemText.getText().length()) {
                        int start = selectionStart;
                        int end = selectionEnd;
                        if (start <= end) {
                            itemText.setSelection(start, end);
                        }
                    }
                    // Cleared whether or not it was applied, so a stale range never reaches a
                    // later bind.
                    selectionStart = -1;
                    selectionEnd = -1;
                    pendingPosition = -1;
                }
                // PostBindTask runs on the main looper after the current bind returns.
                new Handler(Looper.getMainLooper()).post(new PostBindTask(this, holder, baseItem, position));
                bindingEnabled = true;
            }
        } else {
            Log.e("MListAdapter", "Cannot bind view holder: itemView type mismatch");
        }
    }

    /**
     * View type 0, used for folded placeholders and kind-0 nodes, gets a SimpleItemViewHolder.
     * Type 1 gets a header holder, type 2 a checkbox holder, and any other type, such as 3, a
     * NoteItemViewHolder. Only non-zero types receive toolboxSwitcher and quickTools.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        ListItemHolder listItemHolder;
        if (n == 0) {
            Context context = viewGroup.getContext();
            SimpleItemView simpleItemView = new SimpleItemView(context);
            listItemHolder = new SimpleItemViewHolder(simpleItemView, this, itemList);
        } else {
            if (n != 1) {
                if (n != 2) {
                    Context context = viewGroup.getContext();
                    NoteItemView noteItemView = new NoteItemView(context);
                    listItemHolder = new NoteItemViewHolder(noteItemView, this, itemList);
                } else {
                    Context context = viewGroup.getContext();
                    NoteListItemView checkboxItemView = new NoteListItemView(context);
                    listItemHolder = new CheckboxItemHolder(checkboxItemView, this, itemList);
                }
            } else {
                Context context = viewGroup.getContext();
                HeaderItemView headerItemView = new HeaderItemView(context);
                listItemHolder = new HeaderItemViewHolder(headerItemView, this, itemList);
            }
            listItemHolder.toolboxSwitcher = toolboxSwitcher;
            listItemHolder.quickTools = quickTools;
        }
        return listItemHolder;
    }

    /**
     * Saves the holder's caret range for its layout position and rebinds its block, collected by
     * level or, if that is empty, as a plain subtree. The holder must be a ListItemHolder whose
     * view contains R.id.item_text. The range is saved even when the holder has no item.
     */
    public final void refreshBlockAt(RecyclerView.ViewHolder vh) {
        setNeedsUpdate(true);
        EditText itemText = (ItemEditText) vh.itemView.findViewById(R.id.item_text);
        int start = itemText.getSelectionStart();
        EditText itemText2 = (ItemEditText) vh.itemView.findViewById(R.id.item_text);
        setSelectionRange(start, itemText2.getSelectionEnd(), vh.getLayoutPosition());
        ListItemHolder listItemVh = (ListItemHolder) vh;
        OutlineNode item = listItemVh.item;
        if (item != null) {
            SubtreeCollector subtreeCollector = SubtreeCollector.INSTANCE;
            SubtreeCollector.Result blockResult = subtreeCollector.collectSubtreeByLevel(item);
            if (blockResult.subtree.isEmpty()) {
                blockResult = null;
            }
            if (blockResult == null) {
                blockResult = subtreeCollector.collectSubtree(item);
            }
            notifyItemRangeChanged(listItemVh.getLayoutPosition() - blockResult.itemsBefore, blockResult.subtree.size());
        }
    }

    /**
     * Records the holder's node as removed at n, notifies the removal, then moves the selection
     * according to n2. Mode 1 selects the holder now at n. Mode 0 selects the row at n-1 and puts
     * the caret at the end of its text unless it is a SimpleItemViewHolder. Any other mode tries n
     * and then n-1. If the chosen position has no ListItemHolder, the method returns without
     * changing the selection; if n-1 is below 0, the selection is cleared with selectItem(-1,
     * null).
     */
    public final void removeItem(int n, ListItemHolder listItemHolder, int n2) {
        undoController.recordItemChange(listItemHolder.item, null, n, n);
        setNeedsUpdate(true);
        notifyItemRemoved(n);
        removing = true;
        // Selects the holder that takes over focus after the removal
        Function2<Integer, ListItemHolder, Unit> selectHolder = (position, vh) -> {
            int intValue = position.intValue();
            BaseItemView removedView = (BaseItemView) listItemHolder.itemView;
            // Clicks the removed row's text view before selecting the new holder, then scrolls,
            // raises the flag and rebinds the new holder's block.
            if (removedView != null) {
                EditText removedText = (ItemEditText) removedView.findCachedViewById(R.id.item_text);
                if (removedText != null) {
                    removedText.performClick();
                }
            }
            selectItem(intValue, vh);
            scrollToPosition(intValue, IgnoreAdapterItem.INSTANCE);
            setNeedsUpdate(true);
            refreshItemBlock(vh);
            return Unit.INSTANCE;
        };
        ListItemHolder target;
        if (n2 != 0) {
            if (n2 == 1) {
                RecyclerView.ViewHolder found = recyclerView.findViewHolderForAdapterPosition(n);
                target = found instanceof ListItemHolder ? (ListItemHolder) found : null;
                if (target == null) {
                    return;
                }
                selectHolder.invoke(n, target);
                return;
            }
            RecyclerView.ViewHolder found = recyclerView.findViewHolderForAdapterPosition(n);
            ListItemHolder sameSpot = found instanceof ListItemHolder ? (ListItemHolder) found : null;
            if (sameSpot != null) {
                selectHolder.invoke(n, sameSpot);
                return;
            }
            // The decrement changes n itself, so the lambda receives the previous row's position;
            // for example, removing row 5 selects row 4 when nothing sits at 5.
            if (--n >= 0) {
                RecyclerView.ViewHolder previous = recyclerView.findViewHolderForAdapterPosition(n);
                target = previous instanceof ListItemHolder ? (ListItemHolder) previous : null;
                if (target == null) {
                    return;
                }
                selectHolder.invoke(n, target);
                return;
            }
        } else if (--n >= 0) {
            RecyclerView.ViewHolder previous = recyclerView.findViewHolderForAdapterPosition(n);
            target = previous instanceof ListItemHolder ? (ListItemHolder) previous : null;
            if (target == null) {
                return;
            }
            if (!(target instanceof SimpleItemViewHolder)) {
                Editable text = target.getTextItem().getText();
                int length;
                // A null Editable puts the caret at 0.
                if (text != null) {
                    length = text.length();
                } else {
                    length = 0;
                }
                setSelectionRange(length, length, n);
            }
            selectHolder.invoke(n, target);
            return;
        }
        selectItem(-1, null);
    }

    /**
     * Scrolls to the selected row and raises the flag. With a focused holder, it also saves the
     * caret range and hands the undo history a RefreshAfterMoveCallback, which, when invoked, sets
     * that holder's item to depth; it then rebinds the block. Without a focused holder, only the
     * scroll and the flag happen.
     */
    public final void commitEdit(int depth) {
        scrollToPosition(selectedPosition, IgnoreAdapterItem.INSTANCE);
        setNeedsUpdate(true);
        ListItemHolder listItemViewHolder = focusedHolder;
        if (listItemViewHolder != null) {
            EditText itemText = (ItemEditText) listItemViewHolder.itemView.findViewById(R.id.item_text);
            int start = itemText.getSelectionStart();
            EditText itemText2 = (ItemEditText) listItemViewHolder.itemView.findViewById(R.id.item_text);
            setSelectionRange(start, itemText2.getSelectionEnd(), selectedPosition);
            undoController.recordEdit(listItemViewHolder.item, selectedPosition, new RefreshAfterMoveCallback(listItemViewHolder, this, depth));
            refreshItemBlock(listItemViewHolder);
        }
    }

    /**
     * Every position field starts at -1, meaning none, and bindingEnabled starts true, so
     * setNeedsUpdate works outside binds.
     */
    public ItemListAdapter(RecyclerView recyclerView, OrgDocument orgDocument, boolean showEmptyHint, boolean allowMultiSelect) {
        super();
        this.allowMultiSelect = allowMultiSelect;
        foldMode = 2;
        undoController = new HistoryManager(this);
        this.recyclerView = recyclerView;
        itemList = orgDocument;
        this.showEmptyHint = showEmptyHint;
        bindingEnabled = true;
        scrollTarget = -1;
        selectCallback = IgnoreAdapterItem.INSTANCE;
        selectedPosition = -1;
        previousPosition = -1;
        selectionStart = -1;
        selectionEnd = -1;
        pendingPosition = -1;
        listeners = new ArrayList<>();
        editTextsWithFocus = SetsKt.emptySet();
    }

    public static void scrollAndSelectDefaults(ItemListAdapter itemListAdapter, int n, Function1 selectCallback, int mask) {
        // Mask bit 2 passes IgnoreAdapterItem. Without it the given callback is passed.
        itemListAdapter.scrollAndSelect(n, (mask & 2) != 0 ? IgnoreAdapterItem.INSTANCE : selectCallback);
    }

    /**
     * Mask bit 0x1 forces the flag to true; otherwise z is passed through.
     */
    public static void setNeedsUpdateDefaults(ItemListAdapter itemListAdapter, boolean z, int mask) {
        itemListAdapter.setNeedsUpdate((mask & 1) != 0 ? true : z);
    }

    /**
     * A header counts as folded when it stores any childrenfoldstate other than 2; a missing
     * attribute means unfolded.
     */
    public final boolean isFolded(ListItem listItem) {
        Number intAttribute = listItem.getIntAttribute("childrenfoldstate");
        return intAttribute != null && intAttribute.intValue() != 2;
    }

    /**
     * Folded nodes map to type 0 whatever their kind, and a position with no node also gives 0.
     * Other nodes use their kind, so the type matches the holder classes in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int n) {
        OutlineNode item = itemList.nodeAt(n);
        int viewType = 0;
        if (item != null) {
            Integer foldedType = 0;
            if (!Intrinsics.areEqual(item.getBooleanAttribute("foldstate"), Boolean.TRUE)) {
                foldedType = null;
            }
            viewType = foldedType != null ? foldedType.intValue() : item.getKind();
        }
        return viewType;
    }

    /**
     * Cycles through 0, 1, 2 by list index: 2 has index 2, and (2+1)%3 = 0, so it returns 0. A
     * value outside the list has index -1 and also yields 0.
     */
    public final int nextFoldState(int n) {
        List<?> foldStates = Arrays.asList(new Integer[]{0, 1, 2});
        return ((Number) foldStates.get((foldStates.indexOf(n) + 1) % foldStates.size())).intValue();
    }

    public final void setSelectionRange(int n, int n2, int n3) {
        selectionStart = n;
        selectionEnd = n2;
        pendingPosition = n3;
    }

    /**
     * Records the target and callback, then jumps to n. If n is already the last visible row of a
     * LinearLayoutManager, the list is also smooth-scrolled 20 pixels further down; other layout
     * managers skip this step.
     */
    public final void scrollToPosition(int n, Function1<? super BaseItemView, Unit> callback) {
        scrollTarget = n;
        selectCallback = callback;
        recyclerView.scrollToPosition(n);
        RecyclerView.LayoutManager currentManager = recyclerView.getLayoutManager();
        LinearLayoutManager layoutManager = currentManager instanceof LinearLayoutManager ? (LinearLayoutManager) currentManager : null;
        if (layoutManager != null && layoutManager.findLastVisibleItemPosition() == n) {
            recyclerView.smoothScrollBy(0, 20);
        }
    }

    /**
     * Scrolls first, then rebinds row n.
     */
    public final void scrollAndSelect(int n, Function1<? super BaseItemView, Unit> selectCallback) {
        scrollToPosition(n, selectCallback);
        notifyItemChanged(n);
    }

    /**
     * Ignored while bindingEnabled is false, that is, during onBindViewHolder.
     */
    public final void setNeedsUpdate(boolean z) {
        ItemListAdapter adapter;
        if (bindingEnabled) {
            adapter = this;
        } else {
            adapter = null;
        }
        if (adapter != null) {
            adapter.keepSelection = z;
        }
    }

    /**
     * Always applies state 2, which shows every node in the header's subtree, and notifies only if
     * z is true.
     */
    public final void foldHeader(ListItem listItem, int n, boolean z) {
        applyFoldState(listItem, n, 2, z);
    }

    /**
     * The unsaved-changes flag that setNeedsUpdate writes (stored in keepSelection).
     */
    public final boolean getNeedsUpdate() {
        return keepSelection;
    }

    /**
     * insertItem with no todo state or keyword, recorded and notified.
     */
    public final OutlineNode insertItem(String content, int level, int position, int kind, int checkState) {
        return insertItemDefaults(this, content, level, position, kind, checkState, 0, null, false, 0xE0);
    }

    /**
     * Scrolls to position first, then inserts the item there, recorded and notified.
     */
    public final OutlineNode addItem(String content, int level, int position, int kind, int checkState, int todoState, String todoKeyword) {
        scrollToPosition(position, IgnoreAdapterItem.INSTANCE);
        return insertItem(content, level, position, kind, checkState, todoState, todoKeyword, true);
    }

    public final OutlineNode addItem(String content, int level, int position, int kind, int checkState) {
        return insertAndScrollDefaults(this, content, level, position, kind, checkState, 0, null, 0x60);
    }

    /**
     * Appends an empty plain-text item at the end.
     */
    public final OutlineNode addItem() {
        return insertAndScrollDefaults(this, "", 0, 0, 3, 0, 0, null, 0x7F);
    }

    public interface SelectionListener {
        void onItemSelected(BaseItemView view, int position, boolean selected);
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
