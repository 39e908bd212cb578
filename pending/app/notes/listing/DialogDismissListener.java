/*
 * Button listener that dismisses its dialog whichever button was pressed; the one shared instance
 * keeps no state.
 */
package app.notes.listing;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public static final DialogDismissListener INSTANCE = new DialogDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
