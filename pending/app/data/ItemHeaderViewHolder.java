package app.data;

import android.view.View;
import android.widget.TextView;

import com.weldera.cynedor.R;
import com.weldera.cynedor.state.TodoItemStateView;
import com.weldera.cynedor.view.ItemEditText;

import app.list.model.ListItem;
import x.m;
import x.r.b.p;
import x.r.c.j;

/**
 * Holder for a header row. It looks up its child views once, at construction, and forwards row
 * clicks.
 */
public final class ItemHeaderViewHolder extends PickerViewHolder {
  public ListItem currentItem;
  public final NoteHeaderView headerItemView;
  public View divider;
  public ItemEditText itemText;
  public TextView levelIndicator;
  public final p<ListItem, Integer, m> onClickItem;
  public int position;
  public TodoItemStateView todoState;
  public View todoStateBottom;
  public View todoStateTop;

  public ItemHeaderViewHolder(NoteHeaderView noteHeaderView, p<? super ListItem, ? super Integer, m> pVar) {
    super(noteHeaderView);
    j.f(noteHeaderView, "headerItemView");
    j.f(pVar, "onClickItem");
    this.headerItemView = noteHeaderView;
    this.onClickItem = (p<ListItem, Integer, m>) pVar;
    // Stays -1, with currentItem null, until the holder is bound to an item.
    this.position = -1;
    View findViewById = noteHeaderView.findViewById(R.id.item_text);
    j.e(findViewById, "headerItemView.findViewById(R.id.item_text)");
    this.itemText = (ItemEditText) findViewById;
    View findViewById2 = noteHeaderView.findViewById(R.id.item_level_indicator);
    j.e(findViewById2, "headerItemView.findViewB….id.item_level_indicator)");
    this.levelIndicator = (TextView) findViewById2;
    View findViewById3 = noteHeaderView.findViewById(R.id.item_todo_state);
    j.e(findViewById3, "headerItemView.findViewById(R.id.item_todo_state)");
    this.todoState = (TodoItemStateView) findViewById3;
    View findViewById4 = noteHeaderView.findViewById(R.id.item_todo_state_top);
    j.e(findViewById4, "headerItemView.findViewB…R.id.item_todo_state_top)");
    this.todoStateTop = findViewById4;
    View findViewById5 = noteHeaderView.findViewById(R.id.item_todo_state_bottom);
    j.e(findViewById5, "headerItemView.findViewB…d.item_todo_state_bottom)");
    this.todoStateBottom = findViewById5;
    View findViewById6 = noteHeaderView.findViewById(R.id.item_divider);
    j.e(findViewById6, "headerItemView.findViewById(R.id.item_divider)");
    this.divider = findViewById6;
    noteHeaderView.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        ItemHeaderViewHolder holder = ItemHeaderViewHolder.this;
        ListItem item = holder.currentItem;
        // Clicks before an item is bound are ignored. Otherwise the item and the holder's current
        // position are passed on.
        if (item != null) {
          holder.onClickItem.j(item, holder.position);
        }
      }
    });
  }
}
