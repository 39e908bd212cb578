// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Auth is not served here).
// A plain sign-in service with no backend: no one is signed in at start; signing in with a Google
// credential signs that account in at once, its user id taken from the credential's ID token (the
// "sub" claim of the JWT); any other credential fails; signing out ends it.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** The signed-in user, or null. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in the account of a Google ID token; the task fails for anything it cannot read. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            // Only the token's payload is decoded: signature, issuer, audience and expiry go
            // unchecked and no server is asked, unlike Firebase; the returned task is already
            // complete, and the user is kept only in memory.
            String[] parts = ((GoogleAuthCredential) credential).idToken.split("\\.");
            JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
            String uid = claims.getString("sub");
            currentUser = new FirebaseUser() {
                @Override
                public String getUid() {
                    return uid;
                }
            };
            return Tasks.forResult(new AuthResult() {
            });
        } catch (Exception unreadable) {
            return Tasks.forException(new FirebaseException("The credential holds no readable Google ID token"));
        }
    }

    public void signOut() {
        currentUser = null;
    }
}
