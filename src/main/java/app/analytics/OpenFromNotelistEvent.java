/*
 * Wraps a FirebaseAnalytics instance as a one-argument Kotlin function. Each invoke ignores its
 * argument, passes the content-type key, "action_open_from_notelist", the instance and "note" to
 * GeneratedOutlineSupport.z, then returns Unit.
 */
package app.analytics;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OpenFromNotelistEvent extends Lambda implements Function1 {
    public final FirebaseAnalytics analytics;

    @Override
    public Object invoke(Object it) {
        GeneratedOutlineSupport.z(FirebaseAnalytics.Param.CONTENT_TYPE, "action_open_from_notelist", this.analytics, "note");
        return Unit.INSTANCE;
    }

    public OpenFromNotelistEvent(FirebaseAnalytics analytics) {
        super(1);
        this.analytics = analytics;
    }
}
