/*
 * Handles the VK login result. On success it routes the VK user id, according to the static
 * loginType set by VkLoginHelper, to binding, unbinding, progress saving, a delayed account-switch
 * dialog, or channel login. On failure it notifies the SDK login listener only for modes 0 and 4.
 */
package app.vklogin;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;
import com.vk.api.sdk.VK;
import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;

import app.login.AccountBinder;
import app.login.LoginUtils;

public final class VkLoginCallback implements VKAuthCallback {
    @Override
    public final void onLogin(VKAccessToken result) {
        LogTool.d("VK登录成功: " + FastJsonUtils.toJson(result));
        final String uid = String.valueOf(result.getUserId());
        // An empty user id counts as no account, so it logs out of VK and stops without calling
        // any account flow.
        if (Kits.Empty.check(uid)) {
            LogTool.d("VK 注销");
            VK.logout();
            return;
        }

        int loginType = VkLoginHelper.loginType;
        if (loginType == 1) {
            AccountBinder.bindWithSession(uid, "", "LOGIN_VK");
        } else if (loginType == 2) {
            AccountBinder.unbindAccount(4, uid, "");
        } else if (loginType == 3) {
            AccountBinder.saveAccountProgress(uid, "", "LOGIN_VK");
        } else if (loginType == 4) {
            // Mode 4 opens the switch dialog on the UI thread after 500 ms through
            // VkLoginRunnable.
            MainLooper.runOnUiThread(new VkLoginRunnable(uid), 500L);
        } else {
            LoginUtils.loginByChannel("LOGIN_VK", uid);
        }
    }

    @Override
    public final void onLoginFailed(int errorCode) {
        LogTool.e("VK登录错误");
        int loginType = VkLoginHelper.loginType;
        if (loginType == 0 || loginType == 4) {
            AwInSDK.loginListener.onLoginFail("VK登录错误");
        }
    }
}
