/*
 * Dialog callback that saves the consent value given at construction as a float setting under
 * privacy_policy_key for the host activity, then dismisses the dialog.
 */
package app.notes.listing;

import android.content.DialogInterface;

import com.weldera.cynedor.R;
import com.weldera.cynedor.main.MainActivity;

import app.prefs.SettingsStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyPolicyConsentSaver extends Lambda implements Function1 {
    public final float $consent;
    public final ActivityRef $host;

    @Override
    public Object invoke(Object o) {
        DialogInterface dialog = (DialogInterface) o;
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        SettingsStore settingsStore = SettingsStore.INSTANCE;
        MainActivity activity = this.$host.this$0;
        float f = this.$consent;
        // The host activity serves as the Context for the settings store and must be non-null.
        Intrinsics.checkNotNullParameter(activity, "context");
        // The value is stored exactly as passed; this class does no range check on it.
        settingsStore.setFloatSetting(activity, R.string.privacy_policy_key, f);
        dialog.dismiss();
        return Unit.INSTANCE;
    }

    public PrivacyPolicyConsentSaver(ActivityRef activityRef, float f) {
        super(1);
        this.$host = activityRef;
        this.$consent = f;
    }
}
