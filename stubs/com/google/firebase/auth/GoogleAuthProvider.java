// Stand-in for com.google.firebase.auth.GoogleAuthProvider (Firebase Auth is not served here): wraps
// a Google ID token (and access token) as a credential for FirebaseAuth.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new GoogleAuthCredential(idToken, accessToken);
    }
}
