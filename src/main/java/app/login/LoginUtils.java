/*
 * Shared login helpers: signed request params, third-party channel login, starting visitor login,
 * and onLoginResult, where the login responses in this package end. onLoginResult logs out a
 * different stored account, schedules AccountManager.onLoginSuccess one second later and reports
 * the login. For a first-time game user it also sends registration events to ThinkingData, Adjust,
 * Firebase and AppsFlyer, each behind its own check.
 */
package app.login;

import android.os.Bundle;
import android.os.Handler;

import cn.thinkingdata.analytics.TDAnalytics;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.facebook.login.LoginManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.awin.net.ApiServiceHolder;
import app.billing.FirebaseHelper;
import app.billing.GoogleLogin;
import app.net.ApiException2;
import app.net.ServiceManager;
import app.ui.ApiCallback;
import app.ui.BaseResponse;
import facebook.FacebookLogin;
import app.tracking.AppsFlyerTracker;

public final class LoginUtils {
    /**
     * sessionId is sent as session_id with no captcha. On an API error the channel's own sign-in
     * is undone, so the next attempt starts fresh: Facebook only when its callback is registered,
     * and Google always.
     */
    public static void loginByChannel(final String loginType, String sessionId) {
        ProgressDialogUtil.getInstance().show();

        HashMap<String, Object> params = buildLoginParams(sessionId, "", loginType);
        ApiCallback callback = new ApiCallback() {
            @Override
            public void handleSuccess(BaseResponse baseResponse) {
                LoginResultBean loginResultBean = (LoginResultBean) baseResponse;

                ProgressDialogUtil.getInstance().close();
                LoginResultBean.DataBean data = loginResultBean.data;
                // Channel logins always report reloadType "1" and skip the same-account reload
                // check.
                data.reloadType = "1";
                LoginUtils.onLoginResult(data);
            }

            @Override
            public void onApiError(ApiException2 e) {
                ApiCallback.showError(e, true);

                // Other login types get only the error display.
                switch (loginType) {
                    case "LOGIN_FACEBOOK":
                        if (FacebookLogin.callbackRegistered) {
                            LoginManager.getInstance().logOut();
                        }
                        break;
                    case "LOGIN_GOOGLE":
                        GoogleLogin.signOut();
                        break;
                }
            }

        };

        ApiServiceHolder.getUserApi()
                .channelLogin(params)
                .compose(ServiceManager.resultTransformer())
                .compose(ServiceManager.schedulerTransformer())
                .subscribe(callback);
    }

    /**
     * Null or empty values are left out, so the signature covers only the fields that are present.
     * Example: ("", "", "LOGIN_VISITOR") adds only login_type to the base params before signing.
     */
    public static HashMap<String, Object> buildLoginParams(String account, String captcha, String loginType) {
        HashMap<String, Object> params = HttpUtil.getBaseParamsMap();
        if (!Kits.Empty.check(loginType)) {
            params.put("login_type", loginType);
        }
        if (!Kits.Empty.check(captcha)) {
            params.put("captcha", captcha);
        }
        if (!Kits.Empty.check(account)) {
            params.put("session_id", account);
        }
        // sign is computed last over the key-sorted map and is not in the map while it is hashed,
        // so any new param must be put above this line.
        params.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(params)) + Constants.APP_KEY));
        return params;
    }

    /**
     * Same as buildLoginParams, plus the stored user's token, so a saved user is required.
     */
    public static HashMap<String, Object> buildAuthParams(String account, String captcha, String type) {
        HashMap<String, Object> params = HttpUtil.getBaseParamsMap();
        if (!Kits.Empty.check(type)) {
            params.put("login_type", type);
        }
        if (!Kits.Empty.check(captcha)) {
            params.put("captcha", captcha);
        }
        if (!Kits.Empty.check(account)) {
            params.put("session_id", account);
        }
        // The token is added before signing, so the signature covers it.
        params.put("token", SPUtils.getUserInfo().token);
        params.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(params)) + Constants.APP_KEY));
        return params;
    }

    public static void startVisitorLogin() {
        ProgressDialogUtil.getInstance().show();
        // The request itself is sent by VisitorLoginTask on the main looper. The progress dialog
        // shown first is closed by VisitorLoginCallback on success.
        MainLooper.getInstance().post(new VisitorLoginTask());
    }

    public static void onLoginResult(LoginResultBean.DataBean userInfo) {
        LoginResultBean.DataBean user = SPUtils.getUserInfo();

        // Switching to another account logs the old one out with type 1 and no relogin, so the
        // session is cleared but no dialog opens.
        if (user != null && !userInfo.account.equals(SPUtils.getUserInfo().account)) {
            AccountManager.logOut(1, false);
        }

        // onLoginSuccess runs 1000 ms later on the looper of the thread that calls this method.
        new Handler().postDelayed(new LoginSuccessTask(userInfo), 1000);

        AnalyticsReporter.reportLogin(userInfo);

        // new_game_user equal to 1 marks a first login to the game. Example: 1 makes
        // isReturningUser false, so the registration events below are sent; any other value skips
        // them.
        boolean isReturningUser = userInfo.new_game_user != 1;

        if (!isReturningUser) {
            LogTool.w("");

            AnalyticsReporter.init();

            // The ThinkingData event carries the account and the registration type; a JSON error
            // is only printed.
            if (!SdkFlags.thinkingDisabled) {
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("accountid", userInfo.account);
                    properties.put("register_type", userInfo.type);
                    TDAnalytics.track("te_mobile_reg", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                LogTool.d("上报失败，ThinkingData未启用");
            }

            // The Adjust registration event is sent without any enable check here, with a null
            // second argument.
            AdjustTracker.trackEvent(AdjustTracker.registerEventToken, null);

            // Firebase sign_up is logged only when the analytics instance exists.
            if (FirebaseHelper.analytics != null) {
                Bundle params = new Bundle();
                params.putString("uid", userInfo.account);
                params.putString("registerType", userInfo.type);
                FirebaseHelper.analytics.logEvent("sign_up", params);
            }

            // AppsFlyer receives the registration method and account unless it is disabled;
            // otherwise only a debug log is written.
            if (!AppsFlyerTracker.disabled) {
                HashMap<String, Object> eventValue = new HashMap<>();
                eventValue.put("af_registration_method", userInfo.type);
                eventValue.put("af_customer_user_id", userInfo.account);
                AppsFlyerTracker.trackEvent("af_complete_registration", eventValue);
            } else {
                LogTool.d("注册上报失败，AF未启用");
            }
        }
    }
}
