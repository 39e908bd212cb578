/*
 * A shared two-argument action that takes a dialog and a button index and ignores the index. It
 * only checks the dialog argument with x.r.c.j.f and returns x.m.a.
 */
package app.capture;

import android.content.DialogInterface;

public final class NoOpDialogAction extends x.r.c.k implements x.r.b.p {

    public static final NoOpDialogAction INSTANCE = new NoOpDialogAction();

    public NoOpDialogAction() {
        super(2);
    }

    @Override
    public Object j(Object dialogInterface, Object integer) {
        DialogInterface receiver = (DialogInterface) dialogInterface;

        x.r.c.j.f(receiver, "<anonymous parameter 0>");
        return x.m.a;

    }
}
