/*
 * Adapts a two-argument function to a dialog button listener: each click passes the dialog and the
 * clicked button index, boxed as Integer, to the function.
 */
package app.notes.listing;

import android.content.DialogInterface;

public final class ClickListenerAdapter implements DialogInterface.OnClickListener {
    public final x.r.b.p function;

    public ClickListenerAdapter(x.r.b.p pVar) {
        this.function = pVar;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        x.r.c.j.e(this.function.j(dialogInterface, Integer.valueOf(i)), "invoke(...)");
    }
}
