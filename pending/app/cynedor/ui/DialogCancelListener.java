/*
 * Adapts an action to Android's OnCancelListener, so cancelling the dialog runs the action; the
 * dialog passed in is ignored.
 */
package app.cynedor.ui;

import android.content.DialogInterface;

import x.m;
import x.r.b.a;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final a<m> action;

    public DialogCancelListener(a<m> lambda) {
        this.action = lambda;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface it) {
        this.action.invoke();
    }
}
