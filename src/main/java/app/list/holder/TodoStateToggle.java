package app.list.holder;

import com.weldera.cynedor.state.TodoItemStateView;

import app.list.model.ListItem;
import app.list.model.OutlineNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TodoStateToggle extends Lambda implements Function1 {
  public final OutlineNode item;
  public final HeaderItemViewHolder owner;

  public TodoStateToggle(OutlineNode receiver, HeaderItemViewHolder headerItemViewHolder) {
    super(1);
    this.item = receiver;
    this.owner = headerItemViewHolder;
  }

  @Override
  public Object invoke(Object o) {
    // Toggles the item between no todo state and "TODO"
    if (((ListItem) item).hasLabel()) {
      ((ListItem) item).setLabel(0, null);
      owner.itemTodoState.selectState("", false);
    } else {
      ((ListItem) item).setLabel(1, "TODO");
      TodoItemStateView.selectState$default(owner.itemTodoState, "TODO", false, 2);
    }
    // Runs after either branch so the state views reflect the new label.
    owner.updateStateVisibility();
    return Unit.INSTANCE;
  }
}
