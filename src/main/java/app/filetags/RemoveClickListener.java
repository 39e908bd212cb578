/*
 * Passes each click on the view it is set on to the stored function along with that view; the
 * result is only checked for null and then dropped.
 */
package app.filetags;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RemoveClickListener implements View.OnClickListener {
    public final Function1 f;

    public RemoveClickListener(Function1 lVar) {
        this.f = lVar;
    }

    @Override
    public final void onClick(View view) {
        View view2 = view;
        Intrinsics.checkNotNullExpressionValue(this.f.invoke(view2), "invoke(...)");
    }
}
