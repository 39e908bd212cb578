/*
 * Opens the licenses sheet when its preference is tapped. It hands an ItemViewLogger for the
 * "licenses" item to FirebaseHelper.withCurrentUser. It then builds LicensesBottomSheet from the
 * preference's context, shows it, and keeps it in the owning fragment's licensesSheet field.
 */
package app.settings.listeners;

import android.content.Context;

import androidx.preference.Preference;

import com.weldera.cynedor.settings.view.AppPreferencesActivity;
import com.weldera.cynedor.settings.view.AppPreferencesActivity.Fragment.LicensesPreferenceFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.ItemViewLogger;
import app.sync.FirebaseHelper;

public final class LicensesPreferenceListener implements Preference.OnPreferenceClickListener {
    public final Preference preference;
    public final LicensesPreferenceFragment fragment;

    public LicensesPreferenceListener(Preference preference,LicensesPreferenceFragment fragment) {
        this.preference = preference;
        this.fragment = fragment;
    }

    @Override public final boolean onPreferenceClick(Preference it) {
        FirebaseAnalytics fa = AppPreferencesActivity.Fragment.getFirebaseAnalytics(fragment.owner);
        FirebaseHelper.withCurrentUser(new ItemViewLogger(fa, "licenses", "licenses",
                "information"));

        AppPreferencesActivity.Fragment fow = fragment.owner;
        Context b_context =  preference.getContext();
        LicensesBottomSheet bottom_sheet = new LicensesBottomSheet(b_context);
        bottom_sheet.show();
        // The field is set only after show returns, so an exception from the sheet's constructor
        // skips both steps. Returning true marks the click handled.
        fow.licensesSheet = bottom_sheet;
        return true;
    }
}
