/*
 * Runs the account switches in sequence on one logged-in game, each step waiting for a higher
 * onLoginSuccess count or an onLogout code. count() counts callback lines by name, last() reads
 * the newest line, and confirm() waits for a dialog and taps its tv_confirm. CALLBACKS only grows,
 * so the expected login count rises by one per step, from 1 after startAndLogin to 5.
 */
package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;

import app.account.LoginDialog2;
import app.account.SwitchAccountDialog;
import app.account.SwitchFireAccountDialog;
import com.zalnovio.example.ExampleActivity;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SwitchAccountJobTest {
    private static final AwInSDK SDK = AwInSDK.getInstance();

    private static long count(String callback) {
        // The trailing space keeps a name from also matching longer names that start with it.
        return ExampleActivity.CALLBACKS.stream().filter(line -> line.startsWith(callback + " ")).count();
    }

    private static String last() {
        // Fails with an index error if nothing is recorded yet; every use here follows a login.
        return ExampleActivity.CALLBACKS.get(ExampleActivity.CALLBACKS.size() - 1);
    }

    private static void confirm(Class<?> dialog) throws Exception {
        assertTrue(runUntil(() -> showing(dialog) != null));
        tap(dialog, "tv_confirm");
    }

    @Test
    public void switchAccountPlatformFireAndLogout() throws Exception {
        ActivityController<ExampleActivity> game = startAndLogin();
        // switchAccount: logged out (1), then the chooser.
        SDK.switchAccount();
        confirm(SwitchAccountDialog.class);
        assertTrue(runUntil(() -> called("onLogout") && showing(LoginDialog2.class) != null));
        assertTrue(ExampleActivity.CALLBACKS.contains("onLogout [1]"));
        tapRow(LoginDialog2.class, ResourceUtil.getString("aw_fast_game"));
        assertTrue(runUntil(() -> count("onLoginSuccess") == 2));
        // switchPlatform(5): logged out (9), then the Play Games login.
        SDK.switchPlatform(5);
        confirm(SwitchAccountDialog.class);
        assertTrue(runUntil(() -> count("onLoginSuccess") == 3));
        assertTrue(ExampleActivity.CALLBACKS.contains("onLogout [9]"));
        // The newest line is the login success, whose text holds the login type as JSON.
        assertTrue(last().contains("\"login_type\":\"LOGIN_GOOGLE_PLAY\""));
        // switchFirePlatform(2): the Google sign-in, then the switch dialog logs in with it.
        SDK.switchFirePlatform(2);
        // Ends the screen the Google sign-in started before the switch dialog is confirmed.
        finishStartedScreen(game);
        confirm(SwitchFireAccountDialog.class);
        assertTrue(runUntil(() -> count("onLoginSuccess") == 4));
        assertTrue(last().contains("\"login_type\":\"LOGIN_GOOGLE\""));
        // logout(false): logged out (3), no chooser; logout(true): logged out (2) and the chooser.
        SDK.logout(false);
        assertTrue(runUntil(() -> last().equals("onLogout [3]")));
        // logout(false) also clears the stored token.
        assertEquals("", SPUtils.getLocalToken());
        assertNull(showing(LoginDialog2.class));
        SDK.startLogin();
        assertTrue(runUntil(() -> showing(LoginDialog2.class) != null));
        tapRow(LoginDialog2.class, ResourceUtil.getString("aw_fast_game"));
        assertTrue(runUntil(() -> count("onLoginSuccess") == 5));
        SDK.logout(true);
        assertTrue(runUntil(() -> last().equals("onLogout [2]") && showing(LoginDialog2.class) != null));
    }
}
