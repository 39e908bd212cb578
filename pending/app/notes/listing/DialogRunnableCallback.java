/*
 * Two-argument dialog callback that ignores the dialog and the button index and runs the
 * no-argument action it was built with.
 */
package app.notes.listing;

import android.content.DialogInterface;

public final class DialogRunnableCallback extends x.r.c.k implements x.r.b.p {
    public final x.r.b.a $action;

    public DialogRunnableCallback(x.r.b.a aVar) {
        super(2);
        this.$action = aVar;
    }

    @Override
    public Object j(Object o, Object o1) {
        DialogInterface dialogInterface = (DialogInterface) o;
        ((Number) o1).intValue();
        x.r.c.j.f(dialogInterface, "<anonymous parameter 0>");
        this.$action.invoke();
        return x.m.a;
    }
}
