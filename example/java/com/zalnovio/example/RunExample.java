package com.zalnovio.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.account.LoginDialog2;
import app.account.PrivacyAgreementDialog;
import app.dialogs.AuthDialogManager;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.AssetsUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import app.ui.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.SocketStandIn;
import backend.StandInBackend;

/**
 * The start: the stand-in backend and socket on this machine, then the example game under
 * Robolectric, printing each callback it gets and the SDK's first screen.
 * Run: mvn -q test -Dtest=RunExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    /** Runs the main looper (its clock too) until the condition holds or 60 s have passed. */
    public static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    public static boolean called(String callback) {
        return ExampleActivity.CALLBACKS.stream().anyMatch(line -> line.startsWith(callback + " "));
    }

    /** The stand-in backend at the address the game's assets config gives the SDK (started if need be). */
    public static StandInBackend backend() {
        return StandInBackend.start(Uri.parse(AssetsUtil.getValue(RuntimeEnvironment.getApplication(), "base_url")).getPort());
    }

    /** Starts the stand-ins and the example game as on a device, and returns the game. */
    public static ActivityController<ExampleActivity> startGame() {
        // What a device gives every app: the runtime's user agent and a signed package.
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        Context app = RuntimeEnvironment.getApplication();
        // The stand-ins start where the game's assets config points the SDK.
        backend();
        SocketStandIn.start(Integer.parseInt(AssetsUtil.getValue(app, "socket_port")));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0a1b2c3d")};
        // The player allows notifications when the SDK asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        return Robolectric.buildActivity(ExampleActivity.class).setup();
    }

    /** The SDK dialog of that class on screen, or null. */
    public static CustomDialog showing(Class<?> dialogClass) {
        for (CustomDialog dialog : AuthDialogManager.dialogs) {
            if (dialog.isShowing() && dialog.tag.equals(dialogClass.getName())) {
                return dialog;
            }
        }
        return null;
    }

    /** Taps the view of that id name in the SDK dialog of that class, as the player does. */
    public static void tap(Class<?> dialogClass, String idName) {
        CustomDialog dialog = showing(dialogClass);
        dialog.findViewById(ResourceUtil.getId(dialog.getContext(), idName)).performClick();
    }

    /** Taps the list row (login or bind chooser) whose name reads rowName in the SDK dialog of that class. */
    public static void tapRow(Class<?> dialogClass, String rowName) {
        View root = showing(dialogClass).contentView;
        for (View row : root.getTouchables()) {
            TextView name = row.findViewById(ResourceUtil.getId(root.getContext(), "aw_login_name"));
            if (name != null && rowName.contentEquals(name.getText())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + rowName);
    }

    /** Runs the screen the game started for a result (a sign-in stand-in) and hands its result back to the game. */
    public static void finishStartedScreen(ActivityController<ExampleActivity> game) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(game.get()).getNextStartedActivityForResult();
        Activity screen = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(Activity.class), started.intent).setup().get();
        shadowOf(game.get()).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The first start as a player goes: agree to the privacy terms, then log in as a visitor. */
    public static ActivityController<ExampleActivity> startAndLogin() throws InterruptedException {
        return agreeAndLogin(startGame(), "aw_fast_game");
    }

    /** The player agrees to the privacy terms of the started game on its first start. */
    public static ActivityController<ExampleActivity> agree(ActivityController<ExampleActivity> game) throws InterruptedException {
        runUntil(() -> showing(PrivacyAgreementDialog.class) != null);
        tap(PrivacyAgreementDialog.class, "tv_agree");
        runUntil(() -> called("onAgree"));
        return game;
    }

    /** Agrees to the privacy terms of the started game, then logs in from the chooser's row of that string name; the chooser closes. */
    public static ActivityController<ExampleActivity> agreeAndLogin(ActivityController<ExampleActivity> game, String row) throws InterruptedException {
        agree(game);
        AwInSDK.getInstance().startLogin();
        runUntil(() -> showing(LoginDialog2.class) != null);
        tapRow(LoginDialog2.class, ResourceUtil.getString(row));
        if (!runUntil(() -> called("onLoginSuccess") && showing(LoginDialog2.class) == null)) {
            throw new AssertionError("no login, or the chooser stays: " + ExampleActivity.CALLBACKS);
        }
        return game;
    }

    @Test
    public void run() throws Exception {
        startGame();
        runUntil(() -> called("initSDKSuccess") && AuthDialogManager.dialogs.stream().anyMatch(Dialog::isShowing));
        for (CustomDialog dialog : AuthDialogManager.dialogs) {
            System.out.println("[start] the SDK shows " + dialog.tag + ": " + texts(dialog.contentView));
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " | ";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
