package app.ads;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;

import java.util.Timer;

/**
 * Shared statics for the one interstitial slot, written by MaxInterstitialListener.
 */
public final class InterstitialState {
    public static Timer timeoutTimer;
    public static MaxInterstitialAd interstitialAd;
    public static String adPlace; // 广告位ID
    public static String adId; // 广告ID
    public static String adPlatform; // 广告平台名字
    public static String adData;
    public static Double revenue;
    public static boolean adLoaded = false;
    public static String loadingAdId; // 正在加载中的广告id

    /**
     * Cancels the pending timeout before notifying the app listener, so it cannot report a
     * second failure.
     */
    public static void notifyLoadFailed(String error) {
        LogTool.d("callLoadInterstitialFailed-" + error);
        if (timeoutTimer != null) timeoutTimer.cancel();
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialLoadFailed(error);
        }
    }
}
