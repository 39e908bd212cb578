/*
 * Dialog button callback that does nothing: it casts its arguments, unboxes the index and returns,
 * and a single static instance is shared.
 */
package app.notes.listing;

import android.content.DialogInterface;

public final class NoOpDialogCallback extends x.r.c.k implements x.r.b.p {
    public static final NoOpDialogCallback INSTANCE = new NoOpDialogCallback();

    public NoOpDialogCallback() {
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
