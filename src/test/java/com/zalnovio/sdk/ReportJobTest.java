/*
 * Checks two paths for the game's reports. gameReport and platformEventReport post role events to
 * "h5/user", where each role sits as a JSON string inside the report's data; roles() decodes and
 * filters them. platformEventReport also forwards its events to ThinkingData, Firebase, Adjust and
 * AppsFlyer, whose recorded events are read directly. The Adjust config is overridden before start
 * so the last step can check a renamed token.
 */
package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;

import android.net.Uri;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalnovio.sdk.bean.GameReportData;
import com.zalnovio.sdk.util.AssetsUtil;

import cn.thinkingdata.analytics.TDAnalytics;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInBackend;

/** Role and custom reports reach h5/user, and the game's events reach the analytics SDKs. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobTest {

    /**
     * The role is a JSON string in data.data, so it is parsed a second time before its "eventtype"
     * is compared.
     */
    private static List<JSONObject> roles(StandInBackend b, String eventType) {
        return b.reports("h5/user").stream().map(r -> JSON.parseObject(r.getJSONObject("data").getString("data")))
                .filter(role -> eventType.equals(role.getString("eventtype"))).collect(Collectors.toList());
    }

    @Test
    public void roleAndCustomReports() throws Exception {
        // The config sends the purchase event under another token.
        backend().configOverrides.put("adjust", JSON.parseObject("{\"client\":{\"apptoken\":\"adjust-1001\",\"charge_ok\":\"adj-charge_ok\"},"
                + "\"dc\":{\"adj-charge_ok\":\"adj-charge_ok-dc\"}}"));
        startAndLogin();
        // Reached through the port in base_url, the same backend the config override went to.
        StandInBackend b = StandInBackend.start(Uri.parse(AssetsUtil.getValue(RuntimeEnvironment.getApplication(), "base_url")).getPort());
        GameReportData data = new GameReportData();
        data.reportType = "levelup";
        data.serverId = "s1";
        data.roleId = "r1";
        data.nickName = "Bob";
        data.level = 5;
        AwInSDK.getInstance().gameReport(data);
        // An "entersvr" event with role fields is posted as a role report too, so it appears under
        // roles(b, "entersvr").
        AwInSDK.getInstance().platformEventReport("entersvr", Map.of("serverId", 2, "roleId", "r2", "nickName", "Ann", "level", 6));
        // An event with no role meaning arrives as eventtype "custom", its name and properties
        // packed into "ext".
        AwInSDK.getInstance().platformEventReport("shop_open", Map.of("item", "sword"));
        // entersvr is matched by roleid "r2" because the list may hold other entersvr reports.
        assertTrue(runUntil(() -> roles(b, "levelup").size() == 1 && roles(b, "custom").size() == 1
                && roles(b, "entersvr").stream().anyMatch(r -> "r2".equals(r.getString("roleid")))));

        JSONObject levelup = roles(b, "levelup").get(0), custom = roles(b, "custom").get(0);
        assertEquals("s1|r1|Bob|5", levelup.getString("serverid") + "|" + levelup.getString("roleid") + "|"
                + levelup.getString("nickname") + "|" + levelup.getIntValue("level"));
        JSONObject ext = JSON.parseObject(custom.getString("ext"));
        assertEquals("shop_open", ext.getString("event_name"));
        assertEquals("sword", ext.getJSONObject("event_properties").getString("item"));
        // serverId went in as the int 2 and comes back as the string "2".
        assertEquals("2", roles(b, "entersvr").stream().filter(r -> "r2".equals(r.getString("roleid"))).findFirst().get().getString("serverid"));

        // Each event must reach all four analytics SDKs under its own name.
        for (String event : new String[]{"entersvr", "shop_open"}) {
            assertTrue(event, TDAnalytics.events.stream().anyMatch(e -> event.equals(e[0])));
            assertTrue(event, FirebaseAnalytics.getInstance(null).loggedEvents.stream().anyMatch(e -> event.equals(e.first)));
            assertTrue(event, Adjust.trackedEvents.stream().anyMatch(e -> event.equals(e.eventToken)));
            assertTrue(event, AppsFlyerLib.getInstance().loggedEvents.stream().anyMatch(e -> event.equals(e[0])));
        }

        // A purchase reported to Adjust keeps its revenue under the token the config sends it as.
        AwInSDK.getInstance().platformEventReport("adj-charge_ok", Map.of("amount", "1.5", "amount_unit", "USD"));
        AdjustEvent purchase = Adjust.trackedEvents.stream().filter(e -> "adj-charge_ok-dc".equals(e.eventToken)).findFirst().get();
        // The "{}" shows no callback parameters were added beside revenue and currency.
        assertEquals("1.5 USD {}", purchase.revenue + " " + purchase.currency + " " + purchase.callbackParameters);
    }
}
