// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Auth is not served here).
// A plain sign-in service with no backend: no user is ever signed in, signing in with a credential
// fails with an exception through the play-services Task API, and signing out works.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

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

    /** The signed-in user, or null; with no sign-in service this stays null. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** There is no sign-in service to check the credential with, so the task fails. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(new FirebaseException("No Firebase sign-in service is available in this build"));
    }

    public void signOut() {
        currentUser = null;
    }
}
