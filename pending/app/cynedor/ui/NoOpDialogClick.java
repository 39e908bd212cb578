package app.cynedor.ui;

import android.content.DialogInterface;

import x.m;
import x.r.b.p;
import x.r.c.j;
import x.r.c.k;

/**
 * Dialog button handler that does nothing. Callers share the single instance instead of creating
 * new ones.
 */
public final class NoOpDialogClick extends k implements p<DialogInterface, Integer, m> {
    public static final NoOpDialogClick instance = new NoOpDialogClick();

    @Override // x.r.b.p
    public m j(DialogInterface dialogInterface, Integer num) {
        num.intValue();
        j.f(dialogInterface, "<anonymous parameter 0>");
        return m.a;
    }

    public NoOpDialogClick() {
        super(2);
    }
}
