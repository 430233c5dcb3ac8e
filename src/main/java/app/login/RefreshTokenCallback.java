/*
 * Handles the token refresh reply requested by AccountManager.autoLogin. On success it calls
 * onLoginSuccess and the login report directly, skipping the account-switch check and the delay in
 * LoginUtils.onLoginResult. On failure it either hands control to the app's refresh-fail listener
 * when Constants.IS_TD is set, or falls back to a direct login or the login page.
 */
package app.login;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ProgressDialogUtil;

import app.billing.GameCenterLogin;
import app.net.ApiException2;
import app.ui.ApiCallback;
import app.ui.BaseResponse;

public final class RefreshTokenCallback extends ApiCallback {
    @Override
    public void handleSuccess(BaseResponse baseResponse) {
        LoginResultBean loginResultBean = (LoginResultBean) baseResponse;

        ProgressDialogUtil.getInstance().close();

        LoginResultBean.DataBean userInfo = loginResultBean.data;
        AccountManager.onLoginSuccess(userInfo);
        AnalyticsReporter.reportLogin(userInfo);
    }

    @Override
    public void onApiError(ApiException2 e) {
        // In this mode no error is shown and no login starts; the listener, if one is set, decides
        // on the main looper.
        if (Constants.IS_TD) {
            ProgressDialogUtil.getInstance().close();

            MainLooper.getInstance().post(() -> {
                if (AwInSDK.refreshTokenFailListener != null) {
                    AwInSDK.refreshTokenFailListener.onFail();
                }
            });

            return;
        }

        ApiCallback.showError(e, true);

        // Example: code 500 with jumpLogin and type "LOGIN_GOOGLE_PLAY" starts the GameCenterLogin
        // flow, and any other type starts visitor login. Code 401 leads to neither branch.
        if (AccountManager.jumpLogin && e.code != 401) {
            if (AccountManager.jumpLoginType.equals("LOGIN_GOOGLE_PLAY")) {
                GameCenterLogin.startLogin(0);
            } else if (AccountManager.jumpLoginType.equals("LOGIN_VISITOR")) {
                LoginUtils.startVisitorLogin();
            } else {
                LoginUtils.startVisitorLogin();
            }
        } else if (e.code != 401) {
            // showError has already logged in again after a 401.
            AccountManager.openLoginPage(AwInSDK.mActivity);
        }
    }
}
