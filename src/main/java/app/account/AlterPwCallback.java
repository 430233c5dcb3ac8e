/*
 * Finishes a password change. It closes the progress dialog, replaces the stored user info with
 * the data in the response, shows a success toast and dismisses the owning AlterPasswordDialog.
 * onSuccess and handleSuccess perform the same steps, each casting its argument to
 * LoginResultBean.
 */
package app.account;

import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;

import app.ui.ApiCallback;
import app.ui.BaseResponse;

public final class AlterPwCallback extends ApiCallback {

    public final AlterPasswordDialog owner;

    public AlterPwCallback(AlterPasswordDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object t) {
        LoginResultBean bean = (LoginResultBean) t;
        ProgressDialogUtil.getInstance().close();
        SPUtils.saveUserInfo(bean.data);
        ToastUtil.toast(ResourceUtil.getString("aw_alter_pw_success"));
        // The owner's current dialog is the one closed; if it was never created there is nothing
        // to dismiss.
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
    }

    @Override
    public void handleSuccess(BaseResponse response) {
        LoginResultBean bean = (LoginResultBean) response;
        ProgressDialogUtil.getInstance().close();
        SPUtils.saveUserInfo(bean.data);
        ToastUtil.toast(ResourceUtil.getString("aw_alter_pw_success"));
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
    }
}
