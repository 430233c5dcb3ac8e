package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;

import android.net.Uri;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalnovio.sdk.util.AssetsUtil;
import com.zalnovio.sdk.util.SPUtils;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInBackend;

/** Saved events go up in signed batches of at most 60 per user and are pruned; failed reports are retried. */
@RunWith(RobolectricTestRunner.class)
public class EventQueueJobTest {

    private static boolean received(StandInBackend b, String user, String event) {
        return b.events.stream().anyMatch(e -> user.equals(e.getString("user_id")) && event.equals(e.getString("event_id")));
    }

    private static long count(StandInBackend b, String prefix) {
        return b.events.stream().filter(e -> e.getString("event_id").startsWith(prefix)).count();
    }

    /** Reports kept after a failed send. */
    private static int kept() {
        return SPUtils.getHttpReportEvent() == null ? 0 : SPUtils.getHttpReportEvent().size();
    }

    @Test
    public void eventsUploadedInBatchesAndReportsRetried() throws Exception {
        startAndLogin();
        StandInBackend b = StandInBackend.start(Uri.parse(AssetsUtil.getValue(RuntimeEnvironment.getApplication(), "base_url")).getPort());
        String user = SPUtils.getUserInfo().account;
        // The backend takes only signed uploads; sys.online is saved every 30 s while logged in.
        assertTrue(runUntil(() -> received(b, "", "sys.startup") && received(b, "", "app_login_guest") && received(b, user, "sys.online")));

        // While the upload fails, its batch stays in flight and what is saved meanwhile waits for the next one.
        b.down.add("events/v3");
        SPUtils.saveEventData("app_held");
        assertTrue(runUntil(() -> SPUtils.getValue("aw_sdk_sp_user_event_v3_temporary").contains("app_held")));
        for (int i = 0; i < 70; i++) SPUtils.saveEventData("app_batch_" + i);
        b.down.clear();
        assertTrue(runUntil(() -> received(b, user, "app_held") && count(b, "app_batch_") == 70));
        JSONArray first = null;
        for (JSONArray batch : b.batches) {
            for (int i = 0; i < batch.size() && first == null; i++) {
                if (batch.getJSONObject(i).getJSONArray("events").toJSONString().contains("\"app_batch_0\"")) first = batch.getJSONObject(i).getJSONArray("events");
            }
        }
        assertEquals(60, first.size());
        assertTrue(runUntil(() -> !SPUtils.getValue("aw_sdk_sp_user_event_v3_temporary").contains("app_batch_")
                && !SPUtils.getValue("aw_sdk_sp_user_event_v3").contains("app_batch_")));

        b.down.add("h5/user");
        AwInSDK.getInstance().platformEventReport("shop_open", Map.of("item", "sword"));
        assertTrue(runUntil(() -> kept() == 1));
        b.down.clear();
        AwInSDK.getInstance().startLogin(); // a login sends the kept reports again
        assertTrue(runUntil(() -> kept() == 0
                && b.reports("h5/user").stream().anyMatch(r -> r.toJSONString().contains("shop_open"))));
    }
}
