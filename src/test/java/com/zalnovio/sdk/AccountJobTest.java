/*
 * Drives the account flows end to end through the SDK singleton, the shown dialogs and the local
 * backend. The account screen opens its sub-screens. Save progress binds a new sign-in to the
 * current account, or switches to the account that already owns the sign-in. Delete walks two
 * countdown-gated screens. The test then checks that a bind while logged out only shows a toast.
 * Each step depends on the login state left by the one before.
 */
package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static com.zalnovio.sdk.BindJobTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalnovio.example.ExampleActivity;
import com.zalnovio.sdk.ui.view.verifycode.PhoneCode;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.account.AccountBindDialog;
import app.account.AccountManageDialog;
import app.account.DeleteAccountConfirmDialog;
import app.account.DeleteAccountTipDialog;
import app.account.EmailBindDialog;
import app.account.EmailLoginDialog;
import app.account.LoginDialog;
import app.account.LoginDialog2;
import app.account.SwitchAccountDialog;
import backend.StandInBackend;

/** Save progress, the account screen, delete account; then not logged in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {
    /**
     * The singleton, so every call here acts on the same SDK state that `startAndLogin` set up.
     */
    private final AwInSDK sdk = AwInSDK.getInstance();

    /**
     * Reads a backend URL directly as a UTF-8 string, outside the SDK, so the test can set up
     * server state the UI does not go through; the stream is closed even when reading fails.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void saveProgressAccountScreenAndDelete() throws Exception {
        startAndLogin();
        StandInBackend b = backend();
        // The logged-in account id, used to look up its binds in the backend.
        String mine = SPUtils.getUserInfo().account;

        // 15: the account screen shows the account and opens the bind, switch and save screens.
        sdk.openAccountManage();
        assertTrue(runUntil(() -> showing(AccountManageDialog.class) != null));
        // The label is "ID:" followed by two spaces and the account id.
        assertEquals("ID:  " + mine, ((TextView) view(AccountManageDialog.class, "tv_uid")).getText().toString());
        assertTrue(((TextView) view(AccountManageDialog.class, "tv_sdkversion")).getText().toString().endsWith("2.0.9.1"));
        tap(AccountManageDialog.class, "tv_bind_account");
        assertTrue(runUntil(() -> showing(AccountBindDialog.class) != null));
        // Taps on `AccountManageDialog` keep working after another screen opens, so the manage
        // screen stays showing beneath the ones it opens.
        tap(AccountManageDialog.class, "tv_switch_account");
        assertTrue(runUntil(() -> showing(SwitchAccountDialog.class) != null));
        tap(AccountManageDialog.class, "tv_save_progress");
        assertTrue(runUntil(() -> showing(LoginDialog.class) != null));

        // 14: saving to a new sign-in keeps the account (onBindResult).
        sdk.saveProgress();
        assertTrue(runUntil(() -> showing(LoginDialog.class) != null));
        // Picks the row by its visible label, taken from the same string resource the dialog uses.
        tapRow(LoginDialog.class, ResourceUtil.getString("aw_game_center"));
        assertTrue(runUntil(() -> called("onBindResult")));
        assertTrue(b.accounts.get(mine).binds.containsKey("LOGIN_GOOGLE_PLAY"));

        // Saving to a sign-in of another account logs into that account.
        String other = "other@mail.test";
        get(b.baseUrl + "user-center/v1/user/email/captcha?email=" + other);
        String theirs = JSON.parseObject(get(b.baseUrl + "user-center/v1/user/login?login_type=LOGIN_EMAIL&session_id="
                + other + "&captcha=" + b.captchaFor(other))).getJSONObject("data").getString("account");
        sdk.saveProgressOnly(3);
        assertTrue(runUntil(() -> showing(EmailLoginDialog.class) != null));
        ((TextView) view(EmailLoginDialog.class, "et_phone")).setText(other);
        tap(EmailLoginDialog.class, "tv_next");
        // Waits until the UI's own request has produced a code for the address.
        assertTrue(runUntil(() -> b.captchaFor(other) != null));
        ((PhoneCode) view(EmailLoginDialog.class, "et_code")).setText(b.captchaFor(other));
        // A second `onLoginSuccess`, with the stored user now the other account, shows that saving
        // to a sign-in owned elsewhere logs into that account.
        assertTrue(runUntil(() -> count("onLoginSuccess") == 2 && theirs.equals(SPUtils.getUserInfo().account)));

        // 17: delete, each step enabled only after its countdown.
        sdk.accountDelete();
        assertTrue(runUntil(() -> showing(DeleteAccountTipDialog.class) != null && !view(DeleteAccountTipDialog.class, "tv_next").isEnabled()));
        // Advances the main looper's clock 31 seconds, so the countdown runs out and the button
        // becomes enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(view(DeleteAccountTipDialog.class, "tv_next").isEnabled());
        tap(DeleteAccountTipDialog.class, "tv_next");
        assertTrue(runUntil(() -> showing(DeleteAccountConfirmDialog.class) != null && !view(DeleteAccountConfirmDialog.class, "tv_delete").isEnabled()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(view(DeleteAccountConfirmDialog.class, "tv_delete").isEnabled());
        tap(DeleteAccountConfirmDialog.class, "tv_delete");
        // Deletion reports `onLogout` with 4 and shows the login chooser.
        assertTrue(runUntil(() -> ExampleActivity.CALLBACKS.contains("onLogout [4]") && showing(LoginDialog2.class) != null));
        // The deleted account is the one logged in at the time, the other account after the switch
        // above.
        assertTrue(b.accounts.get(theirs).deleted);

        // Logged out: a bind asks for a login instead.
        sdk.bindPlatform(3);
        // With no user logged in, `bindPlatform(3)` only shows the "aw_no_login" toast; the next
        // line checks no email bind screen opened.
        assertTrue(runUntil(() -> toasted("aw_no_login")));
        assertNull(showing(EmailBindDialog.class));
    }
}
