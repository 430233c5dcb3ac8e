/*
 * Forwards a payment report reply to the listener given at construction: success passes the
 * PayReportBean data to onSuccess, and an API error shows the error and passes its message to
 * onFail.
 */
package app.awin.net;

import app.login.PayReportResultHandler;
import app.net.ApiException2;
import app.ui.ApiCallback;
import app.ui.BaseResponse;
import com.zalnovio.sdk.bean.PayReportBean;
import com.zalnovio.sdk.callback.PayReportListener;
import com.zalnovio.sdk.util.ProgressDialogUtil;

public final class PayReportHandler extends ApiCallback<BaseResponse> {

    public final PayReportListener payReportListener;

    /**
     * The handler is stored as a PayReportListener. A null listener makes both reply paths throw
     * NullPointerException.
     */
    public PayReportHandler(PayReportResultHandler listener) {
        payReportListener = listener;
    }

    @Override
    public final void onApiError(ApiException2 e) {
        showError(e, true);
        payReportListener.onFail(e.getMessage());
    }

    @Override
    public final void handleSuccess(BaseResponse response) {
        PayReportBean payReportBean = (PayReportBean) response;
        ProgressDialogUtil.getInstance().close();
        payReportListener.onSuccess(payReportBean.data);
    }

}
