/*
 * Dialog button handler for ListCreateActivity that sets the activity's autoSave flag to true and
 * then runs the given action, whatever button was pressed.
 */
package app.cynedor.ui;

import android.content.DialogInterface;

import com.weldera.cynedor.ListCreateActivity;

import x.m;
import x.r.b.a;
import x.r.b.p;
import x.r.c.j;
import x.r.c.k;

public final class ConfirmDialogClick extends k implements p<DialogInterface, Integer, m> {
    public final ListCreateActivity activity;
    public final a action;

    public ConfirmDialogClick(ListCreateActivity listCreateActivity, a lambda) {
        super(2);
        this.activity = listCreateActivity;
        this.action = lambda;
    }

    @Override // x.r.b.p
    public m j(DialogInterface dialogInterface, Integer num) {
        num.intValue();
        j.f(dialogInterface, "<anonymous parameter 0>");
        // Setting the flag first means anything reached from the action already sees autoSave as
        // true; ListCreateCancelClick clears it instead.
        this.activity.autoSave = true;
        this.action.invoke();
        return m.a;
    }
}
