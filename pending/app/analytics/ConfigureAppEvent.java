/*
 * Wraps a FirebaseAnalytics instance as a one-argument Kotlin function. Its invoke ignores the
 * argument, passes the content-type param key, "configure", the instance and "app" to
 * GeneratedOutlineSupport.z, and returns Unit.
 */
package app.analytics;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConfigureAppEvent extends Lambda implements Function1 {
    public final FirebaseAnalytics analytics;

    @Override
    public Object invoke(Object p1) {
        GeneratedOutlineSupport.z(FirebaseAnalytics.Param.CONTENT_TYPE, "configure", this.analytics, "app");
        return Unit.INSTANCE;
    }

    public ConfigureAppEvent(FirebaseAnalytics analytics) {
        super(1);
        this.analytics = analytics;
    }
}
