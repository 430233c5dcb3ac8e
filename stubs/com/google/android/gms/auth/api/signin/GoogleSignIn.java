// Stand-in for Google Sign-In: the sign-in result carries an account built from the client id in the
// sign-in intent; a null result intent, or cancelSignIn set by a test, ends it as cancelled.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** Only tests set this: the next sign-in results end as cancelled by the user. */
    public static volatile boolean cancelSignIn = false;
    static GoogleSignInAccount lastAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || cancelSignIn) {
            return Tasks.forException(new ApiException(12501, "sign in cancelled"));
        }
        lastAccount = new GoogleSignInAccount(data.getStringExtra(GoogleSignInClient.EXTRA_CLIENT_ID));
        return Tasks.forResult(lastAccount);
    }
}
