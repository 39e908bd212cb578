/*
 * Logs a Firebase Analytics "view_item" event whose id, name and category all come from the
 * constructor, so one instance describes one viewed item. For example, PrivacyPolicyOpener builds
 * it with "privacy_policy", "privacy_policy" and "information".
 */
package app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseUser;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemViewLogger extends Lambda implements Function1 {
    public final FirebaseAnalytics $this_viewItem;
    public final String $id;
    public final String $name;
    public final String $category;

    @Override
    public Object invoke(Object user) {
        // The user argument must be a non-null FirebaseUser; apart from this check it is unused.
        Intrinsics.checkNotNullParameter((FirebaseUser) user, "it");
        FirebaseAnalytics firebaseAnalytics = this.$this_viewItem;
        Bundle bundle = new Bundle();

        bundle.putString("item_id", $id);
        bundle.putString("item_name", $name);
        bundle.putString("item_category", $category);

        firebaseAnalytics.logEvent("view_item", bundle);
        return Unit.INSTANCE;
    }

    public ItemViewLogger(FirebaseAnalytics firebaseAnalytics, String id, String name, String category) {
        super(1);
        this.$this_viewItem = firebaseAnalytics;
        this.$id = id;
        this.$name = name;
        this.$category = category;
    }
}
