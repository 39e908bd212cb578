package app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseUser;

/**
 * Logs a "view_item" event with the id, name and category fixed at construction. The user argument
 * is not added to the bundle.
 */
public final class ItemViewLogger extends x.r.c.k implements x.r.b.l {
    public final FirebaseAnalytics $this_viewItem;
    public final String $id;
    public final String $name;
    public final String $category;

    @Override
    public Object m(Object user) {
        x.r.c.j.f((FirebaseUser) user, "it");
        FirebaseAnalytics firebaseAnalytics = this.$this_viewItem;
        Bundle bundle = new Bundle();

        // Values are stored as given, so a null id, name or category becomes a null string entry.
        bundle.putString("item_id", $id);
        bundle.putString("item_name", $name);
        bundle.putString("item_category", $category);

        firebaseAnalytics.logEvent("view_item", bundle);
        return x.m.a;
    }

    public ItemViewLogger(FirebaseAnalytics firebaseAnalytics, String id, String name, String category) {
        super(1);
        this.$this_viewItem = firebaseAnalytics;
        this.$id = id;
        this.$name = name;
        this.$category = category;
    }
}
