/*
 * Calls WebJsBridge's account functions as a page would, on a started and logged-in game. It
 * checks the dialogs they open, the toasts raised by their input checks, and the changes that
 * reach the account the backend keeps. Password change, forgotten password, alias, account info,
 * browser, mail and relogin run in turn in one test. Each step starts from the account and screens
 * the step before it left. Dialogs are found and tapped by dialog class and view id through
 * BindJobTest's helpers.
 */
package app.login;

import static com.zalnovio.example.RunExample.*;
import static com.zalnovio.sdk.BindJobTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.zalnovio.example.ExampleActivity;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.account.AccountInfoDialog;
import app.account.AliasDialog;
import app.account.AlterPasswordDialog;
import app.account.EmailBindDialog;
import app.account.ForgetPasswordDialog;
import app.account.LoginDialog2;
import backend.StandInBackend;

/** The account functions the float-ball and auth pages call on WebJsBridge ("awsdk"). */
@RunWith(RobolectricTestRunner.class)
public class WebAccountJobTest {

    /**
     * Reads idAndText as id/text pairs, so it needs an even count; with an odd count the last id
     * has no text at i + 1 and the array index fails.
     */
    private static void type(Class<?> dialogClass, String... idAndText) {
        for (int i = 0; i < idAndText.length; i += 2) {
            ((TextView) view(dialogClass, idAndText[i])).setText(idAndText[i + 1]);
        }
    }

    @Test
    public void pageAccountFunctions() throws Exception {
        ExampleActivity game = startAndLogin().get();
        WebJsBridge page = new WebJsBridge(game);
        StandInBackend b = backend();
        // The account under test is the first in the backend's accounts map. Its pwd and alias
        // fields are read later to see what the SDK sent.
        StandInBackend.Account me = b.accounts.values().iterator().next();
        ShadowActivity screens = shadowOf(game);

        // Change password: 6-18 characters, new and again equal; forgot it: a code to the phone.
        page.changePassword();
        assertTrue(runUntil(() -> showing(AlterPasswordDialog.class) != null));
        // The new password and its repeat differ (secret2 against secret3), so the mismatch hint
        // comes before any length check.
        type(AlterPasswordDialog.class, "et_old_pw", "secret1", "et_new_pw", "secret2", "et_again_pw", "secret3");
        tap(AlterPasswordDialog.class, "tv_alter");
        assertTrue(runUntil(() -> toasted("aw_pw_disagree_hint")));
        // Now the two match, but "short" has 5 characters, one under the 6-character minimum,
        // which gives the length hint.
        type(AlterPasswordDialog.class, "et_new_pw", "short", "et_again_pw", "short");
        tap(AlterPasswordDialog.class, "tv_alter");
        assertTrue(runUntil(() -> toasted("aw_hint_input_pw")));
        tap(AlterPasswordDialog.class, "tv_forget_pw");
        assertTrue(runUntil(() -> showing(ForgetPasswordDialog.class) != null));
        type(ForgetPasswordDialog.class, "et_phone", "5550100");
        tap(ForgetPasswordDialog.class, "tv_send");
        // The code exists only once the send request has reached the backend, so the test polls
        // for it and then types it in.
        assertTrue(runUntil(() -> b.captchaFor("5550100") != null));
        type(ForgetPasswordDialog.class, "et_verify", b.captchaFor("5550100"), "et_new_pw", "forgot12", "et_again_pw", "forgot12");
        tap(ForgetPasswordDialog.class, "tv_alter");
        // A successful reset closes both dialogs, and the account's stored pwd becomes the MD5 of
        // "forgot12".
        assertTrue(runUntil(() -> showing(AlterPasswordDialog.class) == null && showing(ForgetPasswordDialog.class) == null));
        assertEquals(MD5Util.md5Encode("forgot12"), me.pwd);
        page.changePassword();
        assertTrue(runUntil(() -> showing(AlterPasswordDialog.class) != null));
        type(AlterPasswordDialog.class, "et_old_pw", "forgot12", "et_new_pw", "changed12", "et_again_pw", "changed12");
        tap(AlterPasswordDialog.class, "tv_alter");
        // This second change only passes if the reset took effect, because the old password it
        // gives is "forgot12".
        assertTrue(runUntil(() -> MD5Util.md5Encode("changed12").equals(me.pwd) && showing(AlterPasswordDialog.class) == null));
        // The page hands the new password over; the device's stored account list does not keep it.
        page.syncPassWord("changed12");
        assertFalse(SPUtils.getValue("aw_sdk_sp_user_info_list").contains("changed12"));

        // Alias: 4-20 characters.
        page.setAccountAlias();
        assertTrue(runUntil(() -> showing(AliasDialog.class) != null));
        // "abc" has 3 characters, one under the 4 minimum; the 21-letter string after it is one
        // over the 20 maximum.
        type(AliasDialog.class, "et_account_alias", "abc");
        tap(AliasDialog.class, "tv_alter");
        assertTrue(runUntil(() -> toasted("aw_alias_length_hint")));
        type(AliasDialog.class, "et_account_alias", "abcdefghijklmnopqrstu");
        tap(AliasDialog.class, "tv_alter");
        assertTrue(runUntil(() -> toasted("aw_alias_length_hint_max")));
        type(AliasDialog.class, "et_account_alias", "hero");
        tap(AliasDialog.class, "tv_alter");
        // "hero" has 4 characters, the lowest length accepted.
        assertTrue(runUntil(() -> "hero".equals(me.alias) && showing(AliasDialog.class) == null));

        // Account info names the game's package.
        page.showHintMsg();
        assertTrue(runUntil(() -> showing(AccountInfoDialog.class) != null));
        assertEquals(game.getPackageName(), ((TextView) view(AccountInfoDialog.class, "tv_package_name")).getText().toString());

        // Browser: none installed says so; an installed one gets the page.
        String url = b.baseUrl + "page/help";
        // Clearing first means the null check below sees only what openBrowser started.
        screens.clearNextStartedActivities();
        page.openBrowser(url);
        // With no activity resolving the VIEW intent, the bridge shows a toast and starts nothing.
        assertTrue(runUntil(() -> toasted("aw_phone_no_browser")));
        assertNull(screens.peekNextStartedActivity());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Main";
        // The browser is registered for exactly this ACTION_VIEW intent with this URL.
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        page.bindPlatform(3);
        assertTrue(runUntil(() -> showing(EmailBindDialog.class) != null));
        Thread.sleep(600); // the SDK drops a second tap within 500 ms
        page.openBrowser(url);
        assertTrue(runUntil(() -> screens.peekNextStartedActivity() != null));
        // The started intent carries the page's URL as its data.
        assertEquals(Uri.parse(url), screens.getNextStartedActivity().getData());

        // Mail: the copy address arrives as Android reads it.
        Thread.sleep(600);
        // The cc part of the address must arrive in EXTRA_CC as a one-element array.
        page.sendEmail("help@mail.test?cc=copy@mail.test");
        assertTrue(runUntil(() -> screens.peekNextStartedActivity() != null));
        assertArrayEquals(new String[]{"copy@mail.test"}, screens.getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_CC));

        // Relogin: the page's session is gone, so the game logs out to the chooser.
        page.loginFailure();
        // The logout reaches the game with argument 2, and the login chooser, LoginDialog2, shows
        // again.
        assertTrue(runUntil(() -> ExampleActivity.CALLBACKS.contains("onLogout [2]") && showing(LoginDialog2.class) != null));
    }
}
