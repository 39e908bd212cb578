/*
 * Adapts a Kotlin one-argument function into a View.OnClickListener, passing the clicked view to
 * it.
 */
package app.billing.sheet;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class InvokeClickListener implements View.OnClickListener {
    public final Function1 action;

    public InvokeClickListener(Function1 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // The function's return value must be non-null, or this check throws.
        Intrinsics.checkNotNullExpressionValue(action.invoke(view), "invoke(...)");
    }
}
