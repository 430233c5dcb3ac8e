/*
 * Drives the old rewarded calls, loadAd(scene, timeout) and showAd(scene, place), on a started and
 * logged-in game. It checks the callbacks in order and that the h5/gg ad reports carry the game's
 * place "bonus".
 */
package app.login;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalnovio.example.ExampleActivity;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.AssetsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.StandInBackend;

/** The old rewarded API: loadAd(String, int) / showAd(String, String) through RewardedAdManager. */
@RunWith(RobolectricTestRunner.class)
public class LegacyRewardedAdJobTest {

    @Test
    public void legacyRewardedShownWithItsPlace() throws Exception {
        startAndLogin();
        assertTrue(runUntil(() -> called("initSuccess")));
        AwInSDK sdk = AwInSDK.getInstance();
        // Callbacks are compared from index n on, so those from the start and login are left out.
        int n = ExampleActivity.CALLBACKS.size();
        sdk.loadAd("main", 5);
        sdk.showAd("main", "bonus");
        // Shown, not clicked.
        assertEquals(List.of("loadSuccess []", "onVideoStart []", "onVideoCompleted []", "onRewardVerify []", "onVideoClosed []"),
                ExampleActivity.CALLBACKS.subList(n, ExampleActivity.CALLBACKS.size()));
        // StandInBackend.start is called with the port taken from the base_url asset.
        StandInBackend backend = StandInBackend.start(Uri.parse(AssetsUtil.getValue(RuntimeEnvironment.getApplication(), "base_url")).getPort());
        List<String> reports = new ArrayList<>();
        // Reports arrive asynchronously, so the list is rebuilt on each poll until it has at least
        // two entries. Clearing it first keeps earlier polls from adding duplicates.
        assertTrue(runUntil(() -> {
            reports.clear();
            backend.reports("h5/gg").forEach(r -> {
                JSONObject d = JSON.parseObject(r.getJSONObject("data").getString("data"));
                // Each entry is "action place status", read from the JSON held as a string under
                // data.data, for example "show bonus 0".
                reports.add(d.getString("action_type") + " " + d.getString("ad_place") + " " + d.getString("status"));
            });
            return reports.size() >= 2;
        }));
        // The list is the failure message, so a failing run shows which reports did arrive.
        assertTrue(reports.toString(), reports.containsAll(List.of("show bonus 0", "closed bonus 1")));
    }
}
