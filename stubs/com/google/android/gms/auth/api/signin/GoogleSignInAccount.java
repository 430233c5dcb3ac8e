// Stand-in for a signed-in Google account: its ID token is built from the server client id it was asked for.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String serverClientId) {
        idToken = serverClientId == null ? null : "google-id-token." + serverClientId;
    }

    public String getIdToken() {
        return idToken;
    }
}
