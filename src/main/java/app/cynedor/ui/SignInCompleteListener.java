/*
 * Completion listener for a sign-in task started from SignInActivity: it always hides the progress
 * bar, then on success shows the given account as signed in and stores a fixed float under the
 * privacy policy setting key, and on failure shows the sign_in_failed text in the account label.
 */
package app.cynedor.ui;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldera.cynedor.SignInActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.weldera.cynedor.R;

import app.prefs.SettingsStore;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import kotlin.jvm.internal.Intrinsics;

public final class SignInCompleteListener<TResult> implements OnCompleteListener {
    public final SignInActivity activity;
    public final GoogleSignInAccount account;

    @Override
    public final void onComplete(Task task) {
        Intrinsics.checkNotNullParameter(task, "task");
        ProgressBar progressBar = (ProgressBar) this.activity.findCachedView(R.id.progress);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progress");
        // 8 is View.GONE, so the bar stops taking layout space whatever the outcome.
        progressBar.setVisibility(8);
        // The account passed at construction is the one shown; the task's own result is not read.
        SignInActivity signInActivity = !task.isSuccessful() ? null : this.activity;
        if (signInActivity != null) {
            this.activity.showSignedIn(this.account);
            SettingsStore settingsStore = SettingsStore.INSTANCE;
            SignInActivity signInActivity2 = this.activity;
            Intrinsics.checkNotNullParameter(signInActivity2, "context");
            // This value is written only on success, so a failed sign-in leaves the stored setting
            // unchanged.
            settingsStore.setFloatSetting(signInActivity2, com.weldera.cynedor.R.string.privacy_policy_key, 121.0703f);
            return;
        }
        TextView textView = (TextView) this.activity.findCachedView(com.weldera.cynedor.R.id.account_label);
        Intrinsics.checkNotNullExpressionValue(textView, "account_label");
        textView.setText(this.activity.getString(com.weldera.cynedor.R.string.sign_in_failed));
        Exception e = task.getException();
        if (e != null) {
            e.getMessage();
        }
    }

    public SignInCompleteListener(SignInActivity activity, GoogleSignInAccount account) {
        this.activity = activity;
        this.account = account;
    }
}
