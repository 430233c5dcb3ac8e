/*
 * Maps a scene id to a configured AdMob unit id for banner, rewarded and interstitial ads, then
 * either reuses the ad already held or starts a new load. Each load method checks, in the same
 * order, the SDK flag, the scene id, the id map and the mapped unit id, and reports the first
 * failure to the matching listener. State lives in BannerState, RewardedAdState and
 * InterstitialState; the load and content callbacks fill and clear it, and isReadyAd reads it.
 * Every view and request uses AwInSDK.mActivity.
 */
package ads.rewarded;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdType;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.login.RewardedAdManager;

import java.util.HashMap;
import java.util.Timer;

/**
 * AdMob广告管理器
 */
public final class AdmobManager {

    // 各ID配置
    public static HashMap<String, String> rewardedAdIds = new HashMap<>();
    /**
     * Scene id to unit id maps, one per format; a load fails with a configuration message when its
     * map is rejected by Kits.Empty.check or the scene's entry is.
     */
    public static HashMap<String, String> interstitialAdIds = new HashMap<>();
    public static HashMap<String, String> bannerAdIds = new HashMap<>();

    // 未使用的映射，创建后即丢弃
    static {
        new HashMap<>();
    }

    // 初始化状态
    public static boolean sdkInitialized = false;

    /**
     * 加载横幅广告
     */
    public static void loadBanner(String sceneId, ViewGroup adContainer, String adData) {
        LogTool.d("AdmobSdk--loadBanner-sceneId=" + sceneId);
        // Only AdmobInitListener sets this to true, so any load before MobileAds reports
        // completion fails here without a request.
        if (!sdkInitialized) {
            String tips = "广告SDK未初始化成功";
            LogTool.d("callLoadBannerFailed=" + tips);
            if (AwInSDK.bannerAdListener != null) {
                AwInSDK.bannerAdListener.onBannerLoadFailed(tips);
            }
            return;
        }

        // Each check logs, reports one distinct message and returns, so the caller can tell a
        // missing scene from a missing map or unit id.
        if (Kits.Empty.check(sceneId)) {
            String tips = "场景id不能为空";
            LogTool.d("callLoadBannerFailed=" + tips);
            if (AwInSDK.bannerAdListener != null) {
                AwInSDK.bannerAdListener.onBannerLoadFailed(tips);
            }
            return;
        }

        if (Kits.Empty.check(bannerAdIds)) {
            String tips = "未获取到广告id配置";
            LogTool.d("callLoadBannerFailed=" + tips);
            if (AwInSDK.bannerAdListener != null) {
                AwInSDK.bannerAdListener.onBannerLoadFailed(tips);
            }
            return;
        }

        String admobId = bannerAdIds.get(sceneId);
        if (Kits.Empty.check(admobId)) {
            String tips = "服务端未配置该广告id";
            LogTool.d("callLoadBannerFailed=" + tips);
            if (AwInSDK.bannerAdListener != null) {
                AwInSDK.bannerAdListener.onBannerLoadFailed(tips);
            }
            return;
        }

        // Recorded once the checks pass, so a call that fails them leaves the reports of the shown
        // banner alone.
        BannerState.sceneId = sceneId;

        // An existing view counts as success only once loaded with this unit id in this container;
        // any other is taken out and destroyed before a new one is loaded.
        if (BannerState.adView != null && BannerState.bannerLoaded && admobId.equals(BannerState.adId)
                && BannerState.adView.getParent() == adContainer) {
            // Reuse reports success again without a new request, so the caller gets a success
            // callback whether the banner is reused or freshly loaded.
            LogTool.d("callBannerLoadedSuccess");
            if (AwInSDK.bannerAdListener != null) {
                AwInSDK.bannerAdListener.onBannerLoadedSuccess();
            }
            return;
        }

        // Any other held view is detached and destroyed, and the loaded flag and revenue are
        // cleared so isBannerReady and show reports do not describe the old ad while the new one
        // loads.
        if (BannerState.adView != null) {
            // A view can have only one parent, so it is removed from its container before destroy.
            if (BannerState.adView.getParent() != null) ((ViewGroup) BannerState.adView.getParent()).removeView(BannerState.adView);
            BannerState.adView.destroy();
            BannerState.adView = null;
            BannerState.bannerLoaded = false;
            BannerState.revenue = 0.0;
        }

        if (BannerState.adView == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            BannerState.adView = new AdView(AwInSDK.mActivity);
            // AdSize.BANNER is the fixed standard banner size; the layout params below only decide
            // how the view sits in the container.
            BannerState.adView.setAdSize(AdSize.BANNER);
            BannerState.adView.setAdUnitId(admobId);
            // The view takes the container's size, also when the container has not been laid out yet.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            BannerState.adView.setLayoutParams(params);
            // Set before addView and loadAd so no load result can arrive without a listener.
            BannerState.adView.setAdListener(new BannerAdListener(admobId, adData));
            adContainer.addView(BannerState.adView);
            // Added hidden; loadBanner never makes the view visible, so a successful load alone
            // does not display it.
            BannerState.adView.setVisibility(View.GONE);
            BannerState.adView.loadAd(adRequest);
        }
    }

    /**
     * 加载激励视频广告
     */
    public static void loadRewardedAd(String sceneId, boolean preload, int timeout, String adData) {
        LogTool.d("AdmobSdk--loadVideo-sceneId=" + sceneId + ";isPreload=" + preload + ";timeOut=" + timeout);
        // The report place is copied from RewardedAdManager.adPlace before any check, so even a
        // failing call overwrites it; sceneId only selects the unit id.
        RewardedAdState.adPlace = RewardedAdManager.adPlace;

        if (!sdkInitialized) {
            RewardedAdState.notifyLoadFailed("广告SDK未初始化成功");
            return;
        }

        if (Kits.Empty.check(sceneId)) {
            RewardedAdState.notifyLoadFailed("场景id不能为空");
            return;
        }

        if (Kits.Empty.check(rewardedAdIds)) {
            RewardedAdState.notifyLoadFailed("未获取到广告id配置");
            return;
        }

        String admobId = rewardedAdIds.get(sceneId);
        if (Kits.Empty.check(admobId)) {
            RewardedAdState.notifyLoadFailed("服务端未配置该广告id");
            return;
        }

        // Only when an ad object is held: with preload a timeout is armed, then an ad matching
        // this unit id and marked loaded is reused; anything else falls through to a new load.
        if (RewardedAdState.rewardedAd != null) {
            if (preload) {
                // A cancelled Timer accepts no new tasks, so the old one is cancelled and a fresh
                // Timer made; a negative timeout makes schedule throw IllegalArgumentException.
                if (RewardedAdState.timeoutTimer != null) RewardedAdState.timeoutTimer.cancel();
                RewardedAdState.timeoutTimer = new Timer();
                // The task is also kept in RewardedAdState.timeoutTask; when it fires it reports
                // "Time Out" as a load failure.
                RewardedTimeoutTask timeoutTask = RewardedAdState.timeoutTask = new RewardedTimeoutTask();
                // Timeout is in seconds, so 5 gives a 5000 ms delay; a success cancels it.
                RewardedAdState.timeoutTimer.schedule(timeoutTask, timeout * 1000);
            }

            // 已加载的是同一个广告id时直接回调或展示
            if (!Kits.Empty.check(RewardedAdState.loadingAdId) && RewardedAdState.loadingAdId.equals(admobId) && RewardedAdState.adLoaded) {
                // 执行广告回调
                if (preload) {
                    LogTool.d("callLoadSuccess");
                    // Cancels the timer armed just above, so a reused ad never also reports a
                    // timeout.
                    RewardedAdState.timeoutTimer.cancel();
                    if (AwInSDK.rewardedAdListener != null) {
                        AwInSDK.rewardedAdListener.onRewardedLoaded();
                    }
                    return;
                }

                // 展示广告
                if (RewardedAdState.rewardedAd != null) {
                    RewardedAdState.rewardedAd.setFullScreenContentCallback(new RewardedAdCallback());
                    RewardedAdState.rewardedAd.show(AwInSDK.mActivity, new RewardEarnedListener());
                } else {
                    LogTool.d("广告未加载");
                }
                RewardedAdState.reset();
                return;
            }
        }

        // Reached when nothing is held, the unit id differs or the ad is not marked loaded; a
        // timeout armed above stays pending until RewardedLoadCallback cancels it on success.
        RewardedAdState.reset();
        LogTool.d("准备加载广告 : " + admobId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adRequest.isTestDevice(AwInSDK.mActivity);
        // The callback carries the unit id, ad data and preload flag so the result can be stored
        // or shown when it arrives.
        RewardedAd.load(AwInSDK.mActivity, admobId, adRequest, new RewardedLoadCallback(admobId, adData, preload));
    }

    /**
     * 加载插屏广告
     */
    public static void loadInterstitialAd(String sceneId, boolean preload, int timeout, String adData) {
        LogTool.d("AdmobSdk--loadInterstitial-sceneId=" + sceneId + ";isPreload=" + preload + ";timeOut=" + timeout);
        // As in loadRewardedAd, the report place comes from RewardedAdManager.adPlace and is
        // written before the checks; sceneId only picks the unit id.
        InterstitialState.sceneId = RewardedAdManager.adPlace;

        // Failures go through InterstitialState.notifyLoadFailed, which also cancels any pending
        // timeout.
        if (!sdkInitialized) {
            InterstitialState.notifyLoadFailed("广告SDK未初始化成功");
            return;
        }

        if (Kits.Empty.check(sceneId)) {
            InterstitialState.notifyLoadFailed("场景id不能为空");
            return;
        }

        if (Kits.Empty.check(interstitialAdIds)) {
            InterstitialState.notifyLoadFailed("未获取到广告id配置");
            return;
        }

        String admobId = interstitialAdIds.get(sceneId);
        if (Kits.Empty.check(admobId)) {
            InterstitialState.notifyLoadFailed("服务端未配置该广告id");
            return;
        }

        if (InterstitialState.ad != null) {
            if (preload) {
                if (InterstitialState.timer != null) InterstitialState.timer.cancel();
                InterstitialState.timer = new Timer();
                // With timeout 3 the task fires after 3000 ms and reports "Time Out" unless a load
                // success or failure cancels the timer first.
                InterstitialState.timer.schedule(new InterstitialTimeoutTask(), timeout * 1000);
            }

            // 已加载的是同一个广告id时直接回调或展示
            if (!Kits.Empty.check(InterstitialState.adUnitId) && InterstitialState.adUnitId.equals(admobId) && InterstitialState.ready) {
                if (preload) {
                    LogTool.d("callLoadInterstitialSuccess");
                    InterstitialState.timer.cancel();
                    if (AwInSDK.interstitialAdListener != null) {
                        AwInSDK.interstitialAdListener.onInterstitialLoadSuccess();
                    }
                    return;
                }

                // 展示广告
                if (InterstitialState.ad != null) {
                    InterstitialState.ad.setFullScreenContentCallback(new InterstitialContentCallback());
                    InterstitialState.ad.show(AwInSDK.mActivity);
                }
                // reset clears ad, adUnitId, ready and revenue but keeps adId, adData, platform
                // and sceneId, which the content callback still reads for its reports.
                InterstitialState.reset();
                return;
            }
        }

        // Clearing ad and ready first keeps isReadyAd false until the new load reports back.
        InterstitialState.reset();
        LogTool.d("准备加载广告 : " + admobId);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(AwInSDK.mActivity, admobId, adRequest, new InterstitialLoadCallback(admobId, adData, preload));
    }

    /**
     * 仅打印插屏广告加载参数日志
     */
    public static void logInterstitialPreload(String sceneId, boolean preload, int timeout) {
        // Logs the same parameter line as loadInterstitialAd but loads nothing and changes no
        // state.
        LogTool.d("AdmobSdk--loadInterstitial-sceneId=" + sceneId + ";isPreload=" + preload + ";timeOut=" + timeout);
    }

    /**
     * 检查广告是否就绪
     */
    public static boolean isReadyAd(AdType adType) {
        LogTool.d("isReadyAD type：" + adType);

        // Banner readiness needs both a held view and a successful load.
        if (adType == AdType.BANNER) {
            return BannerState.isBannerReady();
        } else if (adType == AdType.REWARDED) {
            // A held rewarded ad counts only if its loaded flag is set.
            if (RewardedAdState.rewardedAd == null) {
                LogTool.d("rewardedAd.isReadyAD---：null");
                return false;
            } else {
                LogTool.d("rewardedAd.isReadyAD---：" + RewardedAdState.adLoaded);
                return RewardedAdState.adLoaded;
            }
        } else if (adType == AdType.INTERSTITIAL) {
            // InterstitialState.ready is set to true only by InterstitialLoadCallback.onAdLoaded.
            if (InterstitialState.ad == null) {
                LogTool.d("rewardedAd.isReadyAD---：null");
                return false;
            } else {
                LogTool.d("rewardedAd.isReadyAD---：" + InterstitialState.ready);
                return InterstitialState.ready;
            }
        } else if (adType == AdType.OPENAD) {
            // App-open ads are always reported not ready.
            LogTool.d("appOpenAd.isReadyAD---：null");
            return false;
        }

        // Any other type, null included, ends here as not ready; the == checks never dereference
        // adType.
        return false;
    }
}
