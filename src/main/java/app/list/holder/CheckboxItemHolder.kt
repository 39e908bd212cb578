package app.list.holder

import android.view.View
import app.data.HistoryManager.Change
import app.data.HistoryManager.Record
import app.editor.callbacks.ItemListAdapter
import app.list.model.OrgDocument
import app.list.model.OutlineItem
import app.list.model.PairedFlagTracker
import com.weldera.cynedor.R
import com.weldera.cynedor.state.CheckboxItemStateView
import kotlin.jvm.internal.Ref

/**
 * ViewHolder for simple list items, text only with checkboxes
 */
open class CheckboxItemHolder(_itemView: NoteListItemView,
                              _listAdapter: ItemListAdapter,
                              _masterList: OrgDocument
) : ListItemHolder(_itemView, _listAdapter, _masterList, true) {

    companion object {
        /**
         * Helper method used to cast [item] as an [OutlineItem]
         * If [item] is a different type of object a null will be returned
         */
        fun ListItemHolder.asListItem(): OutlineItem? {
            // Safe cast that yields null when item is null or of another type, so every caller
            // below does nothing for non-outline items.
            return this.item as? OutlineItem
        }
    }

    /** The Checkbox ID view */
    protected var checkboxView: CheckboxItemStateView
    private var listAdapter3: ItemListAdapter? = _listAdapter

    /** The checkbox state view, for the adapter's binding. */
    fun getStateView(): CheckboxItemStateView = checkboxView

    /** Shows the check result snackbars. */
    private val stateHolder get() = toolboxSwitcher?.controller

    /**
     * CheckboxChangeListener implementation, handles setting a specific Item's state to Done and
     * checking the state of all sibling Items
     */
    private val checkboxChangeListener = object : NoteListItemView.CheckboxChangeListener {
        override fun onCheckboxClick() {
            // A null result falls through showCheckResult with no snackbar, but the block is still
            // refreshed.
            showCheckResult(asListItem()?.cycleSiblings())
            listAdapter3?.refreshBlockAt(this@CheckboxItemHolder)
        }

        override fun onCheckboxLongClick() {
            val result =
                    asListItem()?.run {
                        val found = PairedFlagTracker(Ref.BooleanRef(), Ref.BooleanRef())
                        val resultValue =
                                resolveLaterSibling({ !(found.invoke(it) as Boolean) }, 0, 4)

                        // State 3 is set and propagated only when resolveLaterSibling returns 0.
                        // Any other value leaves states as they are and is only reported.
                        if (resultValue == 0) setState(3, true)

                        takeIf { resultValue == 0 }?.propagateState(3)

                        resultValue
                    }

            showCheckResult(result)

            listAdapter3?.refreshBlockAt(this@CheckboxItemHolder)
        }

        fun showCheckResult(resultValue: Int?) {
            // Only results 1, 2 and 4 are reported. A result of 0, null or any other value shows
            // nothing.
            when (resultValue) {
                1 -> stateHolder?.showSnackbar(R.string.checkresult_unchecked)
                2 -> stateHolder?.showSnackbar(R.string.checkresult_checked)
                4 -> stateHolder?.showSnackbar(R.string.checkresult_all_checked_or_unchecked)
            }
        }
    }

    /**
     * Change listener for checkbox, handles recording state changes to history.
     * Calls where the state stays the same are not recorded
     */
    @JvmField val stateListener = object : OutlineItem.StateListener {
        override fun onStateChanged(oldState: Int, newState: Int) {
            // Equal states are skipped, so setting the same state again adds no empty undo step.
            if (oldState != newState) {
                this@CheckboxItemHolder.item?.run {
                    // Both snapshots share position, content, depth and kind, so undo and redo
                    // change the state alone.
                    val beforeChange =
                            Change(this, this@CheckboxItemHolder.layoutPosition, getContent().toString(), depth, kind, null, 0, oldState)

                    val afterChange =
                            Change(this, this@CheckboxItemHolder.layoutPosition, getContent().toString(), depth, kind, null, 0, newState)

                    listAdapter3?.undoController?.run {
                        pushRecord(
                                Record(listOf(beforeChange), listOf(afterChange), current, null),
                                true
                        )
                    }
                }
            }
        }
    }

    //Initializer block
    init {
        // Property initializers run in textual order, so the listener declared above is already
        // built here.
        _itemView.setOnListItemCheckboxChangeListener(checkboxChangeListener)

        checkboxView = itemView.findViewById(R.id.item_checkbox)
    }

    /**
     * Action that toggles [CheckboxItemStateView] visibility and changes the state of
     * the [item] as appropriate
     */
    @JvmField val toggleAction = {
        val oListItem = asListItem()

        oListItem?.run {
            // A checked item is reset to 0, that state is propagated, and the box is hidden.
            // Otherwise the state is recomputed before the box is shown.
            if (isChecked) {
                setState(0, true)
                propagateState(0)
                checkboxView.visibility = View.GONE
            } else {
                recomputeState()
                checkboxView.visibility = View.VISIBLE
            }
        }
        oListItem
    }
}
