// Stand-in for the Google Sign-In client: its sign-in intent opens SignInActivity with the options' client id.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignInClient {
    static final String EXTRA_CLIENT_ID = "serverClientId";
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(context, SignInActivity.class).putExtra(EXTRA_CLIENT_ID, options.serverClientId);
    }

    /**
     * Clears the kept account and completes at once, unlike Play services, whose sign-out
     * completes asynchronously.
     */
    public Task<Void> signOut() {
        GoogleSignIn.lastAccount = null;
        return Tasks.forResult(null);
    }
}
