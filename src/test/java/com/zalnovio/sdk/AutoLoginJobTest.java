package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;

import android.view.View;

import app.account.LoginDialog2;
import app.dialogs.AuthDialogManager;
import app.login.AccountManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalnovio.example.ExampleActivity;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginJobTest {
    private static long count(String callback) {
        return ExampleActivity.CALLBACKS.stream().filter(line -> line.startsWith(callback + " ")).count();
    }

    /** startLogin ends in one more of that callback. */
    private static void startLogin(String callback) throws Exception {
        long before = count(callback);
        AwInSDK.getInstance().startLogin();
        assertTrue(callback + ": " + ExampleActivity.CALLBACKS, runUntil(() -> count(callback) > before));
    }

    @Test
    public void chooserVisitorStoredUserAndRefresh() throws Exception {
        agree(startGame());
        // No token: the chooser lists the config's login types.
        AwInSDK.getInstance().startLogin();
        assertTrue(runUntil(() -> showing(LoginDialog2.class) != null));
        for (String name : new String[]{"aw_fast_game", "aw_email", "aw_facebook", "aw_google", "aw_vk", "aw_game_center"}) {
            ArrayList<View> rows = new ArrayList<>();
            showing(LoginDialog2.class).contentView.findViewsWithText(rows, ResourceUtil.getString(name), View.FIND_VIEWS_WITH_TEXT);
            assertEquals(name, 1, rows.size());
        }
        // The visitor row registers a new user: login success and the registration events.
        tapRow(LoginDialog2.class, ResourceUtil.getString("aw_fast_game"));
        assertTrue(runUntil(() -> called("onLoginSuccess") && showing(LoginDialog2.class) == null));
        assertTrue(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents.stream()
                .anyMatch(event -> event.first.equals("sign_up")));
        // Stored user.
        startLogin("onLoginSuccess");
        // The game starts again: the user is stored, the login state is not; its token is refreshed.
        String token = SPUtils.getLocalToken();
        AccountManager.isLoggedIn = false;
        startLogin("onLoginSuccess");
        assertNotEquals(token, SPUtils.getLocalToken());
        // A token the server no longer knows: logged out (2), and the chooser.
        LoginResultBean.DataBean user = SPUtils.getFirstUserInfo();
        user.token = "expired";
        SPUtils.saveUserInfo(user);
        AccountManager.isLoggedIn = false;
        startLogin("onLogout");
        assertTrue(ExampleActivity.CALLBACKS.contains("onLogout [2]"));
        assertTrue(runUntil(() -> showing(LoginDialog2.class) != null));
        assertEquals(1, AuthDialogManager.dialogs.stream().filter(d -> d.isShowing() && d.tag.equals(LoginDialog2.class.getName())).count());
    }
}
