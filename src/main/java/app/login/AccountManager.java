/*
 * Drives the SDK login lifecycle: automatic login from a stored token, a fallback to visitor
 * login, Google Play login or the login dialog, logout with a follow-up step chosen by a numeric
 * type, and the bookkeeping run after a successful login. Shared state lives in volatile static
 * flags. isSdkReady gates openLoginPage and logOut, and isLoggedIn records the session. jumpLogin
 * and jumpLoginType choose a direct login instead of the dialog. autoLogin sends a signed refresh
 * request whose RefreshTokenCallback ends in onLoginSuccess, and logOut clears stored data,
 * notifies the login callback and then posts navigateAfterLogout.
 */
package app.login;

import android.app.Activity;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.GameReportData;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.util.ContextUtil;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.PermissionsUtil;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;

import net.aihelp.config.UserConfig;
import net.aihelp.init.AIHelpSupport;

import support.AIHelpState;
import app.account.EmailLoginDialog;
import app.account.LoginDialog2;
import app.awin.net.ApiServiceHolder;
import app.awin.net.InviteBindHandler;
import app.billing.FirebaseHelper;
import app.billing.GameCenterLogin;
import app.billing.GoogleLogin;
import app.net.ServiceManager;
import app.vklogin.VkLoginHelper;
import app.dialogs.AuthDialogManager;
import bridge.CallbackNotifier;
import facebook.FacebookLogin;
import report.AwinReporter;

public final class AccountManager {
    /**
     * Set to true only by onLoginSuccess and cleared by logOut; onSdkReady reads it to decide
     * whether to log out before auto-login.
     */
    public static volatile boolean isLoggedIn;
    /**
     * Gate read by openLoginPage, logOut and onSdkReady; nothing in this class sets it.
     */
    public static volatile boolean isSdkReady;
    /**
     * Set by onSdkReady when the SDK is not ready yet; nothing in this class reads or clears it.
     */
    public static volatile boolean isLoginDeferred;
    /**
     * When true, autoLogin and RefreshTokenCallback.onApiError skip the login dialog and start the
     * login named by jumpLoginType.
     */
    public static volatile boolean jumpLogin;

    /**
     * Compared with "LOGIN_GOOGLE_PLAY" and "LOGIN_VISITOR"; in autoLogin any other value,
     * including null or empty, falls back to visitor login.
     */
    public static volatile String jumpLoginType;

    public static void scheduleAutoLogin() {
        // Posted rather than called, so autoLogin runs on the main looper, where it shows a
        // progress dialog and may open UI.
        MainLooper.getInstance().post(AccountManager::autoLogin);
    }

    public static void openLoginPage(Activity activity) {
        // The progress dialog is closed before the readiness check, so it is dismissed even when
        // the method returns early.
        ProgressDialogUtil.getInstance().close();

        if (!isSdkReady) {
            LogTool.e("SDK_IS_READY false!");
            return;
        }

        // The dialog is built and shown on the main looper; this method does not check whether the
        // activity is destroyed.
        MainLooper.getInstance().post(() ->
                new LoginDialog2().showLoginDialog(activity));
    }

    /**
     * Returns true when no token is stored, after a toast and logOutAndRelogin; callers use that
     * true to abort their own action.
     */
    public static boolean checkNotLoggedIn() {
        if (Kits.Empty.check(SPUtils.getToken())) {
            ToastUtil.toast(ResourceUtil.getString("aw_no_login"));
            logOutAndRelogin();
            return true;
        }

        return false;
    }

    public static void autoLogin() {
        // A non-empty local token is refreshed on the server; otherwise the jump flags choose
        // between a direct login and the login page.
        String token = SPUtils.getLocalToken();
        if (!Kits.Empty.check(token)) {
            ProgressDialogUtil.getInstance().show();

            RefreshTokenCallback callback = new RefreshTokenCallback();
            HashMap<String, Object> params = HttpUtil.getBaseParamsMap();
            params.put("token", token);
            params.put("mac", DeviceUtil.getMac());
            // Signature: the params are sorted by key and joined by getParamStr, APP_KEY is
            // appended and the result is MD5-hashed. sign is not yet in the map when it is hashed,
            // and every other param must be put before this line.
            params.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(params)) + Constants.APP_KEY));

            ApiServiceHolder.getUserApi()
                    .refreshToken(params)
                    .compose(ServiceManager.resultTransformer())
                    .compose(ServiceManager.schedulerTransformer())
                    .subscribe(callback);
        } else {
            if (jumpLogin) {
                // A null, empty or unknown type goes to visitor login with the "app_login_quick"
                // event; only "LOGIN_GOOGLE_PLAY" takes a different path.
                if (!Kits.Empty.check(jumpLoginType)) {
                    if (jumpLoginType.equals("LOGIN_GOOGLE_PLAY")) {
                        EventTracker.saveLocaleEvent(
                                "app_login_google_play");
                        GameCenterLogin.startLogin(0);
                    } else if (jumpLoginType.equals("LOGIN_VISITOR")) {
                        LoginUtils.startVisitorLogin();
                        EventTracker.saveLocaleEvent(
                                "app_login_quick");
                    } else {
                        LoginUtils.startVisitorLogin();
                        EventTracker.saveLocaleEvent(
                                "app_login_quick");
                    }
                } else {
                    LoginUtils.startVisitorLogin();
                    EventTracker.saveLocaleEvent(
                            "app_login_quick");
                }
            } else {
                // No token and no jump login, so the user picks a method in LoginDialog2.
                openLoginPage(AwInSDK.mActivity);
            }
        }
    }

    public static void onSdkReady() {
        // When ready, an existing session is logged out with type 1 and relogin true before
        // auto-login. That queues navigateAfterLogout and then autoLogin on the main looper, in
        // that order.
        if (isSdkReady) {
            if (isLoggedIn) {
                logOut(1, true);
            }

            scheduleAutoLogin();
        } else {
            // When not ready, only the deferred flag is recorded and no login is attempted.
            isLoginDeferred = true;
        }
    }

    /**
     * type selects the next step in navigateAfterLogout. If the SDK is not ready, it returns
     * without touching any state.
     */
    public static void logOut(final int type, final boolean needLogin) {
        if (!isSdkReady) {
            LogTool.e("sdk not is ready!");
            return;
        }
        FloatBallHelper.isLastLoadFloatUrl = false;
        isLoggedIn = false;
        // The stored session is cleared before the listener is told, with a null user and the
        // type, that the login ended.
        SPUtils.logOut();

        CallbackNotifier.notifyLogin(null, type);

        // Navigation is deferred to the main looper because it closes dialogs and may open new UI.
        MainLooper.getInstance().post(() ->
                navigateAfterLogout(type, needLogin)
        );
    }

    public static void logOutAndRelogin() {
        logOut(2, true);
    }

    public static void navigateAfterLogout(int type, boolean relogin) {
        AuthDialogManager.close();
        FloatBallHelper.get().closeAllFloat();

        // The Firebase messaging token is deleted only when the analytics instance exists and the
        // helper is enabled.
        if (FirebaseHelper.analytics != null && FirebaseHelper.enabled) {
            FirebaseMessaging.getInstance().deleteToken();
        }

        // Types 1, 2 and 4 reopen the login page only when relogin is true; otherwise they stop
        // after the cleanup above. Example: logOut(1, false) from LoginUtils.onLoginResult only
        // clears the session.
        if ((type == 2 || type == 4 || type == 1) && relogin) {
            Activity activity = AwInSDK.mActivity;

            // A destroyed activity cannot host the dialog, so navigation stops here.
            if (ContextUtil.isDestroy(activity)) {
                return;
            }

            openLoginPage(activity);

        } else if (type == 5) {
            GoogleLogin.startLogin(AwInSDK.mActivity, 0);

        } else if (type == 6) {
            FacebookLogin.loginFacebook(AwInSDK.mActivity, 0);

        } else if (type == 7) {
            EmailLoginDialog.show(AwInSDK.mActivity, null);
        } else if (type == 8) {
            VkLoginHelper.login(AwInSDK.mActivity, 0);

        } else if (type == 9) {
            GameCenterLogin.startLogin(0);
        }
    }

    /**
     * Reached one second after LoginUtils.onLoginResult through LoginSuccessTask, or directly from
     * RefreshTokenCallback. It saves the user, marks the session logged in, resets the float ball
     * flags, reports, swaps dialogs, binds a pending invite and updates AIHelp.
     */
    public static void onLoginSuccess(LoginResultBean.DataBean userInfo) {
        Constants.regChannelId = userInfo.reg_channel_id;

        SPUtils.saveUserInfo(userInfo, 1);

        if (PermissionsUtil.hasPermission) {
            // The analytics session starts 1000 ms later on the UI thread, and only when the
            // permission flag is set.
            MainLooper.runOnUiThread(AnalyticsReporter::startSession, 1000L);
        }

        isLoggedIn = true;

        FloatBallHelper.isClose = false;
        FloatBallHelper.isGameClose = false;

        AwinReporter.onLogin();

        if (SdkInitializer.roleReportEnabled) {
            GameReportData data = new GameReportData();
            data.reportType = "entersvr";
            // Both timestamps are epoch seconds, with milliseconds divided by 1000; for example,
            // 12345 ms becomes 12.
            data.time = System.currentTimeMillis() / 1000L;
            data.regTime = System.currentTimeMillis() / 1000L;
            AwinReporter.report(data);
        }

        // Both login dialogs are dismissed by class name before AuthDialogManager.show is called.
        AuthDialogManager.dismiss(LoginDialog2.class.getName());
        AuthDialogManager.dismiss(EmailLoginDialog.class.getName());
        AuthDialogManager.show();

        // A stored invite id triggers an inviteBind request that carries the new token;
        // InviteBindHandler receives the id to handle the reply.
        if (!Kits.Empty.check(SPUtils.getValue("aw_sdk_sp_af_invite_id"))) {
            String inviteId = SPUtils.getValue("aw_sdk_sp_af_invite_id");

            HashMap<String, Object> params = HttpUtil.getBaseParamsMap();
            params.put("token", SPUtils.getToken());
            params.put("invite_id", inviteId);

            ApiServiceHolder.getUserApi()
                    .inviteBind(params)
                    .compose(ServiceManager.resultTransformer())
                    .compose(ServiceManager.schedulerTransformer())
                    .subscribe(new InviteBindHandler(inviteId));
        }

        // AIHelp gets the account as user id, user name and tag; when AIHelp is disabled, only a
        // debug log is written.
        if (!AIHelpState.disabled) {
            AIHelpSupport.updateUserInfo(new UserConfig.Builder()
                    .setUserId(userInfo.account)
                    .setUserName(userInfo.account)
                    .setUserTags(userInfo.account)
                    .build());
        } else {
            LogTool.d("调用失败，AIHelp未启用");
        }
    }
}
