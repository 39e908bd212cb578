/*
 * Wraps a FirebaseAnalytics instance as a one-argument Kotlin function. Each invoke ignores its
 * argument and logs the standard SHARE event with content type "action_share_org", item id "note"
 * and method "options_menu". It then returns Unit, so the caller gets no result beyond completion.
 */
package app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShareOrgEvent extends Lambda implements Function1 {
    public final FirebaseAnalytics analytics;

    @Override
    public Object invoke(Object it) {
        FirebaseAnalytics firebaseAnalytics = this.analytics;
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "action_share_org");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "note");
        bundle.putString("method", "options_menu");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);
        return Unit.INSTANCE;
    }

    public ShareOrgEvent(FirebaseAnalytics analytics) {
        super(1);
        this.analytics = analytics;
    }
}
