/*
 * Two-argument dialog callback with no effect: it casts the dialog, unboxes the button index and
 * returns, and one shared instance serves every caller.
 */
package app.notes.listing;

import android.content.DialogInterface;

public final class EmptyDialogCallback extends x.r.c.k implements x.r.b.p {
    public static final EmptyDialogCallback INSTANCE = new EmptyDialogCallback();

    public EmptyDialogCallback() {
        super(2);
    }

    @Override
    public Object j(Object o, Object o1) {
        DialogInterface dialogInterface = (DialogInterface) o;
        ((Number) o1).intValue();
        x.r.c.j.f(dialogInterface, "<anonymous parameter 0>");
        return x.m.a;
    }
}
