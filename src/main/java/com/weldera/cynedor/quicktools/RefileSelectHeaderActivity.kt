/*
 * Lets the user pick where previously chosen list items are moved. A PickerState, passed as a
 * binder in the start intent, carries the source note, the destination folder, the file, the items
 * and their start position. onCreate lists each kind-1 node of the destination, reached from head
 * through parent links, with its index. Clicks go through onItemClicked: -1 appends at the end via
 * onDone, and any other index moves the items under that header via onItemSelected. Both write the
 * destination back to the file when it is writable, record an undo offset when source and
 * destination are the same object, and finish with RESULT_OK.
 */
package com.weldera.cynedor.quicktools

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.DestinationAdapter
import app.data.PickerState
import app.util.NoOpIntHandler
import app.list.model.ListItem
import app.list.model.OutlineNode
import app.list.model.SubtreeCollector
import com.weldera.cynedor.BaseAppCompatActivity
import com.weldera.cynedor.R
import com.weldera.cynedor.util.SoftInputUtils
import com.google.android.material.snackbar.Snackbar

/**
 * The activity used to perform a move; the user selects a subtree (header)
 * and the previously saved ListItems are moved beneath this subtree's items
 */
class RefileSelectHeaderActivity : BaseAppCompatActivity() {

    /**
     * This is null when the intent has no binder or the binder is not a PickerState; then both
     * move handlers do nothing and the screen can only be cancelled.
     */
    private var refileBinder: PickerState? = null

    private val onInvalidMove = {
        Snackbar
            .make(findViewById<CoordinatorLayout>(R.id.snackbar_anchor), R.string.move_group_invalid, Snackbar.LENGTH_SHORT)
            .show()
    }

    /**
     * Receives & executes the move
     */
    private val onDone = {
        refileBinder?.let { binder ->
            if (binder.note != null && binder.folder != null && binder.file != null && binder.items != null) {
                // The shift makes the first moved item depth 1. For example, if the first item is
                // at depth 3, levelDiff is -2, so a child at depth 4 becomes 2.
                val levelDiff = 1 - binder.items!!.first().depth
                // The same document means source and destination are the same note, so an undo
                // offset is recorded: where the moved block starts once it is appended.
                if (binder.note === binder.folder) {
                    // The size is read before removal, but the items are re-added, so the block
                    // ends up as the last items. With 10 items and 3 moved, it starts at 7.
                    intent.putExtra("RefileUndoOffset", binder.folder!!.size - binder.items!!.size)
                }
                // Items are removed from the source and appended one at a time in their original
                // order; only kind-1 items have their depth changed.
                binder.items!!.forEach {
                    binder.note!!.removeItem(it)
                    if (it.kind == 1) {
                        it.setDepth(it.depth + levelDiff)
                    }
                    binder.folder!!.insertItem(it, -1)
                }
                // If the file is not writable, the change stays in memory only, but the result is
                // still RESULT_OK.
                if (binder.file!!.canWrite()) {
                    binder.file!!.writeText(binder.folder!!.serialize(true))
                }

                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Runs the move operation with the user specified ListItem
     * Determines if the move would be invalid and shows a snackbar if so.
     */
    private val onItemSelected: (ListItem?, Int) -> Unit = { listItem: ListItem?, index: Int ->
        refileBinder?.let { binder ->
            if (binder.note != null && binder.folder != null && binder.file != null && binder.items != null) {
                val firstIndex = binder.position
                val lastIndex = firstIndex + binder.items!!.size - 1
                // In the same note, picking any index inside the moved block is rejected. For
                // example, with position 4 and 3 items, indexes 4 to 6 show the snackbar.
                if (index > firstIndex - 1 && index < lastIndex + 1 &&
                    binder.note === binder.folder
                ) {
                    onInvalidMove()
                } else {
                    // A null listItem moves nothing but still finishes with RESULT_OK.
                    if (listItem != null) {
                        if (binder.note === binder.folder) {
                            val subtree = SubtreeCollector.INSTANCE.collectSubtreeByLevel(listItem)
                            // These are worked cases with the block at position 2 holding 3 items.
                            // A header at 8 with a 4-item subtree gives 8+4-3=9. A header at 1
                            // whose 4-item subtree reaches past 2 gives 1+4-3=2. A block at
                            // position 5 and a header at 1 with a 2-item subtree give 1+2=3.
                            val offset = when {
                                index > firstIndex ->
                                    index + subtree.subtree.size - binder.items!!.size
                                (index < firstIndex && firstIndex < index + subtree.subtree.size) ->
                                    index + subtree.subtree.size - binder.items!!.size
                                else -> index + subtree.subtree.size
                            }
                            intent.putExtra("RefileUndoOffset", offset)
                        }
                        binder.folder!!.moveItems(
                            listItem,
                            binder.items!!,
                            binder.note!!,
                            10,
                        )
                        if (binder.file!!.canWrite()) {
                            binder.file!!.writeText(binder.folder!!.serialize(true))
                        }
                    }

                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    /**
     * Index -1 runs onDone; any other index runs onItemSelected
     */
    private val onItemClicked: (ListItem?, Int) -> Unit = { listItem: ListItem?, index: Int ->
        when (index) {
            -1 -> onDone()
            else -> onItemSelected(listItem, index)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quicktool_refile)
        setResult(Activity.RESULT_CANCELED)

        refileBinder = intent.extras?.getBinder("RefileBinder") as? PickerState

        // The prompt names the first moved item's buffer when there is one; otherwise the text is
        // set to null.
        findViewById<TextView>(R.id.prompt).text = refileBinder?.let {
            if (refileBinder!!.items != null) {
                val text = refileBinder!!.items!!.first()
                if (text.buffer != null) {
                    return@let getString(R.string.move_group_title_2, text.buffer)
                }
            }
            null
        }
        findViewById<TextView>(R.id.prompt_step_label)
            .text = getString(R.string.move_group_prompt_2)

        intent.extras?.getBinder("RefileBinder")?.let { binder ->
            (binder as? PickerState)?.let {
                it.folder?.let {
                    val items = ArrayList<Pair<ListItem, Int>>()
                    var index = 0
                    // The index counts every node in the chain, not only the kind-1 ones listed,
                    // so each entry carries its position in the folder.
                    var node = it.head as OutlineNode?
                    while (node != null) {
                        if (node.kind == 1) {
                            items.add(Pair(node as ListItem, index))
                        }
                        index++
                        node = node.parent
                    }

                    with(findViewById(R.id.list_items) as RecyclerView) {
                        layoutManager = LinearLayoutManager(this@RefileSelectHeaderActivity)
                        adapter = DestinationAdapter(
                            this@RefileSelectHeaderActivity,
                            items.toTypedArray(),
                            onItemClicked,
                        )
                    }
                }
            }
        }

        // Cancel hides the keyboard for the focused view, if any, and returns RESULT_CANCELED.
        findViewById<Button>(R.id.button_cancel).setOnClickListener {
            currentFocus?.let {
                SoftInputUtils.hideSoftInput(this, it, NoOpIntHandler.INSTANCE)
            }
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    companion object
}
