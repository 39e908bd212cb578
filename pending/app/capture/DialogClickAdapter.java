/*
 * Adapts the held action to a dialog button listener: a click calls it with the dialog and the
 * clicked button's index.
 */
package app.capture;

import android.content.DialogInterface;

public final class DialogClickAdapter implements DialogInterface.OnClickListener {

    public final x.r.b.p action;

    public DialogClickAdapter(x.r.b.p action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index is boxed to an Integer, and the action's return value is passed to
        // x.r.c.j.e.
        x.r.c.j.e(this.action.j(dialogInterface, Integer.valueOf(i)), "invoke(...)");
    }
}
