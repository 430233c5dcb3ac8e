/*
 * Exercises binding and unbinding through dialogs and the local backend. It binds email with a
 * code, checks the resend step, reads bound state from the bind list and binds from one of its
 * rows. It then unbinds a channel after re-auth, unbinds email with a code sent to the stored
 * address, and shows the tip when the config offers no channel. The public helpers here are also
 * used by other tests.
 */
package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalnovio.example.ExampleActivity;
import com.zalnovio.sdk.ui.view.verifycode.PhoneCode;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import app.account.AccountBindDialog;
import app.account.BindNoWayDialog;
import app.account.EmailAddDialog;
import app.account.EmailBindDialog;
import app.account.UnbindAccountDialog;
import backend.StandInBackend;

/** Bind (email with a code, from the bind list), the bind list, unbind with re-auth. */
@RunWith(RobolectricTestRunner.class)
public class BindJobTest {
    /**
     * The shared singleton; each step continues from the state the previous one left.
     */
    private final AwInSDK sdk = AwInSDK.getInstance();


    /**
     * Looks up a view by resource id name inside the dialog of that class that is showing.
     */
    public static <T extends View> T view(Class<?> dialogClass, String idName) {
        return showing(dialogClass).findViewById(ResourceUtil.getId(RuntimeEnvironment.getApplication(), idName));
    }

    /**
     * Matches the name plus a space, so one callback name does not count lines of a longer name
     * that starts with it.
     */
    public static long count(String callback) {
        return ExampleActivity.CALLBACKS.stream().filter(line -> line.startsWith(callback + " ")).count();
    }

    /**
     * Checks only the latest toast, so an earlier matching toast is not enough.
     */
    public static boolean toasted(String name) {
        return ResourceUtil.getString(name).equals(ShadowToast.getTextOfLatestToast());
    }

    /** Whether the bind list row of that name offers unbinding (the channel is bound). */
    private static boolean rowBound(String rowName) {
        // Walks the touchable rows, matches the name text, and reads whether that row's unbind
        // marker is visible; a missing row fails the test.
        View root = showing(AccountBindDialog.class).contentView;
        for (View row : root.getTouchables()) {
            TextView name = row.findViewById(ResourceUtil.getId(root.getContext(), "aw_login_name"));
            if (name != null && rowName.contentEquals(name.getText())) {
                return row.findViewById(ResourceUtil.getId(root.getContext(), "aw_tv_unbind")).getVisibility() == View.VISIBLE;
            }
        }
        throw new AssertionError("no row " + rowName);
    }

    @Test
    public void bindListAndUnbind() throws Exception {
        startAndLogin();
        StandInBackend b = backend();
        // Held once and read after each step, so the backend's changes to this account's binds are
        // seen without fetching them again.
        Map<String, String> binds = b.accounts.get(SPUtils.getUserInfo().account).binds;

        // 12: email bind; a resend from the code step stays on the code step.
        sdk.bindPlatform(3);
        assertTrue(runUntil(() -> showing(EmailBindDialog.class) != null));
        // The code step is hidden until an address is submitted.
        assertEquals(View.GONE, view(EmailBindDialog.class, "rl_second").getVisibility());
        String email = "bind@mail.test";
        ((TextView) view(EmailBindDialog.class, "et_email")).setText(email);
        tap(EmailBindDialog.class, "tv_next");
        assertTrue(runUntil(() -> view(EmailBindDialog.class, "rl_second").getVisibility() == View.VISIBLE));
        // 61 seconds pass so the resend countdown is over and `tv_send` can be tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        tap(EmailBindDialog.class, "tv_send");
        assertTrue(runUntil(() -> !view(EmailBindDialog.class, "tv_send").isEnabled()));
        // After a resend the button shows its countdown, for example "Resend(59s)", and stays on
        // the code step.
        assertTrue(((TextView) view(EmailBindDialog.class, "tv_send")).getText().toString().matches("Resend\\(\\d+s\\)"));
        assertEquals(View.VISIBLE, view(EmailBindDialog.class, "rl_second").getVisibility());
        ((PhoneCode) view(EmailBindDialog.class, "et_code")).setText(b.captchaFor(email));
        assertTrue(runUntil(() -> count("onBindResult") == 1));
        assertEquals(email, binds.get("LOGIN_EMAIL"));
        // Asking to bind email again once it is bound only shows the "aw_email_is_bind" toast.
        sdk.bindPlatform(3);
        assertTrue(runUntil(() -> toasted("aw_email_is_bind")));

        // The bind list shows each channel's state and fetches it again once on screen; a row binds.
        List<?> asked = b.reports("user-center/v1/user/bind/info");
        sdk.bindAccount();
        assertTrue(runUntil(() -> showing(AccountBindDialog.class) != null));
        // Two more requests: one on opening and one fetched again once the list is on screen.
        assertTrue(runUntil(() -> b.reports("user-center/v1/user/bind/info").size() == asked.size() + 2));
        String playGames = ResourceUtil.getString("aw_game_center");
        assertTrue(rowBound(ResourceUtil.getString("aw_email")));
        assertFalse(rowBound(playGames));
        tapRow(AccountBindDialog.class, playGames);
        assertTrue(runUntil(() -> count("onBindResult") == 2 && binds.containsKey("LOGIN_GOOGLE_PLAY")));
        // The row's state is refreshed after the bind, so the row now offers unbinding.
        assertTrue(runUntil(() -> rowBound(playGames)));

        // 13: a bound row unbinds after signing in again.
        tapRow(AccountBindDialog.class, playGames);
        assertTrue(runUntil(() -> showing(UnbindAccountDialog.class) != null));
        tap(UnbindAccountDialog.class, "tv_ok");
        assertTrue(runUntil(() -> count("onBindResult") == 3 && !binds.containsKey("LOGIN_GOOGLE_PLAY")));

        // Email unbind: the code goes to the stored address.
        sdk.unbindPlatform(3);
        assertTrue(runUntil(() -> showing(UnbindAccountDialog.class) != null));
        tap(UnbindAccountDialog.class, "tv_ok");
        // For email, confirming sends a code to the bound address, not to one typed in.
        assertTrue(runUntil(() -> showing(EmailAddDialog.class) != null && b.captchaFor(email) != null));
        ((PhoneCode) view(EmailAddDialog.class, "et_code")).setText(b.captchaFor(email));
        assertTrue(runUntil(() -> count("onBindResult") == 4 && !binds.containsKey("LOGIN_EMAIL")));
        // With email already unbound, a second unbind only shows the "aw_unbind_error_tip" toast.
        sdk.unbindPlatform(3);
        assertTrue(runUntil(() -> showing(UnbindAccountDialog.class) != null));
        tap(UnbindAccountDialog.class, "tv_ok");
        assertTrue(runUntil(() -> toasted("aw_unbind_error_tip")));

        // No channel to bind: the tip says so in words.
        b.configOverrides.put("login_type", List.of("LOGIN_VISITOR"));
        sdk.bindAccount();
        assertTrue(runUntil(() -> showing(BindNoWayDialog.class) != null));
        assertEquals(ResourceUtil.getString("aw_bind_no_way"), ((TextView) view(BindNoWayDialog.class, "error_tip")).getText().toString());
    }
}
