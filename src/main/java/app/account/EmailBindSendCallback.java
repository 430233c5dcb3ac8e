package app.account;

import app.ui.ApiCallback;
import app.ui.BaseResponse;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.ToastUtil;

public final class EmailBindSendCallback extends ApiCallback<BaseResponse> {

    public EmailBindSendCallback(EmailBindDialog instance) {
        this.instance = instance;
    }

    public final EmailBindDialog instance;

    @Override
    public void handleSuccess(BaseResponse response) {
        ProgressDialogUtil.getInstance().close();
        // Both buttons get the same value, 61, so their countdowns stay in step.
        instance.nextSender.send("", ResourceUtil.getString("aw_next"), 61);
        instance.sendSender.send("", ResourceUtil.getString("aw_code_retry"), 61);
        // Only a send from the address step moves on to the code step; a resend stays there.
        if (instance.stepFirst) instance.toggleStep();
        ToastUtil.toast(ResourceUtil.getString("aw_verify_is_send"));
    }
}
