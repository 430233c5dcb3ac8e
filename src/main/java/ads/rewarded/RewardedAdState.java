/*
 * Process-wide static state for one rewarded ad at a time: the loaded ad, the load timeout,
 * placement data for reports and the last paid event. The listeners and callbacks in this package
 * read and write these fields directly.
 */
package ads.rewarded;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.Timer;

public final class RewardedAdState {
    public static RewardedAd rewardedAd;
    public static String loadingAdId;
    public static boolean adLoaded;
    public static Timer timeoutTimer;
    public static RewardedTimeoutTask timeoutTask;

    /**
     * 曝光时候需要，这里都是单例的广告，所以使用静态变量
     */
    public static String adPlace;
    public static String adId;
    public static String adPlatform;
    public static String adData;

    public static Double revenue;

    public static AdapterResponseInfo responseInfo;
    public static AdValue adValue;

    /**
     * Clears only the load state and revenue. Placement fields and the last paid-event data stay.
     */
    public static void reset() {
        rewardedAd = null;
        loadingAdId = "";
        adLoaded = false;
        revenue = 0.0;
    }

    public static void notifyLoadFailed(String message) {
        LogTool.d("callLoadFailed:" + message);

        // Cancels and drops both the timer and its task, so a pending timeout cannot raise a
        // second failure after this one.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }
        timeoutTimer = null;
        timeoutTask = null;
        if (AwInSDK.rewardedAdListener != null)
            AwInSDK.rewardedAdListener.onRewardedLoadFailed(message);
    }

}
