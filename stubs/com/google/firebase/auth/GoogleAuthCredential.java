// Stand-in for com.google.firebase.auth.GoogleAuthCredential (Firebase Auth is not served here):
// the credential GoogleAuthProvider.getCredential returns for a Google ID token.
package com.google.firebase.auth;

public class GoogleAuthCredential extends AuthCredential {
    final String idToken;

    GoogleAuthCredential(String idToken, String accessToken) {
        // The access token is discarded here.
        this.idToken = idToken;
    }
}
