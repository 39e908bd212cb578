/*
 * Opens the privacy policy page through an app chooser when the preference is tapped. It builds an
 * ACTION_VIEW intent for the policy address and hands an ItemViewLogger for "privacy_policy" to
 * FirebaseHelper.withCurrentUser. It then starts the chooser from the owning fragment.
 */
package app.settings.listeners;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.weldera.cynedor.R;
import com.weldera.cynedor.settings.view.AppPreferencesActivity;
import com.weldera.cynedor.settings.view.AppPreferencesActivity.Fragment.PrivacyPreferenceFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.ItemViewLogger;
import app.sync.FirebaseHelper;

public final class PrivacyPolicyPreferenceListener implements Preference.OnPreferenceClickListener {
    public final PrivacyPreferenceFragment owner;
    public PrivacyPolicyPreferenceListener(PrivacyPreferenceFragment owner){this.owner = owner;}
    @Override public final boolean onPreferenceClick(Preference preference) {
        Intent intent_view = new Intent(Intent.ACTION_VIEW);
        intent_view.setData(Uri.parse(
                "https://app.example/privacy-policy"));

        FirebaseAnalytics fa = AppPreferencesActivity.Fragment.getFirebaseAnalytics(owner.owner);
        FirebaseHelper.withCurrentUser(new ItemViewLogger(fa, "privacy_policy", "privacy_policy",
                "information"));

        // From here the local owner hides the field of the same name; it is the owner's owner
        // fragment, which supplies the chooser title and starts the activity. Returning true marks
        // the click handled.
        Fragment owner = this.owner.owner;
        owner.startActivity(Intent.createChooser(intent_view,
                owner.getString(R.string.privacy_policy)));
        return true;
    }
}
