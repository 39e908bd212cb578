/*
 * Shared, stateless dialog callback that does nothing. It serves the negative button, where the
 * AlertDialog closes without the tool being applied.
 */
package app.data;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class NoOpDialogListener extends Lambda<Unit> implements Function2<DialogInterface, Integer, Unit> {
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    @Override
    public Unit invoke(DialogInterface dialog, Integer which) {
        return Unit.INSTANCE;
    }

    public NoOpDialogListener() {
        super(2);
    }
}
