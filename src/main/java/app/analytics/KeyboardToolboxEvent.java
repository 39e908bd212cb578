/*
 * Wraps a FirebaseAnalytics instance as a one-argument Kotlin function. Each invoke ignores its
 * argument, passes the content-type key, "keyboard", the instance and "toolbox" to
 * GeneratedOutlineSupport.z, then returns Unit.
 */
package app.analytics;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class KeyboardToolboxEvent extends Lambda implements Function1 {
    public final FirebaseAnalytics analytics;

    @Override
    public Object invoke(Object p1) {
        GeneratedOutlineSupport.z(FirebaseAnalytics.Param.CONTENT_TYPE, "keyboard", this.analytics, "toolbox");
        return Unit.INSTANCE;
    }

    public KeyboardToolboxEvent(FirebaseAnalytics analytics) {
        super(1);
        this.analytics = analytics;
    }
}
