package app.cynedor.ui;

import android.content.Context;
import android.content.Intent;

import com.weldera.cynedor.SignInActivity;
import com.google.firebase.auth.FirebaseAuth;

import h.a.a.crypto.SecurePrefsHelper;
import h.c.b.b.b.a.e.a;

import java.io.File;

import x.m;
import x.r.b.l;
import x.r.c.j;
import x.r.c.k;

/**
 * Signs out of Firebase and the sign-in client, clears the stored key and photo, then finishes
 * with a result.
 */
public final class SignOutHandler extends k implements l<Boolean, m> {
    public final SignInOwner owner;

    @Override // x.r.b.l
    public m m(Boolean bool) {
        boolean booleanValue = bool.booleanValue();
        FirebaseAuth firebaseAuth = this.owner.activity.auth;
        File file = null;
        // A missing auth or signInClient throws here, before any local data is cleared.
        if (firebaseAuth == null) {
            j.l("auth");
            throw null;
        }
        firebaseAuth.c();
        a signInClient = this.owner.activity.signInClient;
        if (signInClient == null) {
            j.l("signInClient");
            throw null;
        }
        signInClient.c();
        x.r.b.a<m> clearBackups = this.owner.activity.clearBackups;
        // A true argument skips clearBackups. onSignOutCleanup runs in both cases.
        if (booleanValue) {
            clearBackups = null;
        }
        if (clearBackups != null) {
            clearBackups.invoke();
        }
        this.owner.activity.onSignOutCleanup.invoke();
        SecurePrefsHelper securePrefsHelper = SecurePrefsHelper.instance;
        SignInActivity signInActivity = this.owner.activity;
        j.f(signInActivity, "context");
        w.y.a.a.a_2 edit = (w.y.a.a.a_2) ((w.y.a.a) securePrefsHelper.getEncryptedPrefs(signInActivity)).edit();
        edit.remove("key");
        edit.apply();
        Context context = this.owner.activity;
        j.f(context, "context");
        // The cached account photo is deleted only if it exists.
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
        // -1 is RESULT_OK. The caller receives isListChanged = true.
        this.owner.activity.setResult(-1, intent);
        this.owner.activity.finish();
        return m.a;
    }

    public SignOutHandler(SignInOwner signInOwner) {
        super(1);
        this.owner = signInOwner;
    }
}
