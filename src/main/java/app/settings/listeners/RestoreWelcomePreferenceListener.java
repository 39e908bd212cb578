/*
 * Recreates the welcome note when the preference is tapped, then confirms with a long toast.
 * NoteTemplateWriter.writeWelcomeNote receives the preference's context, and the toast text comes
 * from the owner's owner. The toast shows only if the write returns without throwing. Returning
 * true marks the click handled.
 */
package app.settings.listeners;

import android.widget.Toast;

import androidx.preference.Preference;

import com.weldera.cynedor.R;
import com.weldera.cynedor.settings.view.AppPreferencesActivity.Fragment.RestorePreferenceFragment;

import app.cynedor.ui.NoteTemplateWriter;

public final class RestoreWelcomePreferenceListener implements Preference.OnPreferenceClickListener{
    public final Preference preference;
    public final RestorePreferenceFragment owner;
    public RestoreWelcomePreferenceListener(Preference preference,RestorePreferenceFragment owner) {
        this.preference = preference;this.owner = owner;
    }

    @Override public final boolean onPreferenceClick(Preference prf) {
        NoteTemplateWriter ntw = new NoteTemplateWriter();
        ntw.writeWelcomeNote(preference.getContext());
        Toast.makeText(preference.getContext(),
                owner.owner.getString(R.string.restore_welcome_note_msg), Toast.LENGTH_LONG).show();
        return true;
    }
}
