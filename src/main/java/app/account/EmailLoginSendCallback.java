/*
 * Success handler for EmailLoginDialog's code requests: closes the progress dialog, restarts both
 * countdown labels with 61 and toasts that a code was sent. switchStep decides whether the owner
 * also moves to the other step.
 */
package app.account;

import android.app.Dialog;

import app.ui.ApiCallback;
import app.ui.BaseResponse;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.ToastUtil;

public final class EmailLoginSendCallback extends ApiCallback<BaseResponse> {

    public final EmailLoginDialog owner;
    /**
     * True only for requests from the next button, so only those call owner.toggleStep; a resend
     * leaves the step as it is.
     */
    public final boolean switchStep;

    public EmailLoginSendCallback(EmailLoginDialog owner, boolean switchStep, Dialog oldDialog) {
        this.owner = owner;
        this.switchStep = switchStep;
    }

    @Override
    public void handleSuccess(BaseResponse response) {
        ProgressDialogUtil.getInstance().close();
        owner.nextSender.send(
                "", ResourceUtil.getString("aw_next"), 61);
        owner.sendSender.send(
                "", ResourceUtil.getString("aw_code_retry"), 61);
        if (switchStep) {
            owner.toggleStep();
        }
        ToastUtil.toast(ResourceUtil.getString("aw_verify_is_send"));
    }

}
