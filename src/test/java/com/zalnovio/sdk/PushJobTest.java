/*
 * Follows the Firebase token through the SDK: each report to the notice endpoint carries a token,
 * and the test counts those reports to know which step has run. The push sent before start has no
 * token, so only the login's report lands first; the next push reuses the token that report sent.
 * The messaging service is then built directly and handed a message and a new token.
 */
package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.google.firebase.messaging.RemoteMessage;
import com.zalnovio.sdk.ui.service.MyFirebaseMessagingService;
import com.zalnovio.sdk.util.AssetsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class PushJobTest {
    /**
     * One endpoint takes both the token reports and the push requests.
     */
    private static final String NOTICE = "user-center/v1/user/firebase/notice";

    @Test
    public void tokenReportedPushSentAndMessageShown() throws Exception {
        StandInBackend backend = StandInBackend.start(Uri.parse(AssetsUtil.getValue(RuntimeEnvironment.getApplication(), "base_url")).getPort());
        // Sent before start; the count of exactly one report below shows it was dropped.
        AwInSDK.getInstance().pushNotification("Early", "dropped: no token yet");
        startAndLogin();
        assertTrue(runUntil(() -> backend.reports(NOTICE).size() == 1));
        String token = backend.reports(NOTICE).get(0).getJSONObject("data").getString("registration_token");
        assertTrue(token.startsWith("fcm-token."));

        AwInSDK.getInstance().pushNotification("Daily reward", "Come back");
        assertTrue(runUntil(() -> backend.reports(NOTICE).size() == 2));
        JSONObject push = backend.reports(NOTICE).get(1).getJSONObject("data");
        // The push carries the token from the login's report together with the game's title and
        // body.
        assertEquals(List.of(token, "Daily reward", "Come back"),
                List.of(push.getString("registration_token"), push.getString("title"), push.getString("body")));

        // Firebase starts the SDK's messaging service, hands it a message, then a new token.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Bundle message = new Bundle();
        message.putString("notification.title", "Event");
        message.putString("notification.body", "Double drops today");
        service.onMessageReceived(new RemoteMessage(message));
        assertTrue(called("onMessageReceived"));
        // Reads what the shadowed NotificationManager holds; the first entry is the notification
        // built from the message.
        List<Notification> shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals("10100", shown.get(0).getChannelId());
        assertEquals("Double drops today", shadowOf(shown.get(0)).getContentText());

        // A renewed token is reported at once, as the third notice report, with no new login.
        service.onNewToken("fcm-token.renewed");
        assertTrue(runUntil(() -> backend.reports(NOTICE).size() == 3));
        assertEquals("fcm-token.renewed", backend.reports(NOTICE).get(2).getJSONObject("data").getString("registration_token"));
    }
}
