package app.sync;

import android.content.DialogInterface;

/**
 * Performs no action when button is clicked
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    /**
     * The button still dismisses the dialog, and the dismiss listener delivers the text.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
