/*
 * Calls a dialog-building function with the captured activity and stores the Dialog it returns in
 * the static MainActivity.pendingDialog, replacing any dialog stored before.
 */
package app.notes.listing;

import android.app.Dialog;

import com.weldera.cynedor.main.MainActivity;

public final class PromptDialogSetter extends x.r.c.k implements x.r.b.l {
    public final MainActivity $activity;

    @Override
    public Object m(Object o) {
        x.r.b.l showPromptDialog = (x.r.b.l) o;
        x.r.c.j.f(showPromptDialog, "showPromptDialog");
        // A result that is not a Dialog throws ClassCastException; a null result is stored as
        // null.
        MainActivity.pendingDialog = (Dialog) showPromptDialog.m($activity);
        return x.m.a;
    }

    public PromptDialogSetter(MainActivity mainActivity) {
        super(1);
        this.$activity = mainActivity;
    }
}
