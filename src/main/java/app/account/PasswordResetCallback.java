/*
 * Handles a successful forgot-password reset: closes the progress dialog, stores the user data the
 * server returns, shows a success toast, closes the reset dialog together with any open
 * AlterPasswordDialog, and reloads the float ball's web view.
 */
package app.account;

import app.ui.ApiCallback;

import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;

public final class PasswordResetCallback extends ApiCallback<LoginResultBean> {

    public final ForgetPasswordDialog owner;

    public PasswordResetCallback(ForgetPasswordDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void handleSuccess(LoginResultBean resultBean) {
        ProgressDialogUtil.getInstance().close();
        SPUtils.saveUserInfo(resultBean.data);
        ToastUtil.toast(ResourceUtil.getString("aw_alter_pw_success"));
        owner.dismissDialog(true);
        FloatBallHelper.get().webViewReLoad();
    }
}
