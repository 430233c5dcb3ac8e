/*
 * Holds the single app-open slot as static fields shared by MaxOpenAdListener,
 * OpenAdRevenueListener and the timeout path. notifyLoadFailed is the failure exit: it cancels and
 * drops both the timer and its task before telling the app listener.
 */
package app.ads;

import com.applovin.mediation.ads.MaxAppOpenAd;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;

import java.util.Timer;

/**
 * Shared statics for the one app-open slot, written by MaxOpenAdListener and its timeout path.
 */
public final class OpenAdState {
    public static MaxAppOpenAd openAd;
    public static OpenAdTimeoutTask timeoutTask;
    public static Timer timeoutTimer;
    public static String adId; // 广告ID而不是广告位ID
    public static String adPlatform; // 广告平台名字
    public static String adData; // 广告数据
    public static Double revenue;
    public static boolean adLoaded = false;
    public static String loadingAdId; // 正在加载中的广告id

    /**
     * Nulling both fields makes the loader create a fresh Timer next time, since a cancelled
     * java.util.Timer cannot schedule again.
     */
    public static void notifyLoadFailed(String error) {
        LogTool.d("OpenAd---callLoadOpenAdFailed:" + error);
        if (timeoutTimer != null) timeoutTimer.cancel();
        if (timeoutTask != null) timeoutTask.cancel();
        timeoutTimer = null;
        timeoutTask = null;
        if (AwInSDK.openAdListener != null) {
            AwInSDK.openAdListener.onOpenAdLoadFailed(error);
        }
    }
}
