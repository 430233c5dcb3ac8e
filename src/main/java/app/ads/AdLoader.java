/*
 * Loads and shows AppLovin MAX ads (banner, rewarded, interstitial, app-open) for a scene id,
 * looking up the ad unit id in per-format maps. Each request first checks that the SDK has
 * initialized, that the scene and map are non-empty and that the scene has a unit id. If any check
 * fails, the format's listener gets a failure. Full-screen formats use one call for both
 * preloading and showing: a preload loads or confirms a cached ad under a timeout, and a later
 * non-preload call with the same unit id shows the cached ad. Per-format state lives in static
 * State classes shared with the MAX listeners.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdkUtils;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdType;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;

import java.util.HashMap;
import java.util.Timer;

public final class AdLoader {
    /**
     * Maps each scene id to an ad unit id, one map per format. An empty map fails the request.
     */
    public static HashMap<String, String> rewardedIds = new HashMap<>();
    public static HashMap<String, String> interstitialIds = new HashMap<>();
    public static HashMap<String, String> bannerIds = new HashMap<>();
    public static HashMap<String, String> openAdIds = new HashMap<>();

    /**
     * Set by SdkInitListener once the SDK reports initialization. Until then every load fails at
     * once.
     */
    public static boolean initialized = false;


    /**
     * Keeps one banner at a time in viewGroup. A loaded banner with the same unit id in the same
     * container is reported as loaded again. Any other banner is destroyed, and a new view is
     * created, added hidden and loaded, with results delivered to a MaxBannerListener.
     */
    public static void loadBanner(String scene, ViewGroup viewGroup, String adData) {
        LogTool.d("AppLovinSdk--loadBanner-sceneId=" + scene);
        if (!initialized) {
            LogTool.d("callLoadBannerFailed");
            if (AwInSDK.bannerAdListener != null) {
                AwInSDK.bannerAdListener.onBannerLoadFailed("广告SDK未初始化成功");
            }
            return;
        }
        if (Kits.Empty.check(scene)) {
            LogTool.d("callLoadBannerFailed");
            if (AwInSDK.bannerAdListener != null) {
                AwInSDK.bannerAdListener.onBannerLoadFailed("场景id不能为空");
            }
            return;
        }
        if (Kits.Empty.check(bannerIds)) {
            LogTool.d("callLoadBannerFailed");
            if (AwInSDK.bannerAdListener != null) {
                AwInSDK.bannerAdListener.onBannerLoadFailed("未获取到广告id配置");
            }
            return;
        }

        String adUnitId = bannerIds.get(scene);

        if (Kits.Empty.check(adUnitId)) {
            LogTool.d("callLoadBannerFailed");
            if (AwInSDK.bannerAdListener != null) {
                AwInSDK.bannerAdListener.onBannerLoadFailed("服务端未配置该广告id");
            }
            return;
        }

        final MaxAdView adView = BannerState.adView;
        if (adView != null && BannerState.adLoaded && adUnitId.equals(BannerState.adId) && adView.getParent() == viewGroup) {
            // A banner of this unit id already loaded in this container is neither recreated nor
            // reloaded; any other is taken out and destroyed below
            LogTool.d("callBannerLoadedSuccess");
            if (AwInSDK.bannerAdListener != null) {
                AwInSDK.bannerAdListener.onBannerLoadedSuccess();
            }
            return;
        }

        // Here the old view is removed from whichever parent holds it, destroyed, and the banner
        // state is cleared, so only one banner view exists.
        if (BannerState.adView != null) {
            if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
            adView.destroy();
            BannerState.adView = null;
            BannerState.adLoaded = false;
            BannerState.revenue = 0d;
        }
        if (BannerState.adView == null) {
            // The banner takes the full width of the container (also before it is laid out) and the
            // adaptive banner height
            // The adaptive height is given in dp and converted to pixels, e.g. 50 dp at density
            // 2.0 gives 100 px.
            int minimumAdHeightDp = MaxAdFormat.BANNER.getAdaptiveSize(AwInSDK.mActivity).getHeight();
            int heightPx = AppLovinSdkUtils.dpToPx(AwInSDK.mActivity, minimumAdHeightDp);

            BannerState.adView = new MaxAdView(adUnitId, AwInSDK.mActivity);
            BannerState.adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));
            BannerState.adView.setVisibility(View.GONE);

            // Auto-refresh is stopped so the banner shows only what this single load fetches.
            BannerState.adView.stopAutoRefresh();

            // Set listener to handle ad events.
            BannerState.adView.setListener(new MaxBannerListener(adUnitId, adData));

            // Added to the container before loading, which the same-container check above relies
            // on for the next call.
            viewGroup.addView(BannerState.adView);

            // Load the ad.
            BannerState.adView.loadAd();
        }
    }

    /**
     * Handles both preloading (isPreload true) and showing a rewarded ad for a scene, with timeOut
     * in seconds. adPlace is stored before any check, so it is set even when the request then
     * fails.
     */
    public static void loadRewarded(String scene, String adPlace, boolean isPreload, int timeOut, String adData) {
        LogTool.d("AppLovinSdk--loadVideo-sceneId=" + scene + ";isPreload=" + isPreload + ";timeOut=" + timeOut);
        RewardedState.adPlace = adPlace;
        if (!initialized) {
            RewardedState.notifyLoadFailed("广告SDK未初始化成功");
            return;
        }
        if (Kits.Empty.check(scene)) {
            RewardedState.notifyLoadFailed("场景id不能为空");
            return;
        }

        LogTool.d("rewardedAd---" + rewardedIds);

        if (Kits.Empty.check(rewardedIds)) {
            RewardedState.notifyLoadFailed("未获取到广告id配置");
            return;
        }

        String adUnitId = rewardedIds.get(scene);

        if (Kits.Empty.check(adUnitId)) {
            RewardedState.notifyLoadFailed("服务端未配置该广告id");
            return;
        }
        // A cached ad exists. For a preload, a fresh timeout is armed first and replaces any
        // earlier timer.
        MaxRewardedAd localAd = RewardedState.rewardedAd;
        if (localAd != null) {
            if (isPreload) {
                if (RewardedState.timeoutTimer != null) RewardedState.timeoutTimer.cancel();
                RewardedState.timeoutTimer = new Timer();
                RewardedState.timeoutTask = new RewardedTimeoutTask();
                // timeOut is seconds, e.g. 10 schedules the task 10000 ms later.
                RewardedState.timeoutTimer.schedule(RewardedState.timeoutTask, timeOut * 1000);
            }
            // The cached ad counts only if it was loaded for this same unit id. Otherwise it is
            // dropped and a new load starts below.
            if (!Kits.Empty.check(RewardedState.loadingAdId) &&
                    RewardedState.loadingAdId.equals(adUnitId) && RewardedState.adLoaded) {
                // A preload of an already loaded ad succeeds at once. It cancels the timeout just
                // armed and keeps the ad cached for the show call.
                if (isPreload) {
                    LogTool.d("callLoadSuccess");
                    RewardedState.timeoutTimer.cancel();
                    if (AwInSDK.rewardedAdListener != null)
                        AwInSDK.rewardedAdListener.onRewardedLoaded();
                    return;
                }
                // Show call: the ad is shown only if MAX still reports it ready, with a revenue
                // listener attached first. Either way the cache is then cleared, so the next call
                // loads anew.
                if (localAd.isReady()) {
                    localAd.setRevenueListener(new RewardedRevenueListener());
                    localAd.showAd(RewardedState.adPlace);
                }
                RewardedState.rewardedAd = null;
                RewardedState.loadingAdId = "";
                RewardedState.adLoaded = false;
                RewardedState.revenue = 0d;

                return;
            }
        }
        // Fresh load: state is cleared, then a MAX rewarded object for the unit id gets a listener
        // built with the unit id, adData and isPreload, so the load result is handled in the right
        // mode.
        RewardedState.rewardedAd = null;
        RewardedState.loadingAdId = "";
        RewardedState.adLoaded = false;
        RewardedState.revenue = 0d;
        // getInstance returns MAX's shared rewarded object for this unit id, so repeated loads of
        // one unit reuse it.
        RewardedState.rewardedAd = MaxRewardedAd.getInstance(adUnitId, AwInSDK.mActivity);
        RewardedState.rewardedAd.setListener(new MaxRewardedListener(adUnitId, adData, isPreload));

        RewardedState.rewardedAd.loadAd();
    }


    /**
     * Same flow as loadRewarded, with timeOut in seconds. A preloaded ready ad keeps its state so
     * that a later non-preload call can show it.
     */
    public static void loadInterstitial(String scene, String adPlace, boolean isPreload, int timeOut, String adData) {
        LogTool.d("AppLovinSdk--loadInterstitial-sceneId=" + scene + ";isPreload=" + isPreload + ";timeOut=" + timeOut);
        InterstitialState.adPlace = adPlace;
        if (!initialized) {
            InterstitialState.notifyLoadFailed("广告SDK未初始化成功");
            return;
        }
        if (Kits.Empty.check(scene)) {
            InterstitialState.notifyLoadFailed("场景id不能为空");
            return;
        }

        if (Kits.Empty.check(interstitialIds)) {
            InterstitialState.notifyLoadFailed("未获取到广告id配置");
            return;
        }

        String adUnitId = interstitialIds.get(scene);

        if (Kits.Empty.check(adUnitId)) {
            InterstitialState.notifyLoadFailed("服务端未配置该广告id");
            return;
        }
        // Unlike loadRewarded, the timeout task is not stored in state here; only the timer is
        // kept.
        if (InterstitialState.interstitialAd != null) {
            if (isPreload) {
                if (InterstitialState.timeoutTimer != null) InterstitialState.timeoutTimer.cancel();
                InterstitialState.timeoutTimer = new Timer();
                InterstitialState.timeoutTimer.schedule(new InterstitialTimeoutTask(), timeOut * 1000);
            }
            if (!Kits.Empty.check(InterstitialState.loadingAdId) &&
                    InterstitialState.loadingAdId.equals(adUnitId) && InterstitialState.adLoaded) {
                if (isPreload) {
                    LogTool.d("callLoadInterstitialSuccess");
                    InterstitialState.timeoutTimer.cancel();
                    if (AwInSDK.interstitialAdListener != null)
                        AwInSDK.interstitialAdListener.onInterstitialLoadSuccess();
                } else {
                    if (InterstitialState.interstitialAd.isReady()) {
                        InterstitialState.interstitialAd.setRevenueListener(new InterstitialRevenueListener());
                        InterstitialState.interstitialAd.showAd(InterstitialState.adPlace);
                    }
                    InterstitialState.interstitialAd = null;
                    InterstitialState.loadingAdId = "";
                    InterstitialState.adLoaded = false;
                    InterstitialState.revenue = 0d;
                }
                return;
            }
        }
        // Any other case, including a cached ad of a different unit id or one not yet loaded,
        // discards the reference and starts a new load.
        InterstitialState.interstitialAd = null;
        InterstitialState.loadingAdId = "";
        InterstitialState.adLoaded = false;
        InterstitialState.revenue = 0d;
        InterstitialState.interstitialAd = new MaxInterstitialAd(adUnitId, (Context) AwInSDK.mActivity);
        InterstitialState.interstitialAd.setListener(new MaxInterstitialListener(adUnitId, adData, isPreload));

        InterstitialState.interstitialAd.loadAd();
    }


    /**
     * Same flow for app-open ads, without an adPlace. The show path calls showAd with no placement
     * and, unlike the other formats, keeps the openAd reference while clearing the loaded flag.
     */
    public static void loadOpenAd(String scene, boolean isPreload, int timeOut, String adData) {
        LogTool.d("AppLovinSdk---sceneId=" + scene + ";isPreload=" + isPreload + ";timeOut=" + timeOut);
        if (!initialized) {
            OpenAdState.notifyLoadFailed("广告SDK未初始化成功");
            return;
        }
        if (Kits.Empty.check(scene)) {
            OpenAdState.notifyLoadFailed("场景id不能为空");
            return;
        }

        if (Kits.Empty.check(openAdIds)) {
            OpenAdState.notifyLoadFailed("未获取到广告id配置");
            return;
        }

        String adUnitId = openAdIds.get(scene);

        if (Kits.Empty.check(adUnitId)) {
            OpenAdState.notifyLoadFailed("服务端未配置该广告id");
            return;
        }
        if (OpenAdState.openAd != null) {
            if (isPreload) {
                if (OpenAdState.timeoutTimer != null) OpenAdState.timeoutTimer.cancel();
                OpenAdState.timeoutTimer = new Timer();
                OpenAdState.timeoutTask = new OpenAdTimeoutTask();
                OpenAdState.timeoutTimer.schedule(OpenAdState.timeoutTask, timeOut * 1000);
            }
            if (!Kits.Empty.check(OpenAdState.loadingAdId) &&
                    OpenAdState.loadingAdId.equals(adUnitId) && OpenAdState.adLoaded) {
                if (isPreload) {
                    LogTool.d("OpenAd---callLoadOpenAdlSuccess");
                    OpenAdState.timeoutTimer.cancel();
                    if (AwInSDK.openAdListener != null) AwInSDK.openAdListener.onOpenAdLoaded();
                    return;
                }
                // After a show the openAd object stays set. A later call enters this branch again
                // but, with adLoaded false, falls through to a new load.
                if (OpenAdState.openAd.isReady()) {
                    OpenAdState.openAd.setRevenueListener(new OpenAdRevenueListener());
                    OpenAdState.openAd.showAd(null);
                }
                LogTool.d("OpenAd---resetLocalAd");
                OpenAdState.loadingAdId = "";
                OpenAdState.adLoaded = false;
                OpenAdState.revenue = 0d;
                return;
            }
        }
        // Only the flags are cleared here. The old object is replaced by the new MaxAppOpenAd
        // below.
        LogTool.d("OpenAd---resetLocalAd");
        OpenAdState.loadingAdId = "";
        OpenAdState.adLoaded = false;
        OpenAdState.revenue = 0d;
        LogTool.d("准备加载广告 : " + adUnitId);
        OpenAdState.openAd = new MaxAppOpenAd(adUnitId, AwInSDK.mActivity);
        OpenAdState.openAd.setListener(new MaxOpenAdListener(adUnitId, adData, isPreload));
        OpenAdState.openAd.loadAd();
    }

    /**
     * Answers readiness per format from MAX's own isReady on the cached object. It returns false
     * when nothing is cached or the type is not matched; banners defer to BannerState.
     */
    public static boolean isReady(AdType adType) {
        LogTool.d("isReadyAD type：" + adType);
        if (adType == AdType.BANNER) {
            return BannerState.isBannerReady();
        }
        if (adType == AdType.REWARDED) {
            if (RewardedState.rewardedAd == null) {
                LogTool.d("rewardedAd.isReadyAD---：null");
                return false;
            } else {
                LogTool.d("rewardedAd.isReadyAD---：" + RewardedState.rewardedAd.isReady());
                return RewardedState.rewardedAd.isReady();
            }
        }
        if (adType == AdType.INTERSTITIAL) {
            if (InterstitialState.interstitialAd == null) {
                LogTool.d("interstitialAd.isReadyAD---：null");
                return false;
            } else {
                LogTool.d("interstitialAd.isReadyAD---：" + InterstitialState.interstitialAd.isReady());
                return InterstitialState.interstitialAd.isReady();
            }
        }
        if (adType == AdType.OPENAD) {
            if (OpenAdState.openAd == null) {
                LogTool.d("OpenAd.isReadyAD---：null");
                return false;
            } else {
                LogTool.d("OpenAd.isReadyAD---：" + OpenAdState.adLoaded);
                return OpenAdState.openAd.isReady();
            }
        }
        return false;
    }
}
