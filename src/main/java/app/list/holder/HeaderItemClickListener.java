package app.list.holder;

import android.util.Log;
import android.view.View;

import app.data.HistoryManager;
import app.editor.callbacks.ItemListAdapter;
import app.list.model.ListItem;
import app.list.model.OutlineNode;
import app.todo.TaskStates;

public final class HeaderItemClickListener implements View.OnClickListener {
    public final int clickType;
    public final Object target;

    public HeaderItemClickListener(int i, Object obj) {
        this.clickType = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.clickType;
        if (i != 0) {
            if (i == 1) {
                ((HeaderItemViewHolder) this.target).itemTodoState.callOnClick();
            } else if (i == 2) {
                HeaderItemViewHolder headerItemViewHolder = (HeaderItemViewHolder) this.target;
                // Nothing happens when the holder has no item bound.
                OutlineNode outlineNode = headerItemViewHolder.item;
                if (outlineNode != null) {
                    ItemListAdapter itemListAdapter = headerItemViewHolder.listAdapter2;
                    if (itemListAdapter != null) {
                        itemListAdapter.setNeedsUpdate(true);
                    }
                    TaskStates taskStates = headerItemViewHolder.itemTodoState.todoState;
                    // Advances to the next state and wraps to index 1, not 0: with three states,
                    // index 2 gives 3, which is out of range, so index becomes 1; index 0 becomes
                    // 1.
                    Integer nextIndex = taskStates.index + 1;
                    if (nextIndex >= taskStates.allStates.size()) {
                        nextIndex = null;
                    }
                    taskStates.index = nextIndex != null ? nextIndex.intValue() : 1;
                    taskStates.getCurrentState();
                    // Redraw the state view and show or hide the state controls for the new state
                    // before the change is recorded.
                    headerItemViewHolder.itemTodoState.refresh();
                    headerItemViewHolder.updateStateVisibility();
                    if (outlineNode instanceof ListItem) {
                        // 1 for a todo state, 2 for a done state, 0 otherwise
                        int stateKind = 2;
                        if (headerItemViewHolder.itemTodoState.todoState.isTodoState()) {
                            stateKind = 1;
                        } else {
                            TaskStates taskStates2 = headerItemViewHolder.itemTodoState.todoState;
                            String currentState = taskStates2.getCurrentState();
                            if (!(currentState.length() > 0) || !taskStates2.doneStates.contains(currentState)) {
                                stateKind = 0;
                            }
                        }
                        ItemListAdapter itemListAdapter2 = headerItemViewHolder.listAdapter2;
                        if (itemListAdapter2 != null) {
                            HistoryManager historyManager = itemListAdapter2.undoController;
                            if (historyManager != null) {
                                // The action keeps the kind and the holder; it reads the label
                                // text from the state view only when it runs.
                                historyManager.recordEdit(outlineNode, headerItemViewHolder.getLayoutPosition(),new ItemStateAction(stateKind,outlineNode,headerItemViewHolder, true));
                            }
                        }
                    } else {
                        String str = "HeaderItemViewHolder";
                        Log.e(str, "Item is not a header");
                    }
                }
            } else if (i == 3) {
                HeaderItemViewHolder headerItemViewHolder2 = (HeaderItemViewHolder) this.target;
                ItemListAdapter itemListAdapter3 = headerItemViewHolder2.listAdapter2;
                if (itemListAdapter3 != null) {
                    // With multi-select off the fold tap is ignored; with no adapter nothing is
                    // applied either, since applyFoldState needs it, and only ListItem nodes are
                    // folded.
                    if (!itemListAdapter3.allowMultiSelect) {
                        return;
                    }
                }
                OutlineNode outlineNode2 = headerItemViewHolder2.item;
                ListItem listItem = (ListItem) (!(outlineNode2 instanceof ListItem) ? null : outlineNode2);
                if (listItem != null && itemListAdapter3 != null) {
                    itemListAdapter3.applyFoldState(listItem, headerItemViewHolder2.getLayoutPosition(), null, true);
                }
            } else {
                throw null;
            }
        } else {
            ((HeaderItemViewHolder) this.target).itemTodoState.callOnClick();
        }
    }
}
