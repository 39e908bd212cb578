package app.todo;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TaskStates {
    /**
     * Starts at 0, which points at the leading blank entry of allStates.
     */
    public int index;
    public List<String> todoStates;
    public List<String> doneStates;
    public List<String> allStates;

    public TaskStates(List todo, List done, int mask) {
        // bits 0 and 1 of the mask select the default lists
        List todoList = (mask & 1) != 0 ? CollectionsKt.listOf("TODO") : todo;
        List doneList = (mask & 2) != 0 ? CollectionsKt.listOf("DONE") : done;
        Intrinsics.checkNotNullParameter(todoList, "_todoStates");
        Intrinsics.checkNotNullParameter(doneList, "_doneStates");
        this.todoStates = todoList;
        this.doneStates = doneList;
        this.allStates = CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.listOf(""), this.todoStates), this.doneStates);
    }

    public final String getCurrentState() {
        // An index outside allStates, negative or too large, yields the blank value instead of an
        // exception.
        String str = CollectionsKt.getOrNull(this.allStates, this.index);
        return str != null ? str : "";
    }

    public final boolean isTodoState() {
        String current = getCurrentState();
        return (current.length() > 0 ? 1 : 0) != 0 && this.todoStates.contains(current);
    }
}
