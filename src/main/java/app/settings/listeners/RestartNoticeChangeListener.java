/*
 * Shows a long toast with the notify_only_restart_app string, read through the owner's owner,
 * whenever the list preference changes. Nothing else is applied here, and returning true lets the
 * preference store the new value.
 */
package app.settings.listeners;

import android.widget.Toast;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.weldera.cynedor.R;
import com.weldera.cynedor.settings.view.AppPreferencesActivity.Fragment.ThemePreferenceFragment;

public final class RestartNoticeChangeListener implements Preference.OnPreferenceChangeListener {
    public final ListPreference preference;
    public final ThemePreferenceFragment owner;
    public RestartNoticeChangeListener(ListPreference preference, ThemePreferenceFragment owner) {
        this.preference = preference;this.owner = owner;
    }

    @Override
    public final boolean onPreferenceChange(Preference prf, Object new_val) {
        Toast.makeText(preference.getContext(),
                owner.owner.getString(R.string.notify_only_restart_app),
                Toast.LENGTH_LONG).show();
        return true;
    }
}
