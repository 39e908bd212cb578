/*
 * Bridges a Kotlin one-argument function to Android's click listener: each click passes the
 * clicked view to the function, whose non-null result is checked and discarded.
 */
package app.files.view;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ItemClickAdapter implements View.OnClickListener {
    public final Function1<? super View, Unit> action;

    public ItemClickAdapter(Function1<? super View, Unit> action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(action.invoke(view), "invoke(...)");
    }
}
