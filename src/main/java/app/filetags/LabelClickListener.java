/*
 * Passes each click to a stored function along with the clicked view; the function's result is
 * only checked for null and otherwise ignored.
 */
package app.filetags;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LabelClickListener implements View.OnClickListener {
    public final Function1 f;

    public LabelClickListener(Function1 lVar) {
        this.f = lVar;
    }

    @Override
    public final void onClick(View view) {
        View view2 = view;
        Intrinsics.checkNotNullExpressionValue(this.f.invoke(view2), "invoke(...)");
    }
}
