package app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseUser;

/**
 * Logs a "quicktool" analytics event tagged with the type given at construction. The user argument
 * is passed in but never added to the bundle.
 */
public final class QuickToolLogger extends x.r.c.k implements x.r.b.l {
    public final FirebaseAnalytics $this_quickTool;
    public final String $type;

    @Override
    public Object m(Object user) {
        x.r.c.j.f((FirebaseUser) user, "it");
        FirebaseAnalytics firebaseAnalytics = this.$this_quickTool;
        Bundle bundle = new Bundle();
        bundle.putString("content_type", this.$type);
        firebaseAnalytics.logEvent("quicktool", bundle);
        return x.m.a;
    }

    public QuickToolLogger(FirebaseAnalytics firebaseAnalytics, String str) {
        super(1);
        this.$this_quickTool = firebaseAnalytics;
        this.$type = str;
    }
}
