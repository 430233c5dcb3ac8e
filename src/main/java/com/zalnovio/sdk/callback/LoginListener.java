package com.zalnovio.sdk.callback;

import com.zalnovio.sdk.bean.LoginResultBean;

/**
 * Login results for the game. onLogout carries a Constants.LogoutType code.
 */
public interface LoginListener {
    void onLoginSuccess(LoginResultBean.DataBean bean);

    void onBindResult(LoginResultBean.DataBean bean);

    void onLogout(int code);

    void onLoginFail(String msg);
}
