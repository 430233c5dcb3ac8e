/*
 * Relays a game config reply to the static AwInSDK.gameConfigDataCallback: success sends the
 * response data as a JSON string, and an API error sends the exception message. If that field is
 * null, nothing is relayed.
 */
package app.awin.net;

import app.net.ApiException2;
import app.ui.ApiCallback;
import app.ui.BaseResponse;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.SocketToHttpBackBean;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

public final class GameConfigHandler extends ApiCallback<BaseResponse> {

    @Override
    public final void handleSuccess(BaseResponse response) {
        // Throws ClassCastException if the reply is not a SocketToHttpBackBean.
        SocketToHttpBackBean socketBackBean = (SocketToHttpBackBean) response;
        ProgressDialogUtil.getInstance().close();
        if (AwInSDK.gameConfigDataCallback != null) {
            AwInSDK.gameConfigDataCallback.onSuccess(FastJsonUtils.toJson(socketBackBean.data));
        }
    }

    @Override
    public final void onApiError(ApiException2 e) {
        showError(e, false);
        if (AwInSDK.gameConfigDataCallback != null) {
            AwInSDK.gameConfigDataCallback.onFailed(e.getMessage());
        }
    }

}
