/*
 * Wraps a FirebaseAnalytics instance as a one-argument Kotlin function. Its invoke ignores the
 * argument, passes the content-type key, "action_create", the instance and "note" to
 * GeneratedOutlineSupport.z, and returns Unit.
 */
package app.analytics;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CreateNoteEvent extends Lambda implements Function1 {
    public final FirebaseAnalytics analytics;

    @Override
    public Object invoke(Object p1) {
        GeneratedOutlineSupport.z(FirebaseAnalytics.Param.CONTENT_TYPE, "action_create", this.analytics, "note");
        return Unit.INSTANCE;
    }

    public CreateNoteEvent(FirebaseAnalytics analytics) {
        super(1);
        this.analytics = analytics;
    }
}
