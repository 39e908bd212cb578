/*
 * Logs a Firebase Analytics "select_content" event marking a click on the note tag filter item,
 * using the analytics instance captured at construction.
 */
package app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseUser;

public final class NoteTagFilterSelectLogger extends x.r.c.k implements x.r.b.l {
    public final FirebaseAnalytics $this_noteTagFilterSelect;

    @Override
    public Object m(Object user) {
        // The argument is cast to FirebaseUser, which throws ClassCastException for other types,
        // and it is not used in the event itself.
        x.r.c.j.f((FirebaseUser) user, "it");
        FirebaseAnalytics firebaseAnalytics = this.$this_noteTagFilterSelect;
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "click");
        bundle.putString("item_id", "notetagfilter");
        firebaseAnalytics.logEvent("select_content", bundle);
        return x.m.a;
    }

    public NoteTagFilterSelectLogger(FirebaseAnalytics firebaseAnalytics) {
        super(1);
        this.$this_noteTagFilterSelect = firebaseAnalytics;
    }
}
