/*
 * Handles the server reply when a stored event is sent again: success closes the progress dialog
 * and hands the key to SPUtils.delayRemove, while an API error shows the error and passes the key
 * to SPUtils.saveFailEvent.
 */
package app.awin.net;

import app.net.ApiException2;
import app.ui.ApiCallback;
import app.ui.BaseResponse;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.SPUtils;

public final class EventRetryCallback extends ApiCallback<BaseResponse> {
    public final String eventKey;

    public EventRetryCallback(String key) {
        eventKey = key;
    }

    @Override
    public final void handleSuccess(BaseResponse response) {
        ProgressDialogUtil.getInstance().close();
        SPUtils.delayRemove(eventKey);
    }

    @Override
    public final void onApiError(ApiException2 e) {
        showError(e, false);
        SPUtils.saveFailEvent(eventKey);
    }

}
