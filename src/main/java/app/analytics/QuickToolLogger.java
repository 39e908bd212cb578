/*
 * Logs a custom Firebase Analytics event named "quicktool" whose only parameter, content_type, is
 * the tool type string given at construction.
 */
package app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseUser;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class QuickToolLogger extends Lambda implements Function1 {
    public final FirebaseAnalytics $this_quickTool;
    public final String $type;

    @Override
    public Object invoke(Object user) {
        // The FirebaseUser argument is checked for null and for type but adds nothing to the
        // event.
        Intrinsics.checkNotNullParameter((FirebaseUser) user, "it");
        FirebaseAnalytics firebaseAnalytics = this.$this_quickTool;
        Bundle bundle = new Bundle();
        // A null type is stored as a null value under content_type rather than left out.
        bundle.putString("content_type", this.$type);
        firebaseAnalytics.logEvent("quicktool", bundle);
        return Unit.INSTANCE;
    }

    public QuickToolLogger(FirebaseAnalytics firebaseAnalytics, String str) {
        super(1);
        this.$this_quickTool = firebaseAnalytics;
        this.$type = str;
    }
}
