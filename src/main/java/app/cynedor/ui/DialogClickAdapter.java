/*
 * Adapts a two-argument Kotlin function to DialogInterface.OnClickListener, boxing the clicked
 * button index into an Integer and passing it on with the dialog.
 */
package app.cynedor.ui;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickAdapter implements DialogInterface.OnClickListener {
    public final Function2<? super DialogInterface, ? super Integer, Unit> action;

    public DialogClickAdapter(Function2<? super DialogInterface, ? super Integer, Unit> lambda) {
        this.action = lambda;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The result check throws NullPointerException if the function returns null instead of
        // Unit.
        Intrinsics.checkNotNullExpressionValue(this.action.invoke(dialogInterface, Integer.valueOf(i)), "invoke(...)");
    }
}
