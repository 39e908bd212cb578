/*
 * Shared, stateless listener: when a dialog reports that it was cancelled, it calls cancel on that
 * same dialog.
 */
package app.sync;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {
    public static final CancelDialogListener instance = new CancelDialogListener();

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.cancel();
    }
}
