// Stand-in for the Facebook SDK's LoginManager: a login answers the registered callback at once with
// a token built from the app's package and the permissions asked for (the same input gives the same
// token and user id). When a test sets cancelLogin, the login ends as cancelled.
package com.facebook.login;

import android.app.Activity;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.Date;

public final class LoginManager {
    private static final String TAG = "LoginManager";
    private static final LoginManager INSTANCE = new LoginManager();
    /** Only tests set this: the next logins end as cancelled by the user. */
    public static volatile boolean cancelLogin = false;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.d(TAG, "logInWithReadPermissions " + permissions);
        FacebookCallback<LoginResult> cb = callback;
        if (cancelLogin) {
            if (cb != null) cb.onCancel();
            return;
        }
        String pkg = activity.getPackageName();
        String userId = Long.toString(pkg.hashCode() & 0xffffffffL);
        String token = "fb-" + userId + "-" + Integer.toHexString(String.valueOf(permissions).hashCode());
        AccessToken accessToken = new AccessToken(token, userId, permissions, new Date(System.currentTimeMillis() + 60L * 24 * 3600 * 1000));
        AccessToken.setCurrentAccessToken(accessToken);
        if (cb != null) cb.onSuccess(new LoginResult(accessToken));
    }
}
