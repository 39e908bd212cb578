package app.settings.listeners;

import android.content.DialogInterface;

public final class DialogClickWrapper implements DialogInterface.OnClickListener {
    public final x.r.b.p handler;
    public DialogClickWrapper(x.r.b.p handler) { this.handler = handler; }
    /**
     * Passes the dialog and the button's which value through unchanged.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) { handler.j(dialog, which); }
}
