/*
 * Shared dialog button handler with no state that returns Unit without acting; reuse instance
 * instead of creating new ones.
 */
package app.cynedor.ui;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoOpDialogClick extends Lambda<Unit> implements Function2<DialogInterface, Integer, Unit> {
    public static final NoOpDialogClick instance = new NoOpDialogClick();

    @Override // x.r.b.p
    public Unit invoke(DialogInterface dialogInterface, Integer num) {
        // Unboxing the index and the parameter check mean a null index or dialog throws instead of
        // being ignored.
        num.intValue();
        Intrinsics.checkNotNullParameter(dialogInterface, "<anonymous parameter 0>");
        return Unit.INSTANCE;
    }

    public NoOpDialogClick() {
        super(2);
    }
}
