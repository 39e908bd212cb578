/*
 * Wraps a FirebaseAnalytics instance, a method string and an app theme string as a one-argument
 * Kotlin function. Each invoke ignores its argument, logs an "app_open" event carrying both
 * strings under "method" and "app_theme", and returns Unit.
 */
package app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AppOpenEvent extends Lambda implements Function1 {
    public final FirebaseAnalytics analytics;
    public final String method;
    public final String appTheme;

    @Override
    public Object invoke(Object it) {
        FirebaseAnalytics analytics = this.analytics;
        Bundle bundle = new Bundle();
        bundle.putString("method", this.method);
        bundle.putString("app_theme", this.appTheme);
        analytics.logEvent("app_open", bundle);
        return Unit.INSTANCE;
    }

    public AppOpenEvent(FirebaseAnalytics analytics, String method, String appTheme) {
        // The arity of one passed to Lambda matches Function1.
        super(1);
        this.analytics = analytics;
        this.method = method;
        this.appTheme = appTheme;
    }
}
