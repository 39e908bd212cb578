/*
 * Shared click listener that dismisses the dialog when any of its buttons is pressed, whatever the
 * index.
 */
package app.capture;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public static final DismissClickListener INSTANCE = new DismissClickListener();

    public DismissClickListener() {
        super();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
