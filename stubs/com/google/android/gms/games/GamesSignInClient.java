// Stand-in for the Play Games sign-in client: signIn signs the player in unless a test set
// cancelSignIn; a signed-in player gets a server auth code built from the server client id.
package com.google.android.gms.games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GamesSignInClient {
    /** Only tests set this: the player then counts as not signed in and signIn ends without signing in. */
    public static volatile boolean cancelSignIn = false;
    static boolean signedIn;

    GamesSignInClient() {
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(signedIn && !cancelSignIn));
    }

    public Task<AuthenticationResult> signIn() {
        signedIn = !cancelSignIn;
        return Tasks.forResult(new AuthenticationResult(signedIn));
    }

    public Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken) {
        if (!signedIn || cancelSignIn) return Tasks.forException(new ApiException(4, "sign in required"));
        return Tasks.forResult("play-games-auth-code." + serverClientId);
    }
}
