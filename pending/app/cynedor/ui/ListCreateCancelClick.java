/*
 * Discard-changes button handler for ListCreateActivity: it logs a DiscardChangesEvent through
 * FirebaseHelper, clears autoSave and finishes the activity, regardless of the button index
 * passed.
 */
package app.cynedor.ui;

import android.content.DialogInterface;

import com.weldera.cynedor.ListCreateActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.DiscardChangesEvent;
import app.sync.FirebaseHelper;

import x.m;
import x.r.b.p;
import x.r.c.j;
import x.r.c.k;

public final class ListCreateCancelClick extends k implements p<DialogInterface, Integer, m> {
    public final ListCreateActivity activity;

    @Override // x.r.b.p
    public m j(DialogInterface dialogInterface, Integer num) {
        num.intValue();
        j.f(dialogInterface, "<anonymous parameter 0>");
        FirebaseAnalytics analytics = ListCreateActivity.getAnalytics(this.activity);
        j.f(analytics, "firebaseAnalytics");
        FirebaseHelper.logEvent(new DiscardChangesEvent(analytics));
        // autoSave is cleared before finish(), the opposite of ConfirmDialogClick, so anything run
        // while the activity closes already sees the flag off.
        this.activity.autoSave = false;
        this.activity.finish();
        return m.a;
    }

    public ListCreateCancelClick(ListCreateActivity listCreateActivity) {
        super(2);
        this.activity = listCreateActivity;
    }
}
