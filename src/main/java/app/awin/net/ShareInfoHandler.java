/*
 * Forwards the reply to a share info request to the listener given at construction: success passes
 * the whole ShareInfoBean to onSuccess, and an API error shows the error and passes its message to
 * onError.
 */
package app.awin.net;

import app.login.InviteShareListener;
import app.net.ApiException2;
import app.ui.ApiCallback;
import app.ui.BaseResponse;
import com.zalnovio.sdk.bean.ShareInfoBean;
import com.zalnovio.sdk.callback.onInviteGoResultListener;
import com.zalnovio.sdk.util.ProgressDialogUtil;

public final class ShareInfoHandler extends ApiCallback<BaseResponse> {

    public final onInviteGoResultListener inviteListener;

    /**
     * A null listener makes both reply paths throw NullPointerException.
     */
    public ShareInfoHandler(InviteShareListener listener) {
        inviteListener = listener;
    }

    @Override
    public final void onApiError(ApiException2 e) {
        showError(e, true);
        inviteListener.onError(e.getMessage());
    }

    @Override
    public final void handleSuccess(BaseResponse response) {
        ShareInfoBean shareInfoBean = (ShareInfoBean) response;
        ProgressDialogUtil.getInstance().close();
        inviteListener.onSuccess(shareInfoBean);
    }

}
