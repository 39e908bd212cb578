/*
 * Quick tool that takes focus away from the item the adapter currently holds as focused. If
 * nothing is focused, it shows a snackbar through quickTools saying no item is selected. It keeps
 * no per-item state, so resetState does nothing.
 */
package app.data;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.weldera.cynedor.R;

import app.editor.callbacks.ItemListAdapter;
import app.list.holder.ListItemHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeselectTool implements QuickToolAction {
  public final String toolId;
  public final Function0<Unit> onNothingSelected;

  public final ItemListAdapter listAdapter;
  public final QuickTools quickTools;

  public DeselectTool(ItemListAdapter listAdapter, QuickTools quickTools, Context context) {
    this.listAdapter = listAdapter;
    this.quickTools = quickTools;
    this.toolId = context.getString(R.string.quicktool_id_deselect);
    context.getString(R.string.deselect_item);
    // Built once, so every apply with nothing focused shows the same no_item_selected message.
    onNothingSelected = new Function0<Unit>() {
      public Unit invoke() {
        DeselectTool.this.quickTools.showSnackbar(R.string.no_item_selected);
        return Unit.INSTANCE;
      }
    };
  }

  @Override
  public String getName() {
    return this.toolId;
  }

  @Override
  public boolean isApplicable(ListItemHolder item) {
    return item != null;
  }

  @Override
  public void apply(ListItemHolder item) {
    // The holder argument is not read; the adapter's focusedHolder decides what loses focus.
    ItemListAdapter adapter = listAdapter;
    Function0<Unit> onNothingSelected = this.onNothingSelected;
    RecyclerView.ViewHolder focusedHolder = adapter.focusedHolder;
    if (focusedHolder != null) {
      focusedHolder.itemView.clearFocus();
    } else {
      onNothingSelected.invoke();
    }
  }

  @Override
  public void resetState(ListItemHolder item) {
  }
}
