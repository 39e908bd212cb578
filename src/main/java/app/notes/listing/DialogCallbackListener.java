/*
 * Dialog button listener that forwards each click to a two-argument callback, with a second
 * constructor that wraps a no-argument action.
 */
package app.notes.listing;

import android.content.DialogInterface;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class DialogCallbackListener implements DialogInterface.OnClickListener {
    public final Function2 callback;

    public DialogCallbackListener(Function2 pVar) {
        this.callback = pVar;
    }

    /**
     * For a callback that needs neither the dialog nor the button (Kotlin's no-argument lambdas).
     */
    public DialogCallbackListener(final Function0<?> action) {
        this(new Function2<Object, Object, Object>() {
            @Override
            public Object invoke(Object dialog, Object which) {
                // The dialog and the button index are dropped, and the action's result is returned
                // as is.
                return action.invoke();
            }
        });
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Intrinsics throws if the callback returns null, so callbacks must return a value such as
        // Unit.
        Intrinsics.checkNotNullExpressionValue(this.callback.invoke(dialogInterface, Integer.valueOf(i)), "invoke(...)");
    }
}
