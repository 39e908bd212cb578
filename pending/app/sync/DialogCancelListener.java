/*
 * A cancel listener that calls cancel on the dialog it receives. It holds no state, so the one
 * INSTANCE serves every dialog.
 */
package app.sync;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public static final DialogCancelListener INSTANCE = new DialogCancelListener();

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        dialogInterface.cancel();
    }
}
