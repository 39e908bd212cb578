/*
 * Wraps a FirebaseAnalytics instance as a one-argument Kotlin function. Each invoke ignores its
 * argument, passes the content-type key, "start_capture_file", the instance and "capture" to
 * GeneratedOutlineSupport.z, then returns Unit.
 */
package app.analytics;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StartCaptureFileEvent extends Lambda implements Function1 {
    public final FirebaseAnalytics analytics;

    @Override
    public Object invoke(Object p1) {
        GeneratedOutlineSupport.z(FirebaseAnalytics.Param.CONTENT_TYPE, "start_capture_file", this.analytics, "capture");
        return Unit.INSTANCE;
    }

    public StartCaptureFileEvent(FirebaseAnalytics analytics) {
        super(1);
        this.analytics = analytics;
    }
}
