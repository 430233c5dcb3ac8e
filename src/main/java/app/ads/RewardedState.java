/*
 * Holds the single rewarded slot as static fields shared by MaxRewardedListener,
 * RewardedRevenueListener and RewardedTimeoutTask. notifyLoadFailed cancels and drops the timer
 * and its task before telling the app listener, so the loader must create a new Timer for the next
 * load.
 */
package app.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;

import java.util.HashMap;
import java.util.Timer;

public final class RewardedState {
    public static MaxRewardedAd rewardedAd;
    public static Timer timeoutTimer;
    public static RewardedTimeoutTask timeoutTask;
    public static String adId; // 广告ID而不是广告位ID
    public static String adPlace; // 广告位ID
    public static String adPlatform; // 广告平台名字
    public static String adData; // 广告数据
    /**
     * Last ad seen by RewardedRevenueListener; onUserRewarded forwards its revenue to
     * AnalyticsReporter.
     */
    public static MaxAd rewardAd;
    public static Double revenue;
    public static boolean adLoaded = false;
    public static String loadingAdId; // 正在加载中的广告id

    static {
        new HashMap<>();
        timeoutTask = null;
    }

    public static void notifyLoadFailed(String error) {
        LogTool.d("callLoadFailed:" + error);
        if (timeoutTimer != null) timeoutTimer.cancel();
        if (timeoutTask != null) timeoutTask.cancel();
        timeoutTimer = null;
        timeoutTask = null;
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedLoadFailed(error);
        }
    }
}
