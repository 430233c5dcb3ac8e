/*
 * Runs Facebook login and hands the resulting token to one of several account flows chosen by a
 * stored login type. loginFacebook records loginType, registers FacebookLoginCallback with a
 * shared CallbackManager once, and starts the read-permission login. The callback then calls
 * dispatchToken, which reads the same loginType to pick the flow. openFacebookPage is separate and
 * opens the configured support page in the Facebook app or a browser.
 */
package facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ToastUtil;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import app.account.SwitchFireAccountDialog;

import app.login.AccountBinder;
import app.login.LoginUtils;

import java.util.ArrayList;
import java.util.List;

public final class FacebookLogin {
    /**
     * Created on the first loginFacebook call; login results reach FacebookLoginCallback through
     * this manager.
     */
    public static CallbackManager callbackManager;
    public static boolean callbackRegistered;
    /**
     * Gate read by loginFacebook; while it is false, a login request does nothing after the
     * install check.
     */
    public static boolean loginEnabled;
    /**
     * Set per login request and read later by dispatchToken and FacebookLoginCallback, so a second
     * request made before the first finishes changes how the first result is handled.
     */
    public static int loginType;

    public static void loginFacebook(Activity activity, int loginType) {
        if (!Kits.Package.isApplicationInstall(activity, "com.facebook.katana")) {
            ToastUtil.toast("Facebook not installed");
            return;
        }
        if (!loginEnabled) {
            return;
        }
        FacebookLogin.loginType = loginType;
        // Locking on the class keeps two concurrent calls from creating two managers and
        // registering the callback twice.
        synchronized (FacebookLogin.class) {
            if (!callbackRegistered) {
                callbackRegistered = true;
                callbackManager = CallbackManager.Factory.create();
                LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback());
            }
        }
        if (!callbackRegistered) {
            return;
        }

        if (callbackRegistered)
            LoginManager.getInstance().logOut();

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        if (isLoggedIn) {
            dispatchToken(accessToken);
            return;
        }
        List<String> permissions = new ArrayList<>();
        // An empty configured permission list falls back to public_profile alone; otherwise the
        // configured list is used as is.
        if (Kits.Empty.check(Constants.FACEBOOK_PERMISSION)) {
            permissions.add("public_profile");
        } else {
            permissions = Constants.FACEBOOK_PERMISSION;
        }

        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

    public static void dispatchToken(AccessToken accessToken) {
        LogTool.d("Facebook登录成功: " + FastJsonUtils.toJson(accessToken));
        String tokenValue = accessToken.getToken();
        if (Kits.Empty.check(tokenValue)) {
            if (callbackRegistered)
                LoginManager.getInstance().logOut();
            return;
        }
        // Types map to flows: 1 binds, 2 unbinds with 1 as its first argument, 3 saves progress,
        // and 4 opens the account-switch dialog after a 500 ms delay. Any other value, including
        // 0, signs in through the channel login.
        if (loginType == 1) {
            AccountBinder.bindWithSession(tokenValue, "", "LOGIN_FACEBOOK");
        } else if (loginType == 2) {
            AccountBinder.unbindAccount(1, tokenValue, "");
        } else if (loginType == 3) {
            AccountBinder.saveAccountProgress(tokenValue, "", "LOGIN_FACEBOOK");
        } else if (loginType == 4) {
            MainLooper.runOnUiThread(() -> SwitchFireAccountDialog.open(1, tokenValue, ""), 500L);
        } else {
            LoginUtils.loginByChannel("LOGIN_FACEBOOK", tokenValue);
        }
    }

  
    public static void openFacebookPage() {
        if (AwInSDK.mActivity == null) {
            LogTool.e("Activity is null");
            return;
        }
        SdkConfigBean.DataBean.KefuBean kefuBean = Constants.KEFU_BEAN;
        if (kefuBean == null) {
            LogTool.e("kefuBean information is null");
            return;
        }

        if (Kits.Empty.check(kefuBean.fb)) {
            LogTool.e("facebook service url is empty");
            return;
        }
        if (!Kits.Package.isApplicationInstall(AwInSDK.mActivity, "com.facebook.katana")) {
            Kits.App.openBrowser(AwInSDK.mActivity, kefuBean.fb);
            return;
        }
        Intent facebookIntent = new Intent("android.intent.action.VIEW", Uri.parse("fb://facewebmodal/f?href=" + kefuBean.fb));
        facebookIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AwInSDK.mActivity.startActivity(facebookIntent);
    }
}
