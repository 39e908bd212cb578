/*
 * Applies a new theme choice at once and tells the user a restart is needed. The new value is
 * written to the theme setting, and the default night mode is reapplied using the preference's
 * context. A long toast follows.
 */
package app.settings.listeners;

import android.widget.Toast;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.weldera.cynedor.R;
import com.weldera.cynedor.settings.view.AppPreferencesActivity.Fragment.RestartPreferenceFragment;

import app.capture.CaptureUtilsKt;
import app.prefs.SettingsStore;

public final class RestartAppChangeListener implements Preference.OnPreferenceChangeListener {
    public final ListPreference preference;
    public final RestartPreferenceFragment owner;
    public RestartAppChangeListener(ListPreference preference, RestartPreferenceFragment owner) {
        this.preference = preference;this.owner = owner;
    }
    @Override
    public final boolean onPreferenceChange(Preference prf, Object new_val) {
        // Runs before the preference saves new_val, and applyDefaultNightMode reads the theme from the
        // settings, so new_val is stored first.
        SettingsStore.INSTANCE.setStringSetting(preference.getContext(), R.string.theme_key, (String) new_val);
        CaptureUtilsKt.applyDefaultNightMode(preference.getContext());
        Toast.makeText(preference.getContext(), owner.owner.getString(R.string.notify_restart_app),
                Toast.LENGTH_LONG).show();
        // Returning true lets the preference also persist the same value, so the stored and shown
        // values agree.
        return true;
    }
}
