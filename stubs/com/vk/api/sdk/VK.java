// Stand-in for the VK SDK's VK facade: login opens VKLoginActivity for a result; that result, passed to
// onActivityResult, answers the callback with a user id and token built from the app's package and
// the scopes. A cancelled result, or cancelLogin set by a test, answers onLoginFailed.
package com.vk.api.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;
import com.vk.api.sdk.auth.VKLoginActivity;
import com.vk.api.sdk.auth.VKScope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class VK {
    private static final String TAG = "VK";
    public static final int REQUEST_CODE = 282;
    public static final int ERROR_CANCELLED = 1;
    static final String EXTRA_PACKAGE = "vk_package";
    static final String EXTRA_SCOPES = "vk_scopes";
    /** Only tests set this: the next login results end as cancelled by the user. */
    public static volatile boolean cancelLogin = false;
    public static final List<VKTokenExpiredHandler> tokenExpiredHandlers = new ArrayList<>();
    public static VKAccessToken currentToken;

    private VK() {
    }

    public static synchronized void addTokenExpiredHandler(VKTokenExpiredHandler handler) {
        tokenExpiredHandlers.add(handler);
    }

    public static void login(Activity activity, Collection<VKScope> scopes) {
        Log.d(TAG, "login " + scopes);
        Intent intent = new Intent(activity, VKLoginActivity.class)
                .putExtra(EXTRA_PACKAGE, activity.getPackageName())
                .putExtra(EXTRA_SCOPES, String.valueOf(scopes));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static synchronized void logout() {
        currentToken = null;
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKAuthCallback callback) {
        if (requestCode != REQUEST_CODE) return false;
        if (resultCode != Activity.RESULT_OK || data == null || cancelLogin) {
            callback.onLoginFailed(ERROR_CANCELLED);
            return true;
        }
        String pkg = data.getStringExtra(EXTRA_PACKAGE);
        long userId = String.valueOf(pkg).hashCode() & 0xffffffffL;
        String token = "vk-" + userId + "-" + Integer.toHexString(String.valueOf(data.getStringExtra(EXTRA_SCOPES)).hashCode());
        VKAccessToken accessToken = new VKAccessToken(userId, token);
        synchronized (VK.class) {
            currentToken = accessToken;
        }
        callback.onLogin(accessToken);
        return true;
    }
}
