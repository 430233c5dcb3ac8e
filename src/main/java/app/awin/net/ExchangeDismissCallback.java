package app.awin.net;

import app.auth.AuthDialogManager;
import app.login.UserSession;
import app.net.ApiException2;
import app.ui.ApiCallback;
import app.ui.BaseResponse;

import com.zalnovio.sdk.util.ProgressDialogUtil;

public final class ExchangeDismissCallback extends ApiCallback {

    @Override
    public final void onSuccess(BaseResponse response) {
        // On success the progress and auth dialogs are closed first, then the session is logged
        // out.
        ProgressDialogUtil.getInstance().close();
        AuthDialogManager.dismiss();
        UserSession.logOut(4, true);
    }

    @Override
    public final void onApiError(ApiException2 e) {
        showError(e, false);
    }
}
