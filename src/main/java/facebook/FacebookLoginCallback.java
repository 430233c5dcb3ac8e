/*
 * Receives results of the login started by FacebookLogin. A success with a token goes to
 * FacebookLogin.dispatchToken, while cancel and error show a toast and report Cancel to the login
 * listener only when loginType is 0 or 4.
 */
package facebook;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.ToastUtil;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

public final class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    @Override
    public void onSuccess(LoginResult loginResult) {
        // A success without a token is logged and ends with no listener call.
        AccessToken accessToken = loginResult.getAccessToken();
        if (accessToken == null) {
            LogTool.e("accessToken is empty!");
            return;
        }
        FacebookLogin.dispatchToken(accessToken);
    }

    @Override
    public void onCancel() {
        ToastUtil.toast("onCancel");
        LogTool.d("Facebook登录取消");
        if (FacebookLogin.loginType == 0
                || FacebookLogin.loginType == 4) {
            AwInSDK.loginListener.onLoginFail("Cancel");
        }
    }

    @Override
    public void onError(FacebookException e) {
        ToastUtil.toast(e.getMessage());
        LogTool.e("Facebook登录错误：" + e.toString());
        if (FacebookLogin.loginType == 0
                || FacebookLogin.loginType == 4) {
            AwInSDK.loginListener.onLoginFail("Cancel");
        }
    }
}
