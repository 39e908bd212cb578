/*
 * Turns a function that returns a Boolean into a long-click listener, and its result is returned
 * as given: true tells the platform the long press was handled.
 */
package app.filetags;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TagLongClickListener implements View.OnLongClickListener {
    public final Function1 f;

    public TagLongClickListener(Function1 lVar) {
        this.f = lVar;
    }

    @Override
    public final boolean onLongClick(View view) {
        Object result = this.f.invoke(view);
        Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
        // The result must be a Boolean; any other type fails at this cast.
        return ((Boolean) result).booleanValue();
    }
}
