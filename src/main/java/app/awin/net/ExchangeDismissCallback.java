/*
 * On a successful response, closes the progress dialog, dismisses the auth dialog and logs the
 * account out; on failure it reports the error through showError with false.
 */
package app.awin.net;

import app.dialogs.AuthDialogManager;
import app.login.AccountManager;
import app.net.ApiException2;
import app.ui.ApiCallback;
import app.ui.BaseResponse;

import com.zalnovio.sdk.util.ProgressDialogUtil;

public final class ExchangeDismissCallback extends ApiCallback {

    @Override
    public final void handleSuccess(BaseResponse response) {
        ProgressDialogUtil.getInstance().close();
        AuthDialogManager.dismiss();
        AccountManager.logOut(4, true);
    }

    @Override
    public final void onApiError(ApiException2 e) {
        showError(e, false);
    }
}
