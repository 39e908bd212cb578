package app.cynedor.ui;

import android.content.DialogInterface;

import x.m;
import x.r.b.p;
import x.r.c.j;

/**
 * Adapts a two-argument function to DialogInterface.OnClickListener. The button index is boxed
 * before it is passed on.
 */
public final class DialogClickAdapter implements DialogInterface.OnClickListener {
    public final p<? super DialogInterface, ? super Integer, m> action;

    public DialogClickAdapter(p<? super DialogInterface, ? super Integer, m> lambda) {
        this.action = lambda;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        j.e(this.action.j(dialogInterface, Integer.valueOf(i)), "invoke(...)");
    }
}
