package app.list.holder;

import com.weldera.cynedor.state.TodoItemStateView;

import app.list.model.ListItem;
import app.list.model.OutlineNode;
import x.m;
import x.r.b.l;
import x.r.c.k;

public final class TodoStateToggle extends k implements l {
  public final OutlineNode item;
  public final HeaderItemViewHolder owner;

  public TodoStateToggle(OutlineNode receiver, HeaderItemViewHolder headerItemViewHolder) {
    super(1);
    this.item = receiver;
    this.owner = headerItemViewHolder;
  }

  @Override
  public Object m(Object o) {
    // Toggles the item between no todo state and "TODO"
    if (((ListItem) item).hasTodoState()) {
      ((ListItem) item).setTodoState(0, null);
      owner.todoState.setState("", false);
    } else {
      ((ListItem) item).setTodoState(1, "TODO");
      TodoItemStateView.setStateDefault(owner.todoState, "TODO", false, 2);
    }
    // Runs after either branch, so the owner is told of the change whichever way the state
    // flipped.
    owner.onItemChanged();
    return m.a;
  }
}
