/*
 * Adapts a one-argument function to a dialog dismiss listener, passing the dismissed dialog to the
 * function each time the dialog closes.
 */
package app.notes.listing;

import android.content.DialogInterface;

public final class DismissListenerAdapter implements DialogInterface.OnDismissListener {
    public final x.r.b.l function;

    public DismissListenerAdapter(x.r.b.l lVar) {
        this.function = lVar;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        x.r.c.j.e(this.function.m(dialogInterface), "invoke(...)");
    }
}
