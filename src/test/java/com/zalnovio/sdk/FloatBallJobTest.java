/*
 * Follows the floating ball that the SDK adds to the game's decor view after login. It covers the
 * ball's docked look, hiding and showing it, the web menu a tap opens, and the ball lasting
 * through a config re-apply and a new activity. balls() finds the ball as an ImageView child of
 * the decor view, and press() sends a down-up pair that the ball takes as a tap. The menu hides
 * the ball while it is open and shows it again when closed, and closeAllFloat leaves it hidden.
 */
package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zalnovio.example.ExampleActivity;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.util.DensityUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.login.SdkInitializer;
import app.ui.CustomDialog;

@RunWith(RobolectricTestRunner.class)
public class FloatBallJobTest {
    @Test
    public void ballDocksHidesShowsAndOpensTheWebMenu() throws Exception {
        ActivityController<ExampleActivity> started = startAndLogin();
        ExampleActivity game = started.get();
        AwInSDK sdk = AwInSDK.getInstance();
        // After the login the ball shows in the game's decor view, sized and with its icon, and docks when left alone.
        ImageView ball = balls(game).get(0);
        // Alpha 0.65 with a zero left margin is the docked state the ball reaches when left alone;
        // showFloatBall later brings it back to full alpha.
        assertTrue(runUntil(() -> ball.getVisibility() == View.VISIBLE && ball.getAlpha() == 0.65F));
        assertEquals(DensityUtil.dip2px(50F), ball.getLayoutParams().width);
        assertNotNull(ball.getDrawable());
        assertEquals(0, ((ViewGroup.MarginLayoutParams) ball.getLayoutParams()).leftMargin);

        sdk.hintFloatBall();
        assertTrue(runUntil(() -> ball.getVisibility() == View.GONE));
        sdk.showFloatBall();
        assertTrue(runUntil(() -> ball.getVisibility() == View.VISIBLE && ball.getAlpha() == 1F));

        press(ball);
        CustomDialog menu = showing(FloatBallHelper.class);
        assertEquals(View.GONE, ball.getVisibility());
        WebView page = menu.findViewById(ResourceUtil.getId(game, "web_game_view"));
        // The menu page URL carries the saved login token and the ball's gravity. startsWith
        // allows further query parameters after them.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(FloatBallHelper.FLOAT_URL + "?token=" + SPUtils.getToken() + "&gravity=bottom"));
        assertNotNull(shadowOf(page).getJavascriptInterface("awsdk"));
        tap(FloatBallHelper.class, "float_layout");
        assertNull(showing(FloatBallHelper.class));
        assertEquals(View.VISIBLE, ball.getVisibility());

        // Applying the same config a second time must not add a second ImageView to the decor
        // view, and balls() would catch one.
        SdkInitializer.applyConfig(SPUtils.getSdkConfig()); // the config applied again keeps one ball
        assertEquals(List.of(ball), balls(game));

        // Back closes the menu and brings the ball back; closing all floats leaves it hidden.
        press(ball);
        showing(FloatBallHelper.class).onBackPressed();
        assertTrue(runUntil(() -> ball.getVisibility() == View.VISIBLE));
        press(ball);
        FloatBallHelper.get().closeAllFloat();
        // The result of closeAllFloat is checked only after the main looper has run its pending
        // tasks, and then GONE is expected at once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ball.getVisibility());

        // The game's activity made again: the ball and its menu come on the new one, with a live page.
        started.pause().stop().destroy();
        // A new activity in the same process plays the game being recreated, and the SDK must
        // attach a fresh ball to it.
        ExampleActivity again = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        assertTrue(runUntil(() -> balls(again).size() == 1));
        sdk.showFloatBall();
        press(balls(again).get(0));
        page = showing(FloatBallHelper.class).findViewById(ResourceUtil.getId(again, "web_game_view"));
        // The menu's WebView is built on the new activity and is not destroyed, so it is not left
        // over from the activity that was torn down.
        assertSame(again, page.getContext());
        assertFalse(shadowOf(page).wasDestroyCalled());
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(FloatBallHelper.FLOAT_URL + "?token="));
    }

    private static void press(View ball) {
        // Down and up come at the same point (5, 900), 10 ms apart, with no move between them, so
        // they read as a tap and not a drag.
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 900, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 900, 0));
    }

    private static List<ImageView> balls(ExampleActivity game) {
        // Only direct ImageView children are counted, so views nested inside the game's content
        // layer are not taken for balls.
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        List<ImageView> balls = new ArrayList<>();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof ImageView) balls.add((ImageView) decor.getChildAt(i));
        }
        return balls;
    }
}
