/*
 * Runnable that logs in by email with a verification code. It builds signed params with type
 * "LOGIN_EMAIL", posts them to getLoginResult, and on success passes the user data to
 * LoginUtils.onLoginResult. reloadType becomes "2" only for the already stored account when a
 * reload was requested, so here it always stays "1".
 */
package app.login;

import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;

import java.util.HashMap;

import app.awin.net.ApiServiceHolder;
import app.net.ServiceManager;
import app.ui.ApiCallback;
import app.ui.BaseResponse;

public final class EmailLoginTask implements Runnable {
    public final String account;
    public final String verifyCode;
    public final String loginType;
    /**
     * Always false, because the only constructor sets it.
     */
    public final boolean isReloadRequested;

    public EmailLoginTask(String account, String verifyCode) {
        this.account = account;
        this.verifyCode = verifyCode;
        this.loginType = "LOGIN_EMAIL";
        this.isReloadRequested = false;
    }

    @Override
    public void run() {
        // account is sent as session_id and verifyCode as captcha; empty values are left out of
        // the request.
        HashMap<String, Object> params = LoginUtils.buildLoginParams(account, verifyCode, loginType);

        ApiCallback callback = new ApiCallback() {
            @Override
            public void handleSuccess(BaseResponse baseResponse) {
                LoginResultBean loginResultBean = (LoginResultBean) baseResponse;

                // The progress dialog is closed before the null check, so it does not stay open on
                // an empty response.
                ProgressDialogUtil.getInstance().close();

                if (loginResultBean == null) {
                    ToastUtil.toast(ResourceUtil.getString("aw_user_data_is_empty"));
                    return;
                }

                // "1" marks a normal login; the same-account check below can change it to "2".
                loginResultBean.data.reloadType = "1";

                LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();

                // The check compares against the stored user; a different account is logged out
                // inside onLoginResult.
                if (userInfo != null && loginResultBean.data.account.equals(userInfo.account)) {
                    if (isReloadRequested) loginResultBean.data.reloadType = "2";
                }

                LoginUtils.onLoginResult(loginResultBean.data);
            }
        };

        ApiServiceHolder.getUserApi()
                .getLoginResult(params)
                .compose(ServiceManager.resultTransformer())
                .compose(ServiceManager.schedulerTransformer())
                .subscribe(callback);
    }
}
