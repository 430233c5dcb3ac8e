/*
 * Handles the email verification code request: on success it closes the progress dialog and
 * reports to AwInSDK.emailVerifyCodeCallback; on failure it shows the error and passes the message
 * there.
 */
package app.login;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.ProgressDialogUtil;

import app.net.ApiException2;
import app.ui.ApiCallback;
import app.ui.BaseResponse;

public final class EmailVerifyCallback extends ApiCallback<BaseResponse> {



        @Override
        public void handleSuccess(BaseResponse baseResponse) {
            ProgressDialogUtil.getInstance().close();
            AwInSDK.emailVerifyCodeCallback.onSuccess();
        }

        @Override
        public void onApiError(ApiException2 e) {
            showError(e, true);
            AwInSDK.emailVerifyCodeCallback.onFail(e.getMessage());
        }


    }
