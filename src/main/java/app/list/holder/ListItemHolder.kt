/*
 * Binds one outline node to a list row and turns the row's edit events into changes on the node,
 * the document and the adapter's undo history. Typed text is written into the node and grouped
 * into undo records. Pasted or split lines become new items placed below the row, or below its
 * folded subtree. Forward-delete and backspace merge the focused holder's node with a neighbour,
 * and the move, indent and outdent lambdas reorder or re-level the node and then refresh this
 * holder. Most actions go through listAdapter and masterList, so they do nothing while those are
 * null.
 */
package app.list.holder

import android.text.Spannable
import android.text.style.ForegroundColorSpan
import androidx.recyclerview.widget.RecyclerView
import app.capture.CaptureUtilsKt.postDelayed2
import app.data.HistoryManager
import app.data.QuickTools
import app.editor.callbacks.EditorDismissAction
import app.editor.callbacks.ItemListAdapter
import app.list.model.ListItem
import app.list.model.OrgDocument
import app.list.model.OrgTimestamp
import app.list.model.OutlineItem
import app.list.model.OutlineNode
import app.list.model.SubtreeCollector
import app.toolbox.KeyboardToolbox
import app.toolbox.ToolboxSwitcher
import com.weldera.cynedor.R
import com.weldera.cynedor.view.ItemEditText
import android.widget.TextView

/** The node's live text buffer (OutlineNode.getBuffer). */
internal fun OutlineNode.getContent(): StringBuilder = buffer

/**
 * textItem and textLevelIndicator are assigned only when hasTextItem is true, so members that read
 * textItem must run only on holders built with it.
 */
open class ListItemHolder(
    _itemView: BaseItemView,
    _listAdapter: ItemListAdapter,
    _masterList: OrgDocument,
    hasTextItem: Boolean
) : RecyclerView.ViewHolder(_itemView) {

    lateinit var textLevelIndicator: TextView
    lateinit var textItem: ItemEditText
    /**
     * Node shown by this row, null until bound; boundItem reads and writes this same field, and
     * most handlers return early while it is null.
     */
    @JvmField var item: OutlineNode? = null
    var boundItem: OutlineNode?
        get() = item
        set(value) { item = value }
    @JvmField
    var toolboxSwitcher: ToolboxSwitcher? = null
    @JvmField
    var quickTools: QuickTools? = null
    @JvmField
    var masterList: OrgDocument? = _masterList
    var listAdapter: ItemListAdapter? = _listAdapter

    val editListener: BaseItemView.OnItemChangeListener = object : BaseItemView.OnItemChangeListener {
        override fun onContentChanged(content: String) {
            // needsUpdate is set before the null and equality checks, so even text the node
            // already holds marks the adapter as needing an update.
            listAdapter?.needsUpdate = true
            val item = boundItem ?: return
            if (content != item.getContent().toString()) {
                listAdapter?.let { adapter ->
                    adapter.undoController?.let { undo ->
                        val position = layoutPosition
                        // With no open typing record, a record is built from snapshots taken
                        // before and after the write, so undoing it restores the old text; later
                        // keystrokes reuse it through typingBuffer instead of pushing new records.
                        if (undo.typingRecord == null) {
                            val changeBefore = listOf(undo.createChange(item, position))
                            item.setContent(content)
                            val changeAfter = listOf(undo.createChange(item, position))
                            val record = HistoryManager.Record(changeBefore, changeAfter, undo.current, null)
                            undo.typingRecord = record
                            undo.typingBuffer.clear()
                            undo.typingBuffer.append(item.getContent())
                            undo.typingCount++
                            undo.pushRecord(record, false)
                        } else {
                            // Later edits only write the node and refresh typingBuffer. If
                            // typingCount is 1 after the opening edit, the next edit sees count 1
                            // (1 + 1 = 2, no flush) and the one after sees 2 (2 + 1 = 3), which
                            // calls flushTyping.
                            item.setContent(content)
                            undo.typingBuffer.clear()
                            undo.typingBuffer.append(item.getContent())
                            val count = undo.typingCount
                            undo.typingCount++
                            if (count + 1 >= 3) {
                                undo.flushTyping()
                            }
                        }
                    }
                }
            }
        }

        // Recording is switched off while the lines are inserted, so the inserts reach the history
        // as a single moveItems call at the end.
        override fun onLinesChanged(contents: MutableList<String>, isSingleLine: Boolean) {
            val adapter = listAdapter ?: return
            val newItems = ArrayList<OutlineNode>()
            val oldIndices = ArrayList<Int>()
            adapter.undoController.recording = false
            for (line in contents) {
                // This check runs for every line: an empty row whose node kind is not 3 is passed
                // to moveItem with 3 and 0 before inserting.
                if (boundItem?.kind != 3 && textItem.text?.isEmpty() == true) {
                    adapter.moveItem(this@ListItemHolder, 3, 0, false)
                }
                val listItem = boundItem as? ListItem
                // For a folded ListItem the new item goes after its hidden subtree: at
                // layoutPosition 4 with a subtree of size 3 it goes to 7. Otherwise, including
                // when the node is not a ListItem, it goes to layoutPosition + 1.
                val insertAt = listItem?.let {
                    if (adapter.isFolded(it)) {
                        val sub = SubtreeCollector.INSTANCE.collectSubtreeByLevel(it)
                        oldIndices.add(layoutPosition + sub.subtree.size)
                        layoutPosition + sub.subtree.size
                    } else null
                } ?: (layoutPosition + 1).also { oldIndices.add(it) }

                // Both branches pass the same arguments, and isSingleLine only chooses insertItem
                // over addItem. The last argument is 2 when the node is a kind-2 OutlineItem that
                // is checked and whose state is not 1, else 0. A null node gives depth 0 and kind
                // 3.
                val newItem = if (isSingleLine) {
                    adapter.insertItem(
                        line,
                        boundItem?.depth ?: 0,
                        insertAt,
                        boundItem?.kind ?: 3,
                        if (boundItem?.kind == 2 && (boundItem as OutlineItem).let { outline -> outline.isChecked && outline.state != 1 }) 2 else 0
                    )
                } else {
                    adapter.addItem(
                        line,
                        boundItem?.depth ?: 0,
                        insertAt,
                        boundItem?.kind ?: 3,
                        if (boundItem?.kind == 2 && (boundItem as OutlineItem).let { outline -> outline.isChecked && outline.state != 1 }) 2 else 0
                    )
                }
                newItems.add(newItem)
            }
            val undo = adapter.undoController
            undo.recording = true
            // The old side is one null entry per new item, and oldIndices is passed as both index
            // lists.
            undo.moveItems(arrayOfNulls<OutlineNode>(newItems.size).toList(), newItems, oldIndices, oldIndices)
        }

        // Every adapter listener hears of the focus change before the focus-loss handling below
        // runs.
        override fun onFocusChanged(view: BaseItemView, hasFocus: Boolean) {
            val adapter = listAdapter ?: return
            val pos = layoutPosition
            for (listener in adapter.listeners) {
                listener.onItemSelected(view, pos, hasFocus)
            }
            if (!hasFocus) {
                // The selection is kept and the flags reset when a selection exists and either
                // this row is the previous one while the selection has moved elsewhere, or
                // removing, paused or moved is set.
                val handled = adapter.selectedPosition != -1 &&
                        (pos == adapter.previousPosition && adapter.previousPosition != adapter.selectedPosition ||
                                adapter.removing || adapter.paused || adapter.moved)
                if (handled) {
                    adapter.previousPosition = -1
                    adapter.removing = false
                    adapter.paused = false
                    adapter.moved = false
                } else {
                    // With the keyboard toolbox current and a quick-tools sub panel showing,
                    // deselection is left to an EditorDismissAction posted with a delay of 50, and
                    // the method returns without deselecting now.
                    if (adapter.toolboxSwitcher?.toolbox is KeyboardToolbox) {
                        adapter.quickTools?.let { tools ->
                            if (tools.subPanelHolder.view != null) {
                                postDelayed2(50L, EditorDismissAction(adapter, pos))
                                return
                            }
                        }
                    }
                    // Taken when neither the flags nor the open sub panel keep the selection.
                    adapter.selectItem(-1, null)
                }
            }
        }

        // A click selects this row with this holder.
        override fun onItemClicked(view: BaseItemView) {
            listAdapter?.selectItem(layoutPosition, this@ListItemHolder)
        }
    }

    /**
     * Both callbacks act on the adapter's focused holder and its node, which need not be this
     * holder.
     */
    val deletionListener = object : ItemEditText.OnTextDeletionListener {
        override fun onForwardDelete() {
            listAdapter?.focusedHolder?.let { holder ->
                holder.boundItem?.let { holder.mergeWithNext(it) }
            }
        }

        override fun onBackspace() {
            listAdapter?.focusedHolder?.let { holder ->
                holder.boundItem?.let { holder.mergeWithPrevItem(it) }
            }
        }
    }

    /**
     * Back only clears keyboardVisible when the keyboard toolbox is current and its panel is
     * visible; every other state is left as it is.
     */
    val backPressListener = ItemEditText.OnBackButtonPressedListener {
        toolboxSwitcher?.controller?.let { controller ->
            if (controller.switcher.toolbox is KeyboardToolbox) {
                if (controller.isPanelVisible()) {
                    (controller.switcher.toolbox as? KeyboardToolbox)?.keyboardVisible = false
                }
            }
        }
    }

    init {
        if (hasTextItem) {
            textItem = _itemView.findViewById(R.id.item_text)
            textItem.setOnTextDeletionListener(deletionListener)
            textItem.setOnBackButtonPressedListener(backPressListener)
            textLevelIndicator = _itemView.findViewById(R.id.item_level_indicator)
            _itemView.setBackgroundColor(_itemView.resources.getColor(R.color.itemBackground, null))
            _itemView.setOnItemChangeListener(editListener)
            // Focusing the text does not open the system soft keyboard by itself.
            textItem.setShowSoftInputOnFocus(false)
        }
    }

    /**
     * Colours the text from each timestamp's delayDays to its warningDays; text that is not
     * Spannable is left unstyled.
     */
    val onTimestampsChanged: (MutableList<OrgTimestamp>) -> Unit = { timestamps ->
        val text = textItem.text
        if (text is Spannable) {
            for (ts in timestamps) {
                val color = itemView.resources.getColor(R.color.timestampText, null)
                text.setSpan(ForegroundColorSpan(color), ts.delayDays, ts.warningDays, 0x21)
            }
        }
    }

    /**
     * Moves the node in the document first (remove, then insert at toPos), then keeps the caret
     * range at toPos, records the move for undo, notifies the RecyclerView and makes this holder
     * focused and selected. A kind-1 node also goes through foldHeader at fromPos. It returns the
     * adapter, or null when listAdapter is null.
     */
    val onItemMoved: (OutlineNode, Int, Int, ListItemHolder) -> ItemListAdapter? =
        { item, fromPos, toPos, holder ->
            masterList?.let {
                it.removeItem(item)
                it.insertItem(item, toPos)
            }
            listAdapter?.let {
                val selection = itemView.findViewById<ItemEditText>(R.id.item_text)
                it.setSelectionRange(selection.selectionStart, selection.selectionEnd, toPos)
                val undo = it.undoController
                undo.recordItemChange(boundItem, boundItem, fromPos, toPos)
                it.needsUpdate = true
                it.notifyItemMoved(fromPos, toPos)
                it.selectedPosition = toPos
                it.focusedHolder = this@ListItemHolder
                if (item.kind == 1) {
                    it.foldHeader(item as ListItem, fromPos, false)
                }
                it.refreshHolder(holder)
                it
            }
        }

    /**
     * Moves only when the row is below row 0; an unbound position of -1 also fails this test.
     */
    val moveUp: (OutlineNode, ListItemHolder) -> Unit = { item, holder ->
        val pos = adapterPosition
        if (pos > 0) {
            onItemMoved(item, pos, pos - 1, holder)
        }
    }

    /**
     * With 5 items, row 3 moves to 4 but row 4 stays; listAdapter must be set here because
     * itemCount is read with !!.
     */
    val moveDown: (OutlineNode, ListItemHolder) -> Unit = { item, holder ->
        val pos = adapterPosition
        val count = listAdapter?.itemCount!!
        if (pos < count - 1) {
            onItemMoved(item, pos, pos + 1, holder)
        }
    }

    /**
     * insertAfter, mergeWithPrev and insertBefore share one shape: skip when unbound (-1), run
     * foldHeader on a kind-1 node at its position, remove the node from the document, then remove
     * the row from the adapter. They differ only in the last argument to removeItem: 2, 0 and 1.
     */
    val insertAfter: (OutlineNode) -> Unit = { item ->
        val pos = adapterPosition
        if (pos != -1) {
            if (item.kind == 1) {
                listAdapter?.foldHeader(item as ListItem, pos, false)
            }
            masterList?.removeItem(item)
            listAdapter?.removeItem(pos, this, 2)
        }
    }

    val mergeWithPrev: (OutlineNode) -> Unit = { item ->
        val pos = adapterPosition
        if (pos != -1) {
            if (item.kind == 1) {
                listAdapter?.foldHeader(item as ListItem, pos, false)
            }
            masterList?.removeItem(item)
            listAdapter?.removeItem(pos, this, 0)
        }
    }

    val insertBefore: (OutlineNode) -> Unit = { item ->
        val pos = adapterPosition
        if (pos != -1) {
            if (item.kind == 1) {
                listAdapter?.foldHeader(item as ListItem, pos, false)
            }
            masterList?.removeItem(item)
            listAdapter?.removeItem(pos, this, 1)
        }
    }

    /**
     * Above depth 0 the depth is raised inside recordEdit so the change is undoable. At depth 0
     * the focused holder is passed to moveItem with 1, 1 and true instead.
     */
    @JvmField
    val indent: (OutlineNode) -> Unit = { item ->
        if (item.depth > 0) {
            if (item.kind == 1) {
                val listItem = item as ListItem
                if (listItem.hasChildren() && listAdapter?.isFolded(listItem) == true) {
                    // A folded kind-1 header with children goes through foldHeader only when its
                    // parent is also kind 1 and that parent's depth is one more than this node's.
                    if (item.parent?.kind == 1 && item.parent?.depth == item.depth + 1) {
                        listAdapter?.foldHeader(listItem, layoutPosition, false)
                    }
                }
            }
            listAdapter?.undoController?.recordEdit(item, layoutPosition) { item.incrementDepth() }
            listAdapter?.needsUpdate = true
            listAdapter?.let {
                val selection = itemView.findViewById<ItemEditText>(R.id.item_text)
                // The caret range is saved for the selected position before the holder is
                // refreshed, so the refresh can restore it.
                it.setSelectionRange(selection.selectionStart, selection.selectionEnd, it.selectedPosition)
                it.refreshHolder(this@ListItemHolder)
            }
        } else {
            listAdapter?.let { adapter ->
                adapter.focusedHolder?.let { holder ->
                    adapter.moveItem(holder, 1, 1, true)
                }
            }
        }
    }

    /**
     * Depth drops by one only from 2 or more: depth 2 becomes 1, while a node at depth 1 or below
     * is passed with the focused holder to moveItem with 3, 0 and true.
     */
    @JvmField
    val outdent: (OutlineNode) -> Unit = { item ->
        if (item.depth > 1) {
            listAdapter?.undoController?.recordEdit(item, layoutPosition) { item.decrementDepth() }
            listAdapter?.needsUpdate = true
            listAdapter?.let {
                val selection = itemView.findViewById<ItemEditText>(R.id.item_text)
                it.setSelectionRange(selection.selectionStart, selection.selectionEnd, it.selectedPosition)
                it.refreshHolder(this@ListItemHolder)
            }
        } else {
            listAdapter?.let { adapter ->
                adapter.focusedHolder?.let { holder ->
                    adapter.moveItem(holder, 3, 0, true)
                }
            }
        }
    }

    /**
     * Appends this node's text to the node from nextSibling, then removes this node through
     * mergeWithPrev; nothing happens when there is no such node. The append changes that node's
     * live buffer before setContent receives the same text.
     */
    val mergeWithPrevItem: (OutlineNode) -> Unit = { item ->
        item.nextSibling?.let { prev ->
            listAdapter?.needsUpdate = true
            prev.setContent(prev.getContent().append(item.getContent()).toString())
            mergeWithPrev(item)
        }
    }

    /**
     * Joins this text with the node from parent ("ab" and "cd" give "abcd"), removes this node,
     * then gives the joined text to that node and converts it to this node's kind and depth. Kind
     * and depth are read before the removal.
     */
    val mergeWithNext: (OutlineNode) -> Unit = { item ->
        item.parent?.let { next ->
            listAdapter?.needsUpdate = true
            // The caret range is saved for this position before the row is removed by
            // insertBefore.
            listAdapter?.setSelectionRange(textItem.selectionStart, textItem.selectionEnd, layoutPosition)
            val content = item.getContent().append(next.getContent()).toString()
            val kind = item.kind
            val depth = item.depth
            insertBefore(item)
            next.setContent(content)
            masterList?.let { doc ->
                val converted = doc.convertItem(next, kind, depth)
                // The converted node takes over this node's checkbox state for kind 2 or its label
                // for kind 1; any other kind keeps its own.
                when (converted.kind) {
                    2 -> {
                        (converted as OutlineItem).setState((item as OutlineItem).state, true)
                    }
                    1 -> {
                        (converted as ListItem).setLabel((item as ListItem).labelState, item.getLabel())
                    }
                }
            }
        }
    }

    companion object
}
