/*
 * Signs the user out from SignInActivity and clears local account state, taking a Boolean that,
 * when true, skips the activity's clearBackups action. The steps run in this order: Firebase and
 * Google sign-out, optional backup clearing, the onSignOutCleanup hook, removal of "key" from the
 * encrypted preferences, deletion of acctphoto.jpg in the app data directory, then the signed-out
 * UI and finishing with an isListChanged result.
 */
package app.cynedor.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.weldera.cynedor.SignInActivity;
import com.google.firebase.auth.FirebaseAuth;

import h.a.a.crypto.SecurePrefsHelper;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SignOutHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final SignInActivity.ClickLambda owner;

    @Override // x.r.b.l
    public Unit invoke(Boolean bool) {
        boolean booleanValue = bool.booleanValue();
        FirebaseAuth firebaseAuth = this.owner.activity.auth;
        File file = null;
        // auth and signInClient must both be initialised; if auth is not, the exception is thrown
        // before any sign-out happens.
        if (firebaseAuth == null) {
            Intrinsics.throwUninitializedPropertyAccessException("auth");
            throw null;
        }
        firebaseAuth.signOut();
        GoogleSignInClient signInClient = this.owner.activity.signInClient;
        if (signInClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("signInClient");
            throw null;
        }
        signInClient.signOut();
        Function0<Unit> clearBackups = this.owner.activity.clearBackups;
        // A true argument keeps local backups: the action is nulled, so only a false argument runs
        // it.
        if (booleanValue) {
            clearBackups = null;
        }
        if (clearBackups != null) {
            clearBackups.invoke();
        }
        this.owner.activity.onSignOutCleanup.invoke();
        SecurePrefsHelper securePrefsHelper = SecurePrefsHelper.instance;
        SignInActivity signInActivity = this.owner.activity;
        Intrinsics.checkNotNullParameter(signInActivity, "context");
        SharedPreferences.Editor edit = securePrefsHelper.getEncryptedPrefs(signInActivity).edit();
        edit.remove("key");
        // apply() writes to disk asynchronously, so the key may still be stored briefly after the
        // activity finishes.
        edit.apply();
        Context context = this.owner.activity;
        Intrinsics.checkNotNullParameter(context, "context");
        File file2 = new File(context.getApplicationInfo().dataDir + "/acctphoto.jpg");
        if (file2.exists()) {
            file = file2;
        }
        if (file != null) {
            file.delete();
        }
        this.owner.activity.showSignedOut();
        Intent intent = new Intent();
        intent.putExtra("isListChanged", true);
        // -1 is Activity.RESULT_OK, and the result always carries isListChanged set to true.
        this.owner.activity.setResult(-1, intent);
        this.owner.activity.finish();
        return Unit.INSTANCE;
    }

    public SignOutHandler(SignInActivity.ClickLambda signInOwner) {
        super(1);
        this.owner = signInOwner;
    }
}
