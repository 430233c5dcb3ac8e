/*
 * Checks that starting the game initialises the help SDK with the configured app id, that a help
 * screen opens with the given entrance and welcome text, and that the unread count is reported
 * through the callback before and after the screen is shown.
 */
package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;

import net.aihelp.init.AIHelpSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AIHelpJobTest {
    @Test
    public void supportShownAndUnreadCounted() throws Exception {
        startGame();
        // Initialisation is asynchronous, so the test waits for the `initSDKSuccess` callback
        // before reading `appId`.
        assertTrue(runUntil(() -> called("initSDKSuccess")));
        assertEquals("aihelp-android-1001", AIHelpSupport.appId);

        List<Integer> counts = new ArrayList<>();
        AIHelpSupport.unreadCount = 2; // support answered twice
        AwInSDK.getInstance().AIHelpfetchUnreadMessageCount(counts::add);
        AwInSDK.getInstance().showAIHelper("E1001", "Welcome");
        assertEquals("E1001", AIHelpSupport.lastShown.entranceId);
        assertEquals("Welcome", AIHelpSupport.lastShown.welcomeMessage);
        AwInSDK.getInstance().AIHelpfetchUnreadMessageCount(counts::add);
        // The first fetch reports the 2 unread messages; the fetch made after `showAIHelper`
        // reports 0.
        assertEquals(List.of(2, 0), counts);
    }
}
