/*
 * Opens the changelog sheet when its preference is tapped. It first hands an ItemViewLogger for
 * the "changelog" item to FirebaseHelper.withCurrentUser. It then builds ChangelogBottomSheet from
 * the preference's context, shows it, and stores it in the owning fragment's changelogSheet field.
 */
package app.settings.listeners;

import android.content.Context;

import androidx.preference.Preference;

import com.weldera.cynedor.settings.view.AppPreferencesActivity;
import com.weldera.cynedor.settings.view.AppPreferencesActivity.Fragment.ChangelogPreferenceFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.ItemViewLogger;
import app.sync.FirebaseHelper;

public final class ChangelogPreferenceListener implements Preference.OnPreferenceClickListener {
    public final Preference preference;
    public final ChangelogPreferenceFragment fragment;
    public ChangelogPreferenceListener(Preference preference,ChangelogPreferenceFragment fragment) {
        this.preference = preference;
        this.fragment = fragment;
    }

    /**
     * The sheet is stored only after show returns, so an exception from the sheet's constructor
     * skips both showing and storing. Returning true marks the click as handled.
     */
    @Override public final boolean onPreferenceClick(Preference it) {
        FirebaseAnalytics fa = AppPreferencesActivity.Fragment.getFirebaseAnalytics(fragment.owner);
        FirebaseHelper.withCurrentUser(new ItemViewLogger(fa, "changelog", "changelog",
                "information"));
        AppPreferencesActivity.Fragment owner = fragment.owner;
        Context b_context =  preference.getContext();
        ChangelogBottomSheet bottom_sheet = new ChangelogBottomSheet(b_context);
        bottom_sheet.show();
        owner.changelogSheet = bottom_sheet;
        return true;
    }
}
