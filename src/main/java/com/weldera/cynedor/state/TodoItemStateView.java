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

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Intrinsics;

public final class TodoItemStateView extends AppCompatTextView {
    public final TaskStates todoState = new TaskStates(null, null, 3);

    public final void selectState(String state, boolean refreshState) {
        Intrinsics.checkNotNullParameter(state, "state");
        TaskStates todoState = this.todoState;
        // Look up the position of the state; unknown states select the first one
        Iterator<String> iterator = todoState.allStates.iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (Intrinsics.areEqual(iterator.next(), state)) {
                break;
            }
            index++;
        }
        todoState.index = index != -1 ? index : 0;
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
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // getColor with a null theme resolves the colour resource directly, and the result tints
        // the round border background set in the constructor.
        setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(getItemColor(), null)));
    }

    public final void setLayoutWidth(int width) {
        ViewGroup.LayoutParams layout = getLayoutParams();
        layout.width = width;
        setLayoutParams(layout);
    }

    public TodoItemStateView(Context _context, AttributeSet _attributeSet) {
        super(_context, _attributeSet);
        Intrinsics.checkNotNullParameter(_context, "_context");
        Intrinsics.checkNotNullParameter(_attributeSet, "_attributeSet");
        Resources resources = getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        setBackground(CaptureUtilsKt.getDrawableCompat$default(resources, R.drawable.round_border_slim, null, 2));
        refresh();
    }
}
