/*
 * Shows the consent form held by the owner's UserMessagingManager when the preference is tapped.
 */
package app.settings.listeners;

import android.util.Log;

import androidx.preference.Preference;

import com.weldera.cynedor.settings.view.AppPreferencesActivity.Fragment.ConsentPreferenceFragment;

import app.ads.UserMessagingManager;

import com.google.android.ump.ConsentForm;

public final class UserMessagingPreferenceListener implements Preference.OnPreferenceClickListener {
    public final ConsentPreferenceFragment fragment;
    public UserMessagingPreferenceListener(ConsentPreferenceFragment fragment) { this.fragment = fragment; }

    @Override public final boolean onPreferenceClick(Preference it) {
        UserMessagingManager user_messaging = fragment.owner.userMessaging;
        // Until the form has loaded, a tap only logs an error and shows nothing.
        if(!user_messaging.formLoaded) {
            Log.e("UserMessaging", "doInit() was not called yet");
            return true;
        }
        ConsentForm consent_form = user_messaging.consentForm;
        // A loaded manager can still hold a null form, which is logged instead of shown. Otherwise
        // the form is shown on the manager's activity with its dismiss listener.
        if (consent_form != null) {
            consent_form.show(user_messaging.activity, user_messaging.dismissListener);
        } else {
            Log.e("UserMessaging", "Consent form is null");
        }
        return true;
    }
}
