/*
 * Shared listener that responds to a dialog being cancelled by calling cancel on that same dialog.
 */
package app.capture;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {

    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    public CancelDialogListener() {
        super();
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        dialogInterface.cancel();
    }
}
