/*
 * Widget configuration analytics callback: on invocation it hands "content_type", "configure", the
 * captured analytics instance and "widget" to GeneratedOutlineSupport.z, then returns Unit.
 */
package app.analytics;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseUser;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConfigureWidgetLogger extends Lambda implements Function1 {
    public final FirebaseAnalytics $this_configureWidget;

    @Override
    public Object invoke(Object user) {
        // The user must be a non-null FirebaseUser; it only guards the call and supplies no event
        // data.
        Intrinsics.checkNotNullParameter((FirebaseUser) user, "it");
        GeneratedOutlineSupport.z("content_type", "configure", this.$this_configureWidget, "widget");
        return Unit.INSTANCE;
    }

    public ConfigureWidgetLogger(FirebaseAnalytics firebaseAnalytics) {
        super(1);
        this.$this_configureWidget = firebaseAnalytics;
    }
}
