/*
 * Receives the account bind list, closes the progress dialog and opens AccountBindDialog on
 * AwInSDK.mActivity with the list data; both success entry points do the same.
 */
package app.account;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.BindListBean;
import com.zalnovio.sdk.util.ProgressDialogUtil;

import app.net.ApiException2;
import app.ui.ApiCallback;
import app.ui.BaseResponse;

public final class BindListCallback extends ApiCallback {

    public BindListCallback() {}

    @Override
    public void onSuccess(Object t) {
        BindListBean bindListBean = (BindListBean) t;
        ProgressDialogUtil.getInstance().close();
        new AccountBindDialog().show(AwInSDK.mActivity, bindListBean.data);
    }

    @Override
    public void handleSuccess(BaseResponse response) {
        BindListBean bindListBean = (BindListBean) response;
        ProgressDialogUtil.getInstance().close();
        new AccountBindDialog().show(AwInSDK.mActivity, bindListBean.data);
    }

    @Override
    public void onApiError(ApiException2 ae) {
        ApiCallback.showError(ae, false);
    }
}
