/*
 * Dialog button action that opens the privacy policy page in an app the user picks and records the
 * visit in analytics. It reads the host activity's FirebaseAnalytics and hands an ItemViewLogger
 * for the "privacy_policy" item to FirebaseHelper.withCurrentUser. It then starts a chooser for a
 * VIEW intent on the policy address.
 */
package app.notes.listing;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.weldera.cynedor.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.ItemViewLogger;
import app.sync.FirebaseHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyPolicyOpener extends Lambda implements Function2 {
    public final ActivityRef $host;

    @Override
    public Object invoke(Object o, Object o1) {
        // The button index is unboxed but not used, so every button gives the same result.
        int i = ((Number) o1).intValue();
        DialogInterface dialog = (DialogInterface) o;
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("https://sites.example/view/sample-notes/privacy-policy"));
        FirebaseAnalytics firebaseAnalytics = this.$host.this$0.getFirebaseAnalytics();
        Intrinsics.checkNotNullParameter(firebaseAnalytics, "firebaseAnalytics");
        // Logging is requested before the chooser starts, so it does not depend on the user
        // picking an app.
        FirebaseHelper.withCurrentUser(new ItemViewLogger(firebaseAnalytics, "privacy_policy", "privacy_policy", "information"));
        Activity activity = this.$host.this$0;
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.privacy_policy)));
        return Unit.INSTANCE;
    }

    public PrivacyPolicyOpener(ActivityRef activityRef) {
        super(2);
        this.$host = activityRef;
    }
}
