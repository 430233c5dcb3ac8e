/*
 * Runnable that passes saved user data to AccountManager.onLoginSuccess, so
 * LoginUtils.onLoginResult can post it with a delay.
 */
package app.login;

import com.zalnovio.sdk.bean.LoginResultBean;

public final class LoginSuccessTask implements Runnable {
    public final LoginResultBean.DataBean userInfo;

    public LoginSuccessTask(LoginResultBean.DataBean userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        AccountManager.onLoginSuccess(this.userInfo);
    }
}
