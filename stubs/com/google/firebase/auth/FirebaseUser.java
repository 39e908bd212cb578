// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Auth is not served here): a signed-in
// account as the app reads it, by its user id.
package com.google.firebase.auth;

public abstract class FirebaseUser {
    public abstract String getUid();
}
