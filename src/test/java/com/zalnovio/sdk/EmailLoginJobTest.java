/*
 * Drives the email login dialog against the local backend. An empty address gives a toast, and
 * then the address plus the captcha the backend recorded logs the player in. switchFirePlatform(3)
 * reuses the same address-and-code steps, and its switch-account dialog confirms the new login.
 * Last, the game's own sendEmailVerifyCode is tried with a real address and with an empty one.
 * CALLBACKS is shared by all steps, so the onLoginSuccess count goes from 1 to 2.
 */
package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import app.account.EmailLoginDialog;
import app.account.SwitchFireAccountDialog;
import backend.StandInBackend;
import com.zalnovio.example.ExampleActivity;
import com.zalnovio.sdk.ui.view.verifycode.PhoneCode;
import com.zalnovio.sdk.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EmailLoginJobTest {
    private static final String EMAIL = "player@example.com";

    /**
     * The name is matched with a trailing space, so a longer callback name that starts with the
     * same text is not counted.
     */
    private static long count(String callback) {
        return ExampleActivity.CALLBACKS.stream().filter(line -> line.startsWith(callback + " ")).count();
    }

    /**
     * Looks the id up by resource name in the EmailLoginDialog now showing. If no such dialog is
     * up, showing returns null and this throws, so callers wait for the dialog first.
     */
    private static <T extends View> T view(String idName) {
        return showing(EmailLoginDialog.class).findViewById(ResourceUtil.getId(RuntimeEnvironment.getApplication(), idName));
    }

    /** The address, Next, then the code the backend sent, typed into the code view. */
    private static void enterAddressAndCode(StandInBackend backend) throws Exception {
        assertTrue(runUntil(() -> showing(EmailLoginDialog.class) != null));
        ((TextView) view("et_phone")).setText(EMAIL);
        tap(EmailLoginDialog.class, "tv_next");
        // The code row appears only after Next has gone through, so by the time captchaFor is
        // asked the backend has issued a code.
        assertTrue(runUntil(() -> view("rl_input_code").getVisibility() == View.VISIBLE));
        ((PhoneCode) view("et_code")).setText(backend.captchaFor(EMAIL));
    }

    @Test
    public void emailLoginSwitchAndGameCode() throws Exception {
        agree(startGame());
        StandInBackend backend = backend();
        // A fresh install: nobody is logged in before the email login, which closes its dialog.
        AwInSDK.getInstance().loginPlatform(3);
        assertTrue(runUntil(() -> showing(EmailLoginDialog.class) != null));
        // No address: the toast asks for one.
        tap(EmailLoginDialog.class, "tv_next");
        assertTrue(runUntil(() -> ResourceUtil.getString("aw_please_input_email").equals(ShadowToast.getTextOfLatestToast())));
        enterAddressAndCode(backend);
        assertTrue(runUntil(() -> count("onLoginSuccess") == 1 && showing(EmailLoginDialog.class) == null));
        // The newest callback is the login success, and its payload names LOGIN_EMAIL as the login
        // type.
        assertTrue(ExampleActivity.CALLBACKS.get(ExampleActivity.CALLBACKS.size() - 1).contains("\"login_type\":\"LOGIN_EMAIL\""));
        // switchFirePlatform(3): email and code without a parent dialog, then the switch dialog logs in.
        AwInSDK.getInstance().switchFirePlatform(3);
        enterAddressAndCode(backend);
        assertTrue(runUntil(() -> showing(SwitchFireAccountDialog.class) != null));
        tap(SwitchFireAccountDialog.class, "tv_confirm");
        assertTrue(runUntil(() -> count("onLoginSuccess") == 2));
        // The game's own email code.
        AwInSDK.getInstance().sendEmailVerifyCode(EMAIL);
        assertTrue(runUntil(() -> called("onSuccess")));
        assertNotNull(backend.captchaFor(EMAIL));
        // An empty address is refused with a toast whose text is fixed English, not a resource
        // string.
        AwInSDK.getInstance().sendEmailVerifyCode("");
        assertTrue(runUntil(() -> "The email is Empty".equals(ShadowToast.getTextOfLatestToast())));
    }
}
