package app.ads;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinSdk;
import com.zalnovio.example.ExampleActivity;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.billing.FirebaseHelper;

/** Ads on AppLovin MAX: the config the stand-in backend serves names MAX only. */
@RunWith(RobolectricTestRunner.class)
public class MaxAdJobTest {
    final AwInSDK sdk = AwInSDK.getInstance();


    /** The h5/gg ad reports so far, as "action place". */
    public static List<String> adReports() {
        List<String> l = new ArrayList<>();
        backend().reports("h5/gg").forEach(r -> {
            JSONObject d = JSON.parseObject(r.getJSONObject("data").getString("data"));
            l.add(d.getString("action_type") + " " + d.getString("ad_place"));
        });
        return l;
    }

    public static List<String> since(int n) {
        return ExampleActivity.CALLBACKS.subList(n, ExampleActivity.CALLBACKS.size());
    }

    static long events(String name) {
        return FirebaseHelper.analytics.loggedEvents.stream().filter(e -> e.first.equals(name)).count();
    }

    /** One start per JVM (the SDK starts once per process), so the jobs run in turn. */
    @Test
    public void adsOnMax() throws Exception {
        backend().configOverrides.put("channel_ads", JSON.parseObject("{\"max\":{\"rewardedAd\":{\"main\":\"r-main\",\"shop\":\"r-shop\"},"
                + "\"interstitialAd\":{\"main\":\"i-main\",\"shop\":\"i-shop\"},\"appOpenAd\":{\"main\":\"o-main\",\"shop\":\"o-shop\"},"
                + "\"bannerAd\":{\"main\":\"b-main\"}}}"));
        // The game loads a rewarded ad as soon as the ads are ready.
        ActivityController<ExampleActivity> started = startGame();
        MaxAd.nextRevenue = 6e-6;
        sdk.setAdInitListener(() -> sdk.loadAd(AdType.REWARDED, "main", 5));
        Activity game = agreeAndLogin(started, "aw_fast_game").get();

        // Rewarded: ready once loaded; shown with the game's ad place in the reports.
        assertTrue(runUntil(() -> called("onRewardedLoaded")));
        assertTrue(sdk.isReadyAD(AdType.REWARDED));
        int n = ExampleActivity.CALLBACKS.size();
        sdk.showAd(AdType.REWARDED, "main", "shop");
        assertEquals(List.of("onRewardedStart []", "onRewardedCompleted []", "onRewardedVerify []",
                "onRewardedClosed []"), since(n));
        assertFalse(sdk.isReadyAD(AdType.REWARDED));
        // The revenue counts once: half the threshold of the first counter fires nothing.
        assertEquals(0, events("Total_Ads_Renenue_test"));

        // Interstitial (its revenue reaches that threshold).
        n = ExampleActivity.CALLBACKS.size();
        sdk.showAd(AdType.INTERSTITIAL, "main", "level_end");
        MaxAd.nextRevenue = 0;
        assertEquals(List.of("onInterstitialLoadSuccess []", "onInterstitialDisplayed []", "onInterstitialClosed []"), since(n));
        assertEquals(1, events("Total_Ads_Renenue_test"));

        // App-open, the 4-argument show: loaded afresh and shown; after it closes the next is preloaded.
        n = ExampleActivity.CALLBACKS.size();
        sdk.showAd(AdType.OPENAD, "main", "start", "{}");
        assertEquals(List.of("onOpenAdLoaded []", "onOpenAdDisplayed []", "onOpenAdClose []", "onOpenAdLoaded []"), since(n));
        assertTrue(sdk.isReadyAD(AdType.OPENAD));
        assertTrue(runUntil(() -> adReports().containsAll(List.of("show shop", "close shop", "show level_end", "close level_end"))));

        // Banner: loaded hidden into the game's layout, shown with its place, hidden.
        FrameLayout layout = new FrameLayout(game);
        game.addContentView(layout, new FrameLayout.LayoutParams(-1, -1));
        sdk.loadBannerAd("main", layout);
        assertTrue(called("onBannerLoadedSuccess"));
        assertTrue(sdk.isReadyAD(AdType.BANNER));
        View banner = layout.getChildAt(0);
        assertEquals(View.GONE, banner.getVisibility());
        sdk.showBannerAd("main", "home");
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Loaded before the layout was laid out, it takes its size once it is.
        assertTrue(runUntil(() -> banner.getWidth() > 0 && banner.getHeight() > 0));
        assertTrue(called("onBannerExpanded"));
        assertTrue(runUntil(() -> adReports().contains("show home")));
        sdk.hideBanner(game);
        assertEquals(View.GONE, banner.getVisibility());
        // Loaded again for another layout: the banner moves there.
        FrameLayout other = new FrameLayout(game);
        game.addContentView(other, new FrameLayout.LayoutParams(-1, -1));
        sdk.loadBannerAd("main", other);
        assertEquals(List.of(0, 1), List.of(layout.getChildCount(), other.getChildCount()));

        sdk.adDebugger(game);
        assertEquals(1, AppLovinSdk.getInstance(game).mediationDebuggerShown);

        // A load timer stops at success: loads with an ad in cache of the same unit (answered at
        // once) and of another (loaded afresh).
        for (String scene : new String[]{"main", "main", "shop"}) {
            sdk.loadAd(AdType.REWARDED, scene, 1);
            sdk.loadAd(AdType.INTERSTITIAL, scene, 1);
            sdk.loadAd(AdType.OPENAD, scene, 1);
        }
        long end = System.currentTimeMillis() + 1500;
        runUntil(() -> System.currentTimeMillis() > end);
        assertFalse(ExampleActivity.CALLBACKS.toString(),
                called("onRewardedLoadFailed") || called("onInterstitialLoadFailed") || called("onOpenAdLoadFailed"));
    }
}
