/*
 * Handles the game-prop exchange response: closes the progress dialog, forwards the bean's data as
 * JSON to CallbackNotifier when there is some, then schedules removal of the stored entry under
 * spKey. Errors go to showError with true.
 */
package app.awin.net;

import app.net.ApiException2;
import app.ui.ApiCallback;
import bridge.CallbackNotifier;

import com.zalnovio.sdk.bean.ExchangeGamePropBean;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

public final class ExchangeGamePropHandler extends ApiCallback<ExchangeGamePropBean> {

    public final String spKey;

    public ExchangeGamePropHandler(String spKey) {
        super();
        this.spKey = spKey;
    }

    @Override
    public final void handleSuccess(ExchangeGamePropBean bean) {
        ProgressDialogUtil.getInstance().close();
        if (bean != null && bean.data != null) {
            CallbackNotifier.notifyExchangeGameProp(FastJsonUtils.toJson(bean.data));
        }
        // Runs even when the bean or its data is null, so the stored key is cleared whether or not
        // anything was forwarded.
        SPUtils.delayRemove(spKey);
    }

    @Override
    public final void onApiError(ApiException2 e) {
        showError(e, true);
    }
}
