/*
 * Holds a note header view and its child views, looking the children up once in the constructor. A
 * click on the whole header is forwarded to onClickItem with the bound item and position.
 * currentItem and position start unset (null and -1) and are public for the binding code to fill
 * in. Until currentItem is set, clicks are ignored.
 */
package app.data;

import android.view.View;
import android.widget.TextView;

import com.weldera.cynedor.R;
import com.weldera.cynedor.state.TodoItemStateView;
import com.weldera.cynedor.view.ItemEditText;

import app.list.model.ListItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ItemHeaderViewHolder extends PickerViewHolder {
  public ListItem currentItem;
  public final NoteHeaderView headerItemView;
  public View divider;
  public ItemEditText itemText;
  public TextView levelIndicator;
  public final Function2<ListItem, Integer, Unit> onClickItem;
  public int position;
  public TodoItemStateView todoState;
  public View todoStateBottom;
  public View todoStateTop;

  public ItemHeaderViewHolder(NoteHeaderView noteHeaderView, Function2<? super ListItem, ? super Integer, Unit> pVar) {
    super(noteHeaderView);
    Intrinsics.checkNotNullParameter(noteHeaderView, "headerItemView");
    Intrinsics.checkNotNullParameter(pVar, "onClickItem");
    this.headerItemView = noteHeaderView;
    this.onClickItem = (Function2<ListItem, Integer, Unit>) pVar;
    this.position = -1;
    // Each lookup throws if the header view lacks that id, so the layout must contain all six
    // views.
    View findViewById = noteHeaderView.findViewById(R.id.item_text);
    Intrinsics.checkNotNullExpressionValue(findViewById, "headerItemView.findViewById(R.id.item_text)");
    this.itemText = (ItemEditText) findViewById;
    View findViewById2 = noteHeaderView.findViewById(R.id.item_level_indicator);
    Intrinsics.checkNotNullExpressionValue(findViewById2, "headerItemView.findViewB….id.item_level_indicator)");
    this.levelIndicator = (TextView) findViewById2;
    View findViewById3 = noteHeaderView.findViewById(R.id.item_todo_state);
    Intrinsics.checkNotNullExpressionValue(findViewById3, "headerItemView.findViewById(R.id.item_todo_state)");
    this.todoState = (TodoItemStateView) findViewById3;
    View findViewById4 = noteHeaderView.findViewById(R.id.item_todo_state_top);
    Intrinsics.checkNotNullExpressionValue(findViewById4, "headerItemView.findViewB…R.id.item_todo_state_top)");
    this.todoStateTop = findViewById4;
    View findViewById5 = noteHeaderView.findViewById(R.id.item_todo_state_bottom);
    Intrinsics.checkNotNullExpressionValue(findViewById5, "headerItemView.findViewB…d.item_todo_state_bottom)");
    this.todoStateBottom = findViewById5;
    View findViewById6 = noteHeaderView.findViewById(R.id.item_divider);
    Intrinsics.checkNotNullExpressionValue(findViewById6, "headerItemView.findViewById(R.id.item_divider)");
    this.divider = findViewById6;
    noteHeaderView.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        ItemHeaderViewHolder holder = ItemHeaderViewHolder.this;
        ListItem item = holder.currentItem;
        // The position passed is whatever was last stored, or -1 if it was never set.
        if (item != null) {
          holder.onClickItem.invoke(item, holder.position);
        }
      }
    });
  }
}
