/*
 * Receives the server auth code from Play Games and hands it to the account action chosen by
 * GameCenterLogin.loginType. Type 1 binds, 2 unbinds (as type 5), 3 saves progress, and any other
 * value logs in through the channel. On failure, only types 0 and 4 report a login failure to
 * AwInSDK.loginListener.
 */
package app.billing;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.login.AccountBinder;
import app.login.LoginUtils;

public final class GameCenterLoginCallback implements OnCompleteListener<String> {
    @Override
    public void onComplete(Task<String> task) {
        // Closed first, so the dialog shown by startLogin goes away on every outcome.
        ProgressDialogUtil.getInstance().close();
        LogTool.d("game play:" + task);
        LogTool.d("game play:" + task.isSuccessful());
        if (task.isSuccessful()) {
            String codeId = task.getResult();
            LogTool.d("GameCenter登录成功");
            // A successful task with an empty code ends here with no further action.
            if (!Kits.Empty.check(codeId)) {
                if (GameCenterLogin.loginType == 1) {
                    AccountBinder.bindWithSession(codeId, "", "LOGIN_GOOGLE_PLAY");
                } else if (GameCenterLogin.loginType == 2) {
                    AccountBinder.unbindAccount(
                            5, codeId, "");
                } else if (GameCenterLogin.loginType == 3) {
                    AccountBinder.saveAccountProgress(codeId, "", "LOGIN_GOOGLE_PLAY");
                } else {
                    LoginUtils.loginByChannel("LOGIN_GOOGLE_PLAY", codeId);
                }
            }
        } else {
            LogTool.d("gameCenter登录失败");
            // Types 1 to 3 fail silently, with no callback.
            if (GameCenterLogin.loginType == 0 || GameCenterLogin.loginType == 4) {
                AwInSDK.loginListener.onLoginFail("GameCenter failed");
            }
            ProgressDialogUtil.getInstance().close();
        }
    }
}
