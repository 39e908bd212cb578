package com.weldera.cynedor.state;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.weldera.cynedor.R;

import app.capture.CaptureUtilsKt;
import app.todo.TaskStates;

import java.util.Iterator;

import w.b.h.x_2;

import x.r.c.j;

public final class TodoItemStateView extends x_2 {
    public final TaskStates todoState = new TaskStates(null, null, 3);

    public final void selectState(String state, boolean refreshState) {
        j.f(state, "state");
        TaskStates todoState = this.todoState;
        j.f(state, "state");
        // Look up the position of the state; unknown states select the first one
        Iterator<String> iterator = todoState.states.iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (j.b(iterator.next(), state)) {
                break;
            }
            index++;
        }
        todoState.currentIndex = index != -1 ? index : 0;
        // With refreshState false, the text and tint keep showing the previous state until
        // refresh() is called.
        if (refreshState) {
            refresh();
        }
    }

    // Bit 2 of mask means refreshState was left at its default of true
    public static void selectState$default(TodoItemStateView todoItemStateView, String str, boolean z, int mask) {
        if ((mask & 2) != 0) {
            z = true;
        }
        todoItemStateView.selectState(str, z);
    }

    private final int getItemColor() {
        return todoState.isTodoState() ? R.color.todoText : R.color.doneText;
    }

    public final void refresh() {
        setText(todoState.getCurrentState());
        Context context = getContext();
        j.e(context, "context");
        // The color resource is resolved without a theme.
        setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(getItemColor(), null)));
    }

    public final void setLayoutWidth(int width) {
        ViewGroup.LayoutParams layout = getLayoutParams();
        layout.width = width;
        setLayoutParams(layout);
    }

    public TodoItemStateView(Context _context, AttributeSet _attributeSet) {
        super(_context, _attributeSet);
        j.f(_context, "_context");
        j.f(_attributeSet, "_attributeSet");
        Resources resources = getResources();
        j.e(resources, "resources");
        setBackground(CaptureUtilsKt.getDrawableCompat(resources, R.drawable.round_border_slim, null, 2));
        refresh();
    }
}
