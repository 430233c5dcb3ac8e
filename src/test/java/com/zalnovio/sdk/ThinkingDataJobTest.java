/*
 * Sends all eight eventReportToTDAttribute types and one event after initSDKSuccess, then reads
 * only the events recorded since then.
 */
package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;

import cn.thinkingdata.analytics.TDAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's user properties and events reach ThinkingData once the config has started it. */
@RunWith(RobolectricTestRunner.class)
public class ThinkingDataJobTest {
    @Test
    public void userPropertiesAndTrack() throws Exception {
        startGame();
        assertTrue(runUntil(() -> called("initSDKSuccess")));
        // Events recorded during start are left out by the subList below.
        int before = TDAnalytics.events.size();
        Map<String, Object> params = Map.of("vip", 3);
        for (int type = 1; type <= 8; type++) {
            AwInSDK.getInstance().eventReportToTDAttribute(type, params);
        }
        AwInSDK.getInstance().platformEventReportToTD("boss_kill", Map.of("boss", "dragon"));

        List<String> got = new ArrayList<>();
        for (Object[] e : TDAnalytics.events.subList(before, TDAnalytics.events.size())) got.add(e[0] + " " + e[1]);
        // Eight types yield seven user_ lines in this order; user_unset carries only the key and
        // user_del no properties.
        assertEquals(List.of("user_set {\"vip\":3}", "user_setOnce {\"vip\":3}", "user_add {\"vip\":3}", "user_unset vip",
                "user_del null", "user_append {\"vip\":3}", "user_uniq_append {\"vip\":3}", "boss_kill {\"boss\":\"dragon\"}"), got);
        assertEquals(3, TDAnalytics.superProperties.getInt("vip"));
    }
}
