/*
 * Turns subscriber callbacks into UI reactions. A success is cast to the response type and passed
 * to handleSuccess, which subclasses can override and which by default only closes the progress
 * dialog. An API error goes to the static showError with toasts on. showError closes the progress
 * dialog, picks a toast from the error code and message, and on code 401 restarts a login.
 */
package app.ui;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.ToastUtil;

import app.billing.GameCenterLogin;
import app.login.LoginUtils;
import app.login.AccountManager;
import app.net.AbstractSubscriber;
import app.net.ApiException2;

public class ApiCallback<T extends BaseResponse> extends AbstractSubscriber {
    @Override
    public void onSuccess(Object obj) {
        // Erasure makes this a cast to BaseResponse, so a result of any other type throws
        // ClassCastException here; a narrower subclass type is checked only inside the override.
        handleSuccess((T) obj);
    }

    @Override
    public void onApiError(ApiException2 apiException2) {
        showError(apiException2, true);
    }

    /**
     * showToast controls only the toast; the progress dialog is closed and a 401 is handled
     * whatever its value.
     */
    public static void showError(ApiException2 apiException2, boolean showToast) {
        ProgressDialogUtil.getInstance().close();
        if (apiException2 != null) {
            String message = apiException2.getMessage();
            if (showToast) {
                String netFailHint = ResourceUtil.getString("aw_net_fail_hint");
                // Code 1 always shows the generic network-failure hint, whatever the message says.
                if (apiException2.code == 1) {
                    ToastUtil.toast(netFailHint);
                } else if (!Kits.Empty.check(message)) {
                    // A message containing "failed to connect to" is swapped for the
                    // aw_net_fail_hint text; any other message is shown as is.
                    if (message.contains("failed to connect to")) {
                        message = netFailHint;
                    }
                    ToastUtil.toast(message);
                }
            }
            if (apiException2.code == 401) {
                // With Constants.IS_TD set, a 401 only closes the dialog and possibly toasts; no
                // login is started.
                if (Constants.IS_TD) {
                    return;
                }
                // With a jump login configured, that login runs again instead of a logout and
                // relogin.
                if (AccountManager.jumpLogin) {
                    String loginType = AccountManager.jumpLoginType;
                    // Comparing from the constant side keeps a null jumpLoginType from throwing; a
                    // null type falls through to the visitor branch.
                    if ("LOGIN_GOOGLE_PLAY".equals(loginType)) {
                        GameCenterLogin.startLogin(0);
                    } else if ("LOGIN_VISITOR".equals(loginType)) {
                        LoginUtils.startVisitorLogin();
                    } else {
                        // Any unrecognised or null login type falls back to visitor login, the
                        // same as LOGIN_VISITOR.
                        LoginUtils.startVisitorLogin();
                    }
                } else {
                    AccountManager.logOutAndRelogin();
                }
            }
        }
    }

    /**
     * This is the only place the success path closes the progress dialog, so an override that
     * skips super leaves it to other code.
     */
    public void handleSuccess(T t) {
        ProgressDialogUtil.getInstance().close();
    }
}
