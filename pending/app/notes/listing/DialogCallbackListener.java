package app.notes.listing;

import android.content.DialogInterface;

/**
 * Forwards dialog clicks to a two-argument callback with the dialog and the boxed button index.
 */
public final class DialogCallbackListener implements DialogInterface.OnClickListener {
    public final x.r.b.p callback;

    public DialogCallbackListener(x.r.b.p pVar) {
        this.callback = pVar;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        x.r.c.j.e(this.callback.j(dialogInterface, Integer.valueOf(i)), "invoke(...)");
    }
}
