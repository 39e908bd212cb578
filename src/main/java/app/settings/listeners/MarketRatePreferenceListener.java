/*
 * Opens the app's own store listing when the rate preference is tapped. The market URI carries the
 * package name taken from the application context. ACTION_VIEW lets any app that handles market
 * links open it.
 */
package app.settings.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.weldera.cynedor.settings.view.AppPreferencesActivity.Fragment.RatePreferenceFragment;

public final class MarketRatePreferenceListener implements Preference.OnPreferenceClickListener {
    public final Preference preference;
    public final RatePreferenceFragment fragment;
    public MarketRatePreferenceListener(Preference preference,RatePreferenceFragment fragment) {
        this.preference = preference;
        this.fragment = fragment;
    }

    @Override public final boolean onPreferenceClick(Preference it) {
        Uri package_uri = Uri.parse("market://details?id=" +
                preference.getContext().getApplicationContext()
                        .getPackageName());
        Fragment owner = this.fragment.owner;
        try {
            owner.startActivity(new Intent(Intent.ACTION_VIEW, package_uri));
        } catch (ActivityNotFoundException e) {
            // With no app store on the device, the tap does nothing.
        }
        // True is returned whether or not an activity was found, so the click always counts as
        // handled.
        return true;
    }
}
