/*
 * Turns a function into a click listener: each click passes the clicked view to it, and the result
 * is only checked for null and then ignored.
 */
package app.filetags;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TagClickListener implements View.OnClickListener {
    public final Function1 f;

    public TagClickListener(Function1 lVar) {
        this.f = lVar;
    }

    @Override
    public final void onClick(View view) {
        View view2 = view;
        Intrinsics.checkNotNullExpressionValue(this.f.invoke(view2), "invoke(...)");
    }
}
