/*
 * Logs in through each channel login the SDK offers, then makes each fail by cancelling. The
 * helper counts a callback before `loginPlatform` and finishes any sign-in screen the platform
 * starts. It then waits for one more of that callback and returns the newest callback line for
 * checking its login type. The cancel flags set part way through make the same four platforms
 * report `onLoginFail`.
 */
package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.GamesSignInClient;
import com.vk.api.sdk.VK;
import com.zalnovio.example.ExampleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChannelLoginJobTest {
    /**
     * One SDK instance shared by the helper and the test.
     */
    private static final AwInSDK SDK = AwInSDK.getInstance();

    private static long count(String callback) {
        return ExampleActivity.CALLBACKS.stream().filter(line -> line.startsWith(callback + " ")).count();
    }

    /** The platform's login (finishing the sign-in screen it opens, if any) ends in one more of that callback. */
    private static String login(ActivityController<ExampleActivity> game, int platform, boolean screen, String callback) throws Exception {
        // Counted before the call, so callbacks from earlier logins do not satisfy the wait.
        long before = count(callback);
        SDK.loginPlatform(platform);
        // Only the platforms that start a sign-in screen need it finished before a result can
        // arrive.
        if (screen) finishStartedScreen(game);
        assertTrue(platform + ": " + ExampleActivity.CALLBACKS, runUntil(() -> count(callback) > before));
        // The newest callback line; the caller reads the login type from its JSON.
        return ExampleActivity.CALLBACKS.get(ExampleActivity.CALLBACKS.size() - 1);
    }

    @Test
    public void channelLoginsAndCancels() throws Exception {
        ActivityController<ExampleActivity> game = startGame();
        // A host checks that the screens its libraries start are declared.
        shadowOf(game.get().getApplication()).checkActivities(true);
        // Registers a package under the Facebook app's name so the package manager reports it as
        // installed.
        PackageInfo facebookApp = new PackageInfo();
        facebookApp.packageName = "com.facebook.katana";
        facebookApp.applicationInfo = new ApplicationInfo();
        facebookApp.applicationInfo.packageName = facebookApp.packageName;
        shadowOf(game.get().getPackageManager()).installPackage(facebookApp);
        // A fresh install logs in from the chooser's Facebook row; the chooser closes.
        agreeAndLogin(game, "aw_facebook");

        // Platforms 1, 2, 4 and 5 log in as Facebook, Google, VK and Google Play respectively;
        // only 2 and 4 open a screen to finish.
        assertTrue(login(game, 1, false, "onLoginSuccess").contains("\"login_type\":\"LOGIN_FACEBOOK\""));
        assertTrue(login(game, 2, true, "onLoginSuccess").contains("\"login_type\":\"LOGIN_GOOGLE\""));
        assertTrue(login(game, 4, true, "onLoginSuccess").contains("\"login_type\":\"LOGIN_VK\""));
        assertTrue(login(game, 5, false, "onLoginSuccess").contains("\"login_type\":\"LOGIN_GOOGLE_PLAY\""));

        // A chained assignment that sets all four cancel flags to true, so each login below ends
        // in `onLoginFail`.
        LoginManager.cancelLogin = GoogleSignIn.cancelSignIn = VK.cancelLogin = GamesSignInClient.cancelSignIn = true;
        login(game, 1, false, "onLoginFail");
        login(game, 2, true, "onLoginFail");
        login(game, 4, true, "onLoginFail");
        login(game, 5, false, "onLoginFail");
    }
}
