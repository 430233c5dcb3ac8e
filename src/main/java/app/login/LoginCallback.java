/*
 * Handles the login API response. On success it closes the progress dialog, sets reloadType to "1"
 * on the result data and hands that data to LoginUtils.onLoginResult. On error it shows the error
 * and a toast with its message.
 */
package app.login;

import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ToastUtil;

import app.net.ApiException2;
import app.ui.ApiCallback;
import app.ui.BaseResponse;

/**
 * Callback for login API responses.
 */
public final class LoginCallback extends ApiCallback {
    @Override
    public final void onApiError(ApiException2 apiException2) {
        ApiCallback.showError(apiException2, true);
        ToastUtil.toast(apiException2.getMessage());
    }

    @Override
    public final void onSuccess(Object obj) {
        LoginResultBean loginResultBean = (LoginResultBean) obj;
        ProgressDialogUtil.getInstance().close();
        LoginResultBean.DataBean dataBean = loginResultBean.data;
        // Both success entry points set the same reloadType before handing over, so onLoginResult
        // gets the same value either way.
        dataBean.reloadType = "1";
        LoginUtils.onLoginResult(dataBean);
    }

    @Override
    public final void handleSuccess(BaseResponse baseResponse) {
        LoginResultBean loginResultBean = (LoginResultBean) baseResponse;
        ProgressDialogUtil.getInstance().close();
        LoginResultBean.DataBean dataBean = loginResultBean.data;
        dataBean.reloadType = "1";
        LoginUtils.onLoginResult(dataBean);
    }
}
