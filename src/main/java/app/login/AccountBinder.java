/*
 * Drives account linking for a logged-in user: it starts a provider's bind flow, finishes a bind
 * with a session id, unlinks a provider, and saves progress to another account. Type codes 1 to 5
 * stand for Facebook, Google, email, VK and Google Play in both bindAccount and unbindAccount.
 * Each server call takes the base parameters plus the cached token and signs them with an MD5 of
 * the key-sorted parameter string with the app key appended. It then subscribes an ApiCallback
 * that closes the progress dialog and updates the cached user info; the bind and unbind callbacks
 * also notify userInfoListener.
 */
package app.login;


import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;
import com.facebook.login.LoginManager;

import app.account.EmailBindDialog;
import app.dialogs.AuthDialogManager;
import app.awin.net.ApiServiceHolder;
import app.billing.GameCenterLogin;
import app.billing.GoogleLogin;
import app.net.ApiException2;
import app.net.ServiceManager;
import app.ui.ApiCallback;
import app.ui.BaseResponse;
import app.vklogin.VkLoginHelper;
import facebook.FacebookLogin;

import java.util.HashMap;

/**
 * <pre>
 *     desc : 处理所有绑定相关
 * </pre>
 */
public final class AccountBinder {

    /**
     * Receives the updated user info after a bind or unbind succeeds, so the caller can refresh
     * what it shows.
     */
    public interface UserInfoListener {

        void onUserInfoChanged(LoginResultBean.DataBean userInfo);
    }

    /**
     * Optional single receiver, volatile so that a listener set on one thread is seen by the
     * network callbacks; when it is null, changes only go to the cache.
     */
    public static volatile UserInfoListener userInfoListener;

    /**
     * 绑定
     */
    public static void bindAccount(final int type) {
        // Posts the work through MainLooper, so the checks and provider flows run later on that
        // looper and not inline in the caller.
        MainLooper.getInstance().post(new Runnable() {

            @Override
            public void run() {
                // Stops if the user is logged out or there is no cached user info; this method
                // adds no toast of its own in these cases.
                if (AccountManager.checkNotLoggedIn()) {
                    return;
                }
                LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
                if (userInfo == null) {
                    return;
                }
                // The type picks the provider. A provider already bound (flag 1) gets a toast
                // instead of a new flow, and unknown types do nothing. For example, type 4 with
                // is_bind_vk 0 logs the VK bind event and starts VK login.
                switch (type) {
                    case 1:
                        if (userInfo.is_bind_facebook == 1) {
                            ToastUtil.toast(ResourceUtil.getString("aw_facebook_is_bind"));
                            // Reloads the float ball web view for an existing binding; the email
                            // branch below shows only the toast and does not reload.
                            FloatBallHelper.get().webViewReLoad();
                        } else {
                            EventTracker.saveLocaleEvent("app_bind_account_facebook");
                            // Starts the provider login with 1 as the second argument, as each
                            // non-email branch does; its result arrives through that provider's
                            // own flow, not here.
                            FacebookLogin.loginFacebook(AwInSDK.mActivity, 1);
                        }
                        break;
                    case 2:
                        if (userInfo.is_bind_google == 1) {
                            ToastUtil.toast(ResourceUtil.getString("aw_google_is_bind"));
                            FloatBallHelper.get().webViewReLoad();
                        } else {
                            EventTracker.saveLocaleEvent("app_bind_account_google");
                            GoogleLogin.startLogin(AwInSDK.mActivity, 1);
                        }
                        break;
                    case 5:
                        if (userInfo.is_bind_google_play == 1) {
                            ToastUtil.toast(ResourceUtil.getString("aw_google_play_is_bind"));
                            FloatBallHelper.get().webViewReLoad();
                        } else {
                            EventTracker.saveLocaleEvent("app_bind_account_google_play");
                            GameCenterLogin.startLogin(1);
                        }
                        break;
                    case 4:
                        if (userInfo.is_bind_vk == 1) {
                            ToastUtil.toast(ResourceUtil.getString("aw_vk_is_bind"));
                            FloatBallHelper.get().webViewReLoad();
                        } else {
                            EventTracker.saveLocaleEvent("app_bind_account_vk");
                            VkLoginHelper.login(AwInSDK.mActivity, 1);
                        }
                        break;
                    case 3:
                        if (userInfo.is_bind_email == 1) {
                            ToastUtil.toast(ResourceUtil.getString("aw_email_is_bind"));
                        } else {
                            EventTracker.saveLocaleEvent("app_bind_account_email");
                            // Email binding opens a dialog instead of a provider login.
                            EmailBindDialog.show(AwInSDK.mActivity);
                        }
                        break;
                    default:
                        break;

                }
            }
        });
    }


    /**
     * Completes a bind on the server for the given session id and login type. An empty session id
     * or a logged-out state shows a toast and returns before the progress dialog opens.
     */
    public static void bindWithSession(String sessionId, String captcha, final String loginType) {
        if (Kits.Empty.check(sessionId)) {
            ToastUtil.toast("The sessionId is Empty");
            return;
        }
        if (AccountManager.checkNotLoggedIn()) {
            ToastUtil.toast("Not logged in");
            return;
        }
        ProgressDialogUtil.getInstance().show();

        ApiCallback<LoginResultBean> bindCallback = new ApiCallback<LoginResultBean>() {
            @Override
            public void handleSuccess(LoginResultBean baseResponse) {
                ProgressDialogUtil.getInstance().close();

                // Saves the returned user info with mode 2. It then sets reloadType and refreshes
                // the auth dialog before notifying the listener.
                SPUtils.saveUserInfo(baseResponse.data, 2);
                //同时返回值，sdk可根据这个字段辨别是登录还是换绑
                baseResponse.data.reloadType = "2";
                AuthDialogManager.refresh();
                if (userInfoListener != null) {
                    userInfoListener.onUserInfoChanged(baseResponse.data);
                }
            }

            @Override
            public void onApiError(ApiException2 e) {
                // On failure nothing is cached and userInfoListener is not called.
                showError(e, true);
            }
        };
        HashMap<String, String> paramsMap = HttpUtil.getBaseParamsMap();
        paramsMap.put("token", SPUtils.getToken());
        paramsMap.put("session_id", sessionId);
        // The captcha is optional and is sent only when non-empty, so it enters the signature only
        // when present.
        if (!Kits.Empty.check(captcha)) {
            paramsMap.put("captcha", captcha);
        }
        paramsMap.put("login_type", loginType);

        // Signature: the parameters are sorted by key, joined by getParamStr, given APP_KEY at the
        // end and hashed with MD5. sign is added after hashing, so it is not part of its own
        // input, and no parameter added later would be covered.
        String paramStr = HttpUtil.getParamStr(Kits.sortMapByKey(paramsMap));
        String appendParams = paramStr + Constants.APP_KEY;
        String sign = MD5Util.md5Encode(appendParams);

        paramsMap.put("sign", sign);

        // The request goes through the shared result and scheduler transformers; bindCallback
        // handles success and ApiException2 failures.
        ApiServiceHolder.getUserApi()
                .userBind(paramsMap)
                .compose(ServiceManager.resultTransformer())
                .compose(ServiceManager.schedulerTransformer())
                .subscribe(bindCallback);
    }

    /**
     * Unlinks the provider given by type (same codes as bindAccount) on the server, then clears
     * the matching flag and display value in the cached user info. Only the logged-in check guards
     * the request; sessionId is sent as given.
     */
    public static void unbindAccount(final int type, String sessionId, String captcha) {
        if (AccountManager.checkNotLoggedIn()) {
            ToastUtil.toast("Not logged in");
            return;
        }
        ProgressDialogUtil.getInstance().show();
        ApiCallback<BaseResponse> unbindCallback = new ApiCallback<BaseResponse>() {
            @Override
            public void handleSuccess(BaseResponse baseResponse) {

                ProgressDialogUtil.getInstance().close();
                // Edits the cached user info locally instead of using the response, which is only
                // a BaseResponse.
                LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
                if (userInfo != null) {
                    switch (type) {
                        case 1:
                            userInfo.is_bind_facebook = 0;
                            LoginResultBean.DataBean.FacebookBean facebook = userInfo.facebook;
                            if (facebook != null) {
                                // Blanks the nickname only when one is set; a missing provider
                                // object stays null.
                                if (!Kits.Empty.check(facebook.nickname)) {
                                    facebook.nickname = "";
                                }
                            }
                            // Calls LoginManager logout only when FacebookLogin has registered its
                            // callback.
                            if (FacebookLogin.callbackRegistered) {
                                LoginManager.getInstance().logOut();
                            }
                            break;
                        case 4:
                            userInfo.is_bind_vk = 0;
                            LoginResultBean.DataBean.VKBean vk = userInfo.vk;
                            if (vk != null) {
                                if (!Kits.Empty.check(vk.nickname)) {
                                    vk.nickname = "";
                                }
                            }

                            break;
                        case 2:
                            userInfo.is_bind_google = 0;
                            LoginResultBean.DataBean.GoogleBean google = userInfo.google;
                            if (google != null) {
                                if (!Kits.Empty.check(google.nickname)) {
                                    google.nickname = "";
                                }
                            }

                            // Google unbinding also calls GoogleLogin.signOut; VK and Google Play
                            // only change the cache.
                            GoogleLogin.signOut();
                            break;
                        case 3:
                            userInfo.is_bind_email = 0;
                            LoginResultBean.DataBean.EmailBean email = userInfo.email;
                            if (email != null) {
                                if (!Kits.Empty.check(email.address)) {
                                    email.address = "";
                                }
                            }
                            // Only email unbinding refreshes the auth dialog.
                            AuthDialogManager.refresh();
                            break;

                        case 5:
                            userInfo.is_bind_google_play = 0;
                            LoginResultBean.DataBean.GooglePlayBean googlePlay = userInfo.google_play;
                            if (googlePlay != null) {
                                if (!Kits.Empty.check(googlePlay.nickname)) {
                                    googlePlay.nickname = "";
                                }
                            }
                            break;
                    }
                }
                // The listener runs before the save. It receives null when no cached user existed,
                // and an unchanged object for an unknown type.
                if (userInfoListener != null) {
                    userInfoListener.onUserInfoChanged(userInfo);
                }
                //登录信息有所改变，重新保存更新
                SPUtils.saveUserInfo(userInfo, 2);
            }

            @Override
            public void onApiError(ApiException2 e) {
                showError(e, true);
                // Also toasts the raw message after showError, unlike the other callbacks in this
                // class.
                ToastUtil.toast(e.getMessage());
            }
        };
        HashMap<String, String> paramsMap = HttpUtil.getBaseParamsMap();
        paramsMap.put("token", SPUtils.getToken());
        // Maps the type to login_type. For a type outside 1 to 5 no login_type is sent, and the
        // success handler changes nothing.
        if (type == 1) {
            paramsMap.put("login_type", "LOGIN_FACEBOOK");
        } else if (type == 2) {
            paramsMap.put("login_type", "LOGIN_GOOGLE");
        } else if (type == 3) {
            paramsMap.put("login_type", "LOGIN_EMAIL");
        } else if (type == 4) {
            paramsMap.put("login_type", "LOGIN_VK");
        } else if (type == 5) {
            paramsMap.put("login_type", "LOGIN_GOOGLE_PLAY");
        }

        paramsMap.put("session_id", sessionId);
        if (!Kits.Empty.check(captcha)) {
            paramsMap.put("captcha", captcha);
        }


        String paramStr = HttpUtil.getParamStr(Kits.sortMapByKey(paramsMap));
        String appendParams = paramStr + Constants.APP_KEY;
        String sign = MD5Util.md5Encode(appendParams);

        paramsMap.put("sign", sign);

        ApiServiceHolder.getUserApi()
                .unbinding(paramsMap)
                .compose(ServiceManager.resultTransformer())
                .compose(ServiceManager.schedulerTransformer())
                .subscribe(unbindCallback);
    }

    /**
     * Asks the server to save progress under another login's session. If the returned account
     * equals the cached one, the data is stored as a rebind (reloadType "2"); otherwise it goes to
     * LoginUtils.onLoginResult as a login (reloadType "1"). With no cached user info, the response
     * is dropped after the dialog closes.
     */
    public static void saveAccountProgress(String sessionId, String captcha, String loginType) {
        if (Kits.Empty.check(sessionId)) {
            ToastUtil.toast("The sessionId is Empty");
            return;
        }
        if (AccountManager.checkNotLoggedIn()) {
            ToastUtil.toast("Not logged in");
            return;
        }
        ProgressDialogUtil.getInstance().show();

        ApiCallback<LoginResultBean> saveCallback = new ApiCallback<LoginResultBean>() {
            @Override
            public void handleSuccess(LoginResultBean baseResponse) {

                ProgressDialogUtil.getInstance().close();
                // Tells the auth dialog that progress was saved, before deciding how to apply the
                // response.
                AuthDialogManager.onProgressSaved();

                //相同账号登陆，登陆处理，返回所有登陆信息
                if (!Kits.Empty.check(SPUtils.getUserInfo())) {
                    // The accounts are compared with equals on the cached and returned account
                    // strings.
                    if (SPUtils.getUserInfo().account.equals(baseResponse.data.account)) {
                        //针对同一个账号，将第三方登陆的数据保存起来
                        baseResponse.data.reloadType = "2";
                        SPUtils.saveUserInfo(baseResponse.data, 2);
                    } else {
                        baseResponse.data.reloadType = "1";
                        LoginUtils.onLoginResult(baseResponse.data);
                    }
                }

            }

            @Override
            public void onApiError(ApiException2 e) {
                showError(e, true);
            }
        };
        HashMap<String, String> paramsMap = HttpUtil.getBaseParamsMap();
        paramsMap.put("token", SPUtils.getToken());
        paramsMap.put("session_id", sessionId);
        if (!Kits.Empty.check(captcha)) {
            paramsMap.put("captcha", captcha);
        }
        paramsMap.put("login_type", loginType);
        // Signed the same way as bindWithSession: sorted parameters plus APP_KEY, MD5, and sign
        // added afterwards.
        String paramStr = HttpUtil.getParamStr(Kits.sortMapByKey(paramsMap));
        String appendParams = paramStr + Constants.APP_KEY;
        String sign = MD5Util.md5Encode(appendParams);

        paramsMap.put("sign", sign);
        ApiServiceHolder.getUserApi()
                .saveProgress(paramsMap)
                .compose(ServiceManager.resultTransformer())
                .compose(ServiceManager.schedulerTransformer())
                .subscribe(saveCallback);
    }
}
