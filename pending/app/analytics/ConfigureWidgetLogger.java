package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseUser;

/**
 * Hands the "configure" content type and the "widget" label, with the analytics instance, to one
 * call. The user value is not forwarded.
 */
public final class ConfigureWidgetLogger extends x.r.c.k implements x.r.b.l {
    public final FirebaseAnalytics $this_configureWidget;

    @Override
    public Object m(Object user) {
        x.r.c.j.f((FirebaseUser) user, "it");
        h.b.b.a.a.z("content_type", "configure", this.$this_configureWidget, "widget");
        return x.m.a;
    }

    public ConfigureWidgetLogger(FirebaseAnalytics firebaseAnalytics) {
        super(1);
        this.$this_configureWidget = firebaseAnalytics;
    }
}
