/*
 * Runnable posted by LoginUtils.startVisitorLogin. It sends a signed visitor registration request
 * to getRegisterResult and passes the reply to VisitorLoginCallback.
 */
package app.login;

import java.util.HashMap;

import app.awin.net.ApiServiceHolder;
import app.net.ServiceManager;

public final class VisitorLoginTask implements Runnable {

    public final String loginType;

    public VisitorLoginTask() {
        this.loginType = "LOGIN_VISITOR";
    }

    @Override
    public void run() {
        // The empty account and captcha are dropped, so only login_type is added to the base
        // params before signing.
        HashMap<String, Object> params = LoginUtils.buildLoginParams("", "", loginType);

        ApiServiceHolder.getUserApi()
                .getRegisterResult(params)
                .compose(ServiceManager.resultTransformer())
                .compose(ServiceManager.schedulerTransformer())
                .subscribe(new VisitorLoginCallback());
    }

}
