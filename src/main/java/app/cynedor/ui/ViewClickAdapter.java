/*
 * Adapts a one-argument Kotlin function to View.OnClickListener, passing the clicked view through;
 * a null result from the function makes the not-null check throw.
 */
package app.cynedor.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ViewClickAdapter implements View.OnClickListener {
    public final Function1<? super View, Unit> callback;

    public ViewClickAdapter(Function1<? super View, Unit> lambda) {
        this.callback = lambda;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(this.callback.invoke(view), "invoke(...)");
    }
}
