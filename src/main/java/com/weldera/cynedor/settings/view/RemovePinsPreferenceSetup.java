/*
 * Attaches a PinnedNotesClearListener to the remove-pins preference of the given settings
 * fragment, and returns that preference, or null when its key is absent.
 */
package com.weldera.cynedor.settings.view;

import androidx.preference.Preference;

import com.weldera.cynedor.R;

import app.settings.listeners.PinnedNotesClearListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RemovePinsPreferenceSetup extends Lambda implements Function0 {
    public final AppPreferencesActivity.Fragment owner;

    @Override
    public Object invoke() {
        Preference result = this.owner.findPreference(this.owner.getString(R.string.remove_pins_key));
        if (result != null) {
            // The listener receives this setup object rather than the fragment, and reaches the
            // fragment through owner.
            result.setOnPreferenceClickListener(new PinnedNotesClearListener(result, this));
        }

        return result;
    }

    public RemovePinsPreferenceSetup(AppPreferencesActivity.Fragment fragment) {
        super(0);
        this.owner = fragment;
    }
}
