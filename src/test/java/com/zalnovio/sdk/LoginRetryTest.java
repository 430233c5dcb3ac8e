package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;

import android.net.Uri;

import app.account.ErrorTipDialog;
import app.account.LoginDialog2;
import app.login.AccountManager;
import backend.StandInBackend;
import com.zalnovio.example.ExampleActivity;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.AssetsUtil;
import com.zalnovio.sdk.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The config's jump login (no login type named): visitor login without the chooser, and its retries. */
@RunWith(RobolectricTestRunner.class)
public class LoginRetryTest {
    private static long count(String callback) {
        return ExampleActivity.CALLBACKS.stream().filter(line -> line.startsWith(callback + " ")).count();
    }

    @Test
    public void jumpLoginRelogsAndRetries() throws Exception {
        int port = Uri.parse(AssetsUtil.getValue(RuntimeEnvironment.getApplication(), "base_url")).getPort();
        StandInBackend.start(port).configOverrides.put("jump_login", 1);
        StandInBackend.start(port).configOverrides.put("jump_login_type", null);
        agree(startGame());
        AwInSDK.getInstance().startLogin();
        assertTrue(runUntil(() -> count("onLoginSuccess") == 1));
        // A 401 during the login (a token the server no longer knows): the visitor login again.
        LoginResultBean.DataBean user = SPUtils.getFirstUserInfo();
        user.token = "expired";
        SPUtils.saveUserInfo(user);
        AccountManager.isLoggedIn = false;
        AwInSDK.getInstance().startLogin();
        assertTrue(ExampleActivity.CALLBACKS.toString(), runUntil(() -> count("onLoginSuccess") == 2));
        assertNull(showing(LoginDialog2.class));
        // The server can't be reached: the error tip; its retry logs in once the server is back, and it closes.
        AwInSDK.getInstance().logout(false);
        StandInBackend.start(port).stop();
        AwInSDK.getInstance().startLogin();
        assertTrue(runUntil(() -> showing(ErrorTipDialog.class) != null));
        // The game's email code fails too.
        AwInSDK.getInstance().sendEmailVerifyCode("player@example.com");
        assertTrue(runUntil(() -> called("onFail")));
        StandInBackend.start(port).configOverrides.put("jump_login", 1);
        tap(ErrorTipDialog.class, "tv_regain");
        assertTrue(runUntil(() -> count("onLoginSuccess") == 3));
        assertNull(showing(ErrorTipDialog.class));
    }
}
