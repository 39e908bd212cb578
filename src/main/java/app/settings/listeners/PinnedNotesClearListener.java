/*
 * Asks the user to confirm, then clears the pinned notes setting. A tap builds a positive handler
 * and takes the shared do-nothing handler, wraps each in DialogClickWrapper, and shows an
 * AlertDialog. The dialog is kept in the dialog field of the owner's owner. Only the OK button
 * reaches SettingsStore.removeSetting.
 */
package app.settings.listeners;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.preference.Preference;

import com.weldera.cynedor.R;
import com.weldera.cynedor.settings.view.RemovePinsPreferenceSetup;

import app.prefs.SettingsStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PinnedNotesClearListener implements Preference.OnPreferenceClickListener {
    public final Preference preference;
    public final RemovePinsPreferenceSetup owner;
    public PinnedNotesClearListener(Preference preference,RemovePinsPreferenceSetup owner) {
        this.preference = preference;this.owner = owner;
    }
    @Override
    public final boolean onPreferenceClick(Preference it) {
        // Removes the pinned notes setting once the user confirms.
        final class PositiveClickHandler extends Lambda implements Function2 {
            PositiveClickHandler() { super(2); }
            @Override
            public Object invoke(Object dialog, Object which) {
                SettingsStore.INSTANCE.removeSetting(act(),R.string.pinned_notes_key);
                return Unit.INSTANCE;}
            /**
             * Reads the activity when OK is clicked, not when the dialog is built, through the
             * enclosing listener's owner field.
             */
            private Activity act() {return owner.owner.act;}
        }
        var positive_click = new PositiveClickHandler();
        showConfirmDialog(positive_click, EmptyDialogClickHandler.instance);
        return true;
    }
    private void showConfirmDialog(Function2 on_ok, Function2 on_cancel) {
        // show both builds and displays the dialog and returns it, so the stored field refers to
        // the dialog on screen.
        owner.owner.dialog = new AlertDialog.Builder(preference.getContext())
                .setMessage(R.string.confirm_remove_pins)

                .setPositiveButton(R.string.ok, new DialogClickWrapper(on_ok))

                .setNegativeButton(R.string.cancel,
                        new DialogClickWrapper(on_cancel))

                .show();
    }
}
