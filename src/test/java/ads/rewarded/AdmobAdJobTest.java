package ads.rewarded;

import static app.ads.MaxAdJobTest.adReports;
import static app.ads.MaxAdJobTest.since;
import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.zalnovio.example.ExampleActivity;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;


/** Ads on AdMob: the config the stand-in backend serves names AdMob only. */
@RunWith(RobolectricTestRunner.class)
public class AdmobAdJobTest {
    final AwInSDK sdk = AwInSDK.getInstance();



    /** One start per JVM (the SDK starts once per process), so the jobs run in turn. */
    @Test
    public void adsOnAdmob() throws Exception {
        backend().configOverrides.put("channel_ads", JSON.parseObject("{\"admob\":{\"rewardedAd\":{\"main\":\"r-main\",\"shop\":\"r-shop\"},"
                + "\"interstitialAd\":{\"main\":\"i-main\",\"shop\":\"i-shop\"},\"bannerAd\":{\"main\":\"b-main\"}}}"));
        // The game loads a rewarded ad as soon as the ads are ready.
        ActivityController<ExampleActivity> started = startGame();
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

        // Interstitial.
        n = ExampleActivity.CALLBACKS.size();
        sdk.showAd(AdType.INTERSTITIAL, "main", "level_end", "{}");
        assertEquals(List.of("onInterstitialLoadSuccess []", "onInterstitialDisplayed []", "onInterstitialClosed []"), since(n));
        assertTrue(runUntil(() -> adReports().containsAll(List.of("show shop", "close shop", "show level_end", "close level_end"))));

        // Banner: loaded hidden into the game's layout, shown, hidden.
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
        sdk.hideBanner(game);
        assertEquals(View.GONE, banner.getVisibility());
        // Loaded again for another layout: the banner moves there.
        FrameLayout other = new FrameLayout(game);
        game.addContentView(other, new FrameLayout.LayoutParams(-1, -1));
        sdk.loadBannerAd("main", other);
        assertEquals(List.of(0, 1), List.of(layout.getChildCount(), other.getChildCount()));

        // A load timer stops at success: loads with an ad in cache of the same unit (answered at
        // once) and of another (loaded afresh).
        for (String scene : new String[]{"main", "main", "shop"}) {
            sdk.loadAd(AdType.REWARDED, scene, 1);
            sdk.loadAd(AdType.INTERSTITIAL, scene, 1);
        }
        long end = System.currentTimeMillis() + 1500;
        runUntil(() -> System.currentTimeMillis() > end);
        assertFalse(ExampleActivity.CALLBACKS.toString(), called("onRewardedLoadFailed") || called("onInterstitialLoadFailed"));
    }
}
