package app.data;

import android.content.Context;

import com.weldera.cynedor.R;

import app.editor.callbacks.ItemListAdapter;
import app.list.holder.HeaderItemViewHolder;
import app.list.holder.ListItemHolder;
import app.list.holder.TodoStateToggle;
import app.list.model.ListItem;
import app.list.model.OutlineNode;

public final class TodoTool implements QuickToolAction {

  public final String toolId;

  public TodoTool(Context context) {
    toolId = context.getString(R.string.quicktool_id_todo);
    context.getString(R.string.todo);
  }

  @Override
  public String getName() {
    return toolId;
  }

  @Override
  public boolean isApplicable(ListItemHolder holder) {
    // Only holders whose item has kind 1 qualify; a missing item disqualifies the holder.
    return holder != null && holder.item != null && holder.item.getKind() == 1;
  }

  @Override
  public void apply(ListItemHolder holder) {
    HeaderItemViewHolder headerHolder = (HeaderItemViewHolder)
        (!(holder instanceof HeaderItemViewHolder) ? null : holder);

    if (headerHolder != null) {
      OutlineNode item = headerHolder.item;
      if (item != null) {
        ItemListAdapter itemListAdapter = headerHolder.listAdapter2;
        // The update flag is set even when the item is not a ListItem and no edit is recorded.
        if (itemListAdapter != null) itemListAdapter.setNeedsUpdate(true);

        if (item instanceof ListItem) {
          ItemListAdapter listAdapter = headerHolder.listAdapter2;
          if (listAdapter != null) {
            HistoryManager controller = listAdapter.undoController;
            if (controller != null) {
              controller.recordEdit(
                  item, headerHolder.getLayoutPosition(), new TodoStateToggle(item, headerHolder));
            }
          }
        }
      }
    }
  }

  @Override
  public void resetState(ListItemHolder holder) {}
}
