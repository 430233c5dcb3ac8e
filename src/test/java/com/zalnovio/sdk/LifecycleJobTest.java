package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.account.PrivacyAgreementDialog;
import app.dialogs.AuthDialogManager;
import backend.SocketStandIn;
import com.zalnovio.example.ExampleActivity;
import com.zalnovio.sdk.util.AssetsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LifecycleJobTest {

    private static boolean barsHidden(View decor) {
        return (decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
    }

    /** The socket connects where the host's config says; the game's lifecycle reaches the SDK; onDestroy tears down. */
    @Test
    public void lifecycleIsForwarded() throws Exception {
        ActivityController<ExampleActivity> game = startGame();
        SocketStandIn socket = SocketStandIn.start(Integer.parseInt(AssetsUtil.getValue(RuntimeEnvironment.getApplication(), "socket_port")));
        assertTrue(runUntil(() -> socket.connections() == 1 && showing(PrivacyAgreementDialog.class) != null));

        // A notification's extras on resume reach MessageReceivedListener.
        game.get().setIntent(new Intent().putExtra("title", "Event starts"));
        game.pause().resume();
        assertTrue(runUntil(() -> called("onMessageReceived")));

        // Bars that come back are hidden again: on focus and when the system shows them.
        View decor = game.get().getWindow().getDecorView();
        decor.setSystemUiVisibility(0);
        game.windowFocusChanged(true);
        assertTrue(runUntil(() -> barsHidden(decor)));
        decor.setSystemUiVisibility(0);
        decor.dispatchSystemUiVisibilityChanged(0);
        assertTrue(runUntil(() -> barsHidden(decor)));

        // A Google sign-in result (request 869) is handed on: cancelled, the game hears of the failure.
        game.get().startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://accounts.example")), 869);
        shadowOf(game.get()).receiveResult(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://accounts.example")), Activity.RESULT_CANCELED, null);
        assertTrue(called("onLoginFail"));

        game.pause().stop().destroy();
        assertTrue(runUntil(() -> socket.connections() == 0));
        assertTrue(AuthDialogManager.dialogs.isEmpty());
        Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        callbacks.setAccessible(true);
        assertTrue(((List<?>) callbacks.get(RuntimeEnvironment.getApplication())).stream()
                .noneMatch(c -> c instanceof lifecycle.ActivityLifecycleLogger));

        // The game's activity made again in this process: the SDK starts again on it.
        ExampleActivity again = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        assertTrue(runUntil(() -> socket.connections() == 1 && AwInSDK.mActivity == again));
        assertTrue(((List<?>) callbacks.get(RuntimeEnvironment.getApplication())).stream()
                .anyMatch(c -> c instanceof lifecycle.ActivityLifecycleLogger));
    }
}
