/*
 * On a successful verification-code request, closes the progress dialog, calls send() on the
 * dialog's helper for the send button, and shows a toast saying the code was sent.
 */
package app.account;

import app.ui.ApiCallback;
import app.ui.BaseResponse;

import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.ToastUtil;

public final class VerifyCodeSendCallback extends ApiCallback<BaseResponse> {

    public final ForgetPasswordDialog owner;

    public VerifyCodeSendCallback(ForgetPasswordDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void handleSuccess(BaseResponse baseData) {
        ProgressDialogUtil.getInstance().close();
        owner.sendCodeHelper.send();
        ToastUtil.toast(ResourceUtil.getString("aw_verify_is_send"));
    }
}
