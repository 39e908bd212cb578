/*
 * Dialog button handler that ignores which dialog and button were involved and only calls invoke()
 * on the action given at construction.
 */
package app.cynedor.ui;

import android.content.DialogInterface;

import x.m;
import x.r.b.a;
import x.r.b.p;
import x.r.c.j;
import x.r.c.k;

public final class ActionDialogClick extends k implements p<DialogInterface, Integer, m> {
    public final a action;

    public ActionDialogClick(a lambda) {
        super(2);
        this.action = lambda;
    }

    @Override // x.r.b.p
    public m j(DialogInterface dialogInterface, Integer num) {
        // Unboxing the index means a null button index throws NullPointerException before the
        // action runs.
        num.intValue();
        j.f(dialogInterface, "<anonymous parameter 0>");
        this.action.invoke();
        return m.a;
    }
}
