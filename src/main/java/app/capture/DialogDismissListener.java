/*
 * Shared listener that responds to a dialog's dismissal by calling dismiss on that same dialog.
 */
package app.capture;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public static final DialogDismissListener INSTANCE = new DialogDismissListener();

    public DialogDismissListener() {
        super();
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}
