/*
 * Logs a Firebase Analytics "select_content" event marking a click on the note sync item, using
 * the analytics instance captured at construction; the user argument adds no data to the event.
 */
package app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseUser;

public final class NoteSyncSelectLogger extends x.r.c.k implements x.r.b.l {
    public final FirebaseAnalytics $this_noteSyncSelect;

    @Override
    public Object m(Object user) {
        // The cast throws ClassCastException if the argument is not a FirebaseUser, and the user
        // is not read after this line.
        x.r.c.j.f((FirebaseUser) user, "it");
        FirebaseAnalytics firebaseAnalytics = this.$this_noteSyncSelect;
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "click");
        bundle.putString("item_id", "notesync");
        firebaseAnalytics.logEvent("select_content", bundle);
        return x.m.a;
    }

    public NoteSyncSelectLogger(FirebaseAnalytics firebaseAnalytics) {
        super(1);
        this.$this_noteSyncSelect = firebaseAnalytics;
    }
}
