package app.todo;

import java.util.List;

import x.n.h_2;
import x.r.c.j;

public final class TaskStates {
    public int index;
    public List<String> todoStates;
    public List<String> doneStates;
    public List<String> allStates;

    public TaskStates(List todo, List done, int mask) {
        // bits 0 and 1 of the mask select the default lists
        List todoList = (mask & 1) != 0 ? h.c.b.c.a.z1("TODO") : todo;
        List doneList = (mask & 2) != 0 ? h.c.b.c.a.z1("DONE") : done;
        j.f(todoList, "_todoStates");
        j.f(doneList, "_doneStates");
        this.todoStates = todoList;
        this.doneStates = doneList;
        this.allStates = h_2.r(h_2.r(h.c.b.c.a.z1(""), this.todoStates), this.doneStates);
    }

    public final String getCurrentState() {
        String str = h_2.f(this.allStates, this.index);
        return str != null ? str : "";
    }

    public final boolean isTodoState() {
        String current = getCurrentState();
        return (current.length() > 0 ? 1 : 0) != 0 && this.todoStates.contains(current);
    }
}
