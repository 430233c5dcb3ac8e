/*
 * Walks the first start from startGame to the SDKs being ready: initSDKSuccess and the game config
 * arrive while the privacy dialog is up, and nothing after agreement runs until tv_agree is
 * tapped. The agreement link is tapped with a real down/up touch through touch(), and exactly one
 * AgreementDialog must open; it is closed before tv_agree. Afterwards it reads the activation
 * report, ThinkingData, both billing clients and the pay type list.
 */
package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import app.account.AgreementDialog;
import app.account.PrivacyAgreementDialog;
import app.billing.BillingConnector;
import app.billing.PayManager;
import app.dialogs.AuthDialogManager;
import cn.thinkingdata.analytics.TDAnalytics;
import com.zalnovio.example.ExampleActivity;
import com.zalnovio.sdk.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    /** First start: config, game config, privacy dialog with its links, agree, then the SDKs start. */
    @Test
    public void firstStartShowsPrivacyThenStartsTheSdks() throws Exception {
        startGame();
        List<String> gameConfig = new CopyOnWriteArrayList<>();
        // The callback may run after this call returns, so its strings go into a thread-safe list
        // that is waited on.
        AwInSDK.getInstance().getExtraGameConfig(gameConfig::add);
        assertTrue(runUntil(() -> showing(PrivacyAgreementDialog.class) != null));
        assertTrue(ExampleActivity.CALLBACKS.contains("initSDKSuccess [example-channel]"));
        assertTrue(runUntil(() -> !gameConfig.isEmpty()));
        assertTrue(gameConfig.get(0), gameConfig.get(0).contains("is_audit"));

        // One tap on the agreement link opens one AgreementDialog with the page the server names.
        View link = showing(PrivacyAgreementDialog.class).findViewById(
                ResourceUtil.getId(AwInSDK.mActivity, "tv_user_agreement"));
        // Touch dispatch needs the link visible, so the test waits for it first.
        assertTrue(runUntil(() -> link.getVisibility() == View.VISIBLE));
        touch(link);
        assertTrue(runUntil(() -> showing(AgreementDialog.class) != null));
        // Counts showing AgreementDialogs by tag, so a second open from the same tap fails here.
        assertEquals(1, AuthDialogManager.dialogs.stream()
                .filter(d -> d.isShowing() && d.tag.equals(AgreementDialog.class.getName())).count());
        WebView page = showing(AgreementDialog.class).findViewById(ResourceUtil.getId(AwInSDK.mActivity, "webView"));
        // The page URL comes from the server; only its ending is checked.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/page/agreement"));
        tap(AgreementDialog.class, "iv_close");

        tap(PrivacyAgreementDialog.class, "tv_agree");
        assertTrue(runUntil(() -> called("onAgree") && called("initAdSuccess")));
        assertEquals(1, backend().reports("user-center/v1/device/activate").size());
        assertNotNull(TDAnalytics.appId);
        assertTrue(PayManager.billingClient.isReady() && BillingConnector.billingClient.isReady());
        assertEquals(List.of("PAY_GOOGLE"), Constants.PAY_TYPE_LIST);
    }


    /** A tap as the player's finger gives it: down and up in the middle of the view. */
    static void touch(View view) {
        long t = SystemClock.uptimeMillis();
        // Example: a 200x40 view is touched at (100, 20), its centre.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down with the same downTime, so the pair reads as one short
        // tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
