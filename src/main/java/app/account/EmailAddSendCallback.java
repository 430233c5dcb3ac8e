/*
 * Success handler for EmailAddDialog's code request: closes the progress dialog, restarts both the
 * next and the resend countdown labels with 61, and toasts that the code was sent. It leaves the
 * step alone, since that dialog already opens on the code step.
 */
package app.account;

import app.ui.ApiCallback;
import app.ui.BaseResponse;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.ToastUtil;

public final class EmailAddSendCallback extends ApiCallback<BaseResponse> {

    public final EmailAddDialog instance;

    public EmailAddSendCallback(EmailAddDialog instance) {
        this.instance = instance;
    }

    @Override
    public void handleSuccess(BaseResponse response) {
        ProgressDialogUtil.getInstance().close();
        instance.nextSender.send("", ResourceUtil.getString("aw_next"), 61);
        instance.sendSender.send("", ResourceUtil.getString("aw_code_retry"), 61);
        ToastUtil.toast(ResourceUtil.getString("aw_verify_is_send"));
    }
}
