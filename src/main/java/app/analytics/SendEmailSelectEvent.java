/*
 * Wraps a FirebaseAnalytics instance as a one-argument Kotlin function. Each invoke ignores its
 * argument, logs a "select_content" event whose bundle sets content_type to "click" and item_id to
 * "sendemail", and returns Unit to the caller.
 */
package app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SendEmailSelectEvent extends Lambda implements Function1 {
    public final FirebaseAnalytics analytics;

    @Override
    public Object invoke(Object it) {
        FirebaseAnalytics analytics = this.analytics;
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "click");
        bundle.putString("item_id", "sendemail");
        analytics.logEvent("select_content", bundle);
        return Unit.INSTANCE;
    }

    public SendEmailSelectEvent(FirebaseAnalytics analytics) {
        super(1);
        this.analytics = analytics;
    }
}
