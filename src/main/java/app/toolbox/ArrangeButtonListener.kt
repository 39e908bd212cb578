package app.toolbox

import android.view.View
import android.view.ViewGroup
import app.editor.callbacks.ItemListAdapter
import com.weldera.cynedor.R

/**
 * Click listener of the arrange toolbox's five buttons. code 0 lowers the focused item's level,
 * 1 raises it, 2 moves the item one row down, 3 one row up, and 4 removes it. The buttons of the
 * panel stay disabled while the action runs, so quick repeat taps are ignored.
 */
class ArrangeButtonListener(
    private val code: Int,
    private val toolbox: ArrangeToolbox,
    private val switcher: ToolboxSwitcher
) : View.OnClickListener {

    override fun onClick(view: View) {
        val adapter = switcher.listAdapter
        val controller = switcher.controller
        val parent = view.parent as? ViewGroup
        val views = if (parent != null) (0 until parent.childCount).map { parent.getChildAt(it) } else listOf(view)
        toolbox.runWithViewsDisabled(views) {
            when (code) {
                0 -> LevelDownAction(adapter, controller).invoke()
                1 -> LevelUpAction(adapter, controller).invoke()
                2 -> moveFocusedItem(adapter, controller, true)
                3 -> moveFocusedItem(adapter, controller, false)
                4 -> RemoveItemAction(adapter, controller).invoke()
            }
        }
    }

    /** Moves the focused holder's item one row down or up; with none, says no item is selected. */
    private fun moveFocusedItem(adapter: ItemListAdapter, controller: ToolboxSwitcher.PanelController, down: Boolean) {
        val holder = adapter.focusedHolder
        val item = holder?.item
        if (holder == null || item == null) {
            controller.showSnackbar(R.string.no_item_selected)
            return
        }
        if (down) holder.moveDown(item, holder) else holder.moveUp(item, holder)
    }
}
