/*
 * Handles the visitor registration reply sent by VisitorLoginTask. On success it closes the
 * progress dialog and passes the data to LoginUtils.onLoginResult, and a null response only shows
 * a toast. On error it shows the error and, in jump-login mode, gives the user a retry path.
 */
package app.login;

import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.ToastUtil;

import app.account.ErrorTipDialog;
import app.net.ApiException2;
import app.ui.ApiCallback;
import app.ui.BaseResponse;
import app.dialogs.AuthDialogManager;

public final class VisitorLoginCallback extends ApiCallback {
    @Override
    public void handleSuccess(BaseResponse baseResponse) {
        LoginResultBean loginResultBean = (LoginResultBean) baseResponse;

        ProgressDialogUtil.getInstance().close();

        if (loginResultBean == null) {
            ToastUtil.toast(ResourceUtil.getString("aw_user_data_is_empty"));
            return;
        }

        LoginUtils.onLoginResult(loginResultBean.data);
    }

    @Override
    public void onApiError(ApiException2 e) {
        // Outside jump-login mode, only the error display happens.
        ApiCallback.showError(e, true);

        // The auth dialog is shown, the retry event is saved and the error tip is shown on the
        // main thread.
        if (AccountManager.jumpLogin) {
            AuthDialogManager.show();
            EventTracker.saveLocaleEvent(
                    "app_login_quick_retry");
            ErrorTipDialog.showErrorTipOnMain(ResourceUtil.getString("aw_game_login_get_fail"));
        }
    }

}
