/*
 * On tap, logs a SendEmailSelectEvent and opens a chooser of email apps addressed to support.
 * "mailto:" data with ACTION_SENDTO limits matches to apps that handle mailto links. The recipient
 * goes in EXTRA_EMAIL as an array, and the subject is whatever the owner's debugInfoProvider
 * returns at tap time.
 */
package app.settings.listeners;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.weldera.cynedor.R;
import com.weldera.cynedor.settings.view.AppPreferencesActivity;
import com.weldera.cynedor.settings.view.AppPreferencesActivity.Fragment.EmailPreferenceFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.SendEmailSelectEvent;
import app.sync.FirebaseHelper;

public final class EmailPreferenceListener implements Preference.OnPreferenceClickListener {
    public final EmailPreferenceFragment fragment;
    public EmailPreferenceListener(EmailPreferenceFragment fragment) {this.fragment = fragment;}
    @Override public final boolean onPreferenceClick(Preference it) {
        FirebaseAnalytics fa = AppPreferencesActivity.Fragment.getFirebaseAnalytics(fragment.owner);
        FirebaseHelper.withCurrentUser(new SendEmailSelectEvent(fa));

        Intent email_intent = new Intent(Intent.ACTION_SENDTO);
        email_intent.setData(Uri.parse("mailto:"));
        String[] to = {"support@example.com"};
        email_intent.putExtra(Intent.EXTRA_EMAIL, to);
        email_intent.putExtra(Intent.EXTRA_SUBJECT, fragment.owner.debugInfoProvider.invoke());
        Fragment owner = fragment.owner;
        // The chooser is titled with the email string and started from the owning fragment;
        // returning true marks the click handled.
        owner.startActivity(Intent.createChooser(email_intent,
                owner.getString(R.string.email)));
        return true;
    }
}
