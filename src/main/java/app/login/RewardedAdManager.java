/*
 * Loads and shows rewarded ads for a placement, looking up the ad unit in Constants.CONFIG_AD_IDS.
 * Static fields hold the cached ad, its unit id, whether it loaded, whether a reward was earned,
 * and the ad details that FullScreenAdCallback reports; resetState clears the ad-related ones. A
 * preload call with a matching loaded ad reports success. A non-preload call shows that ad, or
 * otherwise requests a new one through RewardedLoadCallback, built with the unit id and preload
 * flag. Failures go through notifyLoadFailed, which also stops any timeout timer.
 */
package app.login;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.Map;
import java.util.Timer;

/**
 * 激励广告管理（加载 / 播放）
 */
public final class RewardedAdManager {

    /**
     * Set by RewardEarnedListener and read on close. It is cleared by resetState and by a preload
     * success.
     */
    public static boolean rewardEarned = false;
    public static RewardedAd rewardedAd;

    /**
     * 广告场景
     */
    public static String adPlace;
    /**
     * 广告平台名称
     */
    public static String adPlatform;
    /**
     * 统一传递广告id
     */
    public static String adId;

    public static boolean sdkInitialized;

    public static Timer timeoutTimer;
    public static TimeoutTask timeoutTask = null;
    public static boolean adLoaded;

    /**
     * A cached ad is reused only when this equals the requested unit and adLoaded is true.
     */
    public static String loadedAdUnitId;

    public static void loadAd(String place, int timeout, boolean preload) {

        // Checks run in order, and each failure is reported with its own reason: SDK ready, place
        // present, ad config present, a unit configured for the place.
        if (!sdkInitialized) {
            notifyLoadFailed("广告SDK未初始化成功");
            return;
        }

        // 	场景id
        if (Kits.Empty.check(place)) {
            notifyLoadFailed("场景id不能为空");
            return;
        }

        // 获取后端配置的广告id
        Map<String, String> adIdsMap = Constants.CONFIG_AD_IDS;
        if (Kits.Empty.check(adIdsMap)) {
            notifyLoadFailed("未获取到广告id配置");
            return;
        }

        String adUnitId = adIdsMap.get(place);
        if (Kits.Empty.check(adUnitId)) {
            notifyLoadFailed("服务端未配置该广告id");
            return;
        }

        if (rewardedAd != null) {
            // 开启超时检测
            if (preload) {
                timeoutTimer = new Timer();
                timeoutTask = new TimeoutTask();
                // timeout is in seconds; 10 gives 10000 ms. The timer is only started when an ad
                // is already cached.
                timeoutTimer.schedule(timeoutTask, timeout * 1000);
            }

            // With preload, only loadSuccess is reported; the timer just started is cancelled and
            // the cached ad stays for a later show.
            if (!Kits.Empty.check(loadedAdUnitId) && loadedAdUnitId.equals(adUnitId) && adLoaded == true) {
                // With preload, only loadSuccess is reported. It returns before resetState, so
                // the cached ad stays for a later show, and the timer just started is cancelled.
                if (preload) {
                    // 通知加载成功
                    rewardEarned = false;
                    LogTool.d("callLoadSuccess");

                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                    }
                    if (timeoutTask != null) {
                        timeoutTask.cancel();
                    }
                    timeoutTimer = null;
                    timeoutTask = null;

                    if (AwInSDK.awAdListener != null) {
                        AwInSDK.awAdListener.loadSuccess();
                    }
                    return;
                } else {
                    // 直接展示
                    if (rewardedAd != null) {
                        // A fresh FullScreenAdCallback and RewardEarnedListener are attached on
                        // every show.
                        rewardedAd.setFullScreenContentCallback(new FullScreenAdCallback());
                        rewardedAd.show(AwInSDK.mActivity, new RewardEarnedListener());
                    } else {
                        LogTool.d("广告未加载");
                    }
                }
                // The ad is dropped once it is handed to show(), so a later call loads a new one;
                // rewardEarned is cleared here too.
                resetState();
                return;
            }
        }
        // Reached when nothing is cached, the unit differs, or the ad has not loaded: cached state
        // is discarded before the new request.
        resetState(); // 若rewardedAd缓存的广告id和当前返回的广告id不一致，就再次加载广告
        LogTool.d("准备加载广告 : " + adUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adRequest.isTestDevice(AwInSDK.mActivity);
        RewardedAd.load(AwInSDK.mActivity, adUnitId,
                adRequest, new RewardedLoadCallback(adUnitId, preload));
    }

    /**
     * Leaves adId, adPlace, adPlatform and any timer untouched.
     */
    public static void resetState() {
        rewardedAd = null;
        loadedAdUnitId = "";
        adLoaded = false;
        rewardEarned = false;
    }

    /**
     * Cancels the timer and task and nulls them before telling the listener, so a timeout cannot
     * fire after a failure has been reported.
     */
    public static void notifyLoadFailed(String reason) {
        LogTool.d("callLoadFailed:" + reason);
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }
        timeoutTimer = null;
        timeoutTask = null;
        if (AwInSDK.awAdListener != null) {
            AwInSDK.awAdListener.loadFailed(reason);
        }
    }
}
