package app.notes.listing;

import android.content.DialogInterface;

import com.weldera.cynedor.R;
import com.weldera.cynedor.main.MainActivity;

import app.prefs.SettingsStore;

/**
 * Stores the consent value under the privacy policy setting, then closes the dialog.
 */
public final class PrivacyPolicyConsentSaver extends x.r.c.k implements x.r.b.l {
    public final float $consent;
    public final ActivityRef $host;

    @Override
    public Object m(Object o) {
        DialogInterface dialog = (DialogInterface) o;
        x.r.c.j.f(dialog, "dialog");
        SettingsStore settingsStore = SettingsStore.INSTANCE;
        MainActivity activity = this.$host.this$0;
        float f = this.$consent;
        x.r.c.j.f(activity, "context");
        // Written as a float through the host activity, before dismiss runs, so the value is saved
        // before the prompt goes away.
        settingsStore.setFloatSetting(activity, R.string.privacy_policy_key, f);
        dialog.dismiss();
        return x.m.a;
    }

    public PrivacyPolicyConsentSaver(ActivityRef activityRef, float f) {
        super(1);
        this.$host = activityRef;
        this.$consent = f;
    }
}
