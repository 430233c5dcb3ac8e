package ads.rewarded;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Timer;

/**
 * 插屏广告状态管理
 */
public final class InterstitialState {
    public static InterstitialAd ad;
    public static String sceneId;
    public static String adUnitId;
    public static String adData;
    public static boolean ready;

    public static String adId;
    public static String platform;
    public static Double revenue;

    /**
     * Replaced on each preload of a cached ad, once the earlier one is cancelled.
     */
    public static Timer timer;

    /**
     * Clears only the ad, unit id, ready flag and revenue; scene, ad id, data and platform stay
     * for later reports.
     */
    public static void reset() {
        ad = null;
        adUnitId = "";
        ready = false;
        revenue = 0.0;
    }

    /**
     * Cancels the pending timeout first, so it cannot report a second failure.
     */
    public static void notifyLoadFailed(String tips) {
        LogTool.d("callLoadInterstitialFailed");
        if (timer != null) timer.cancel();
        if (AwInSDK.interstitialAdListener != null)
            AwInSDK.interstitialAdListener.onInterstitialLoadFailed(tips);
    }
}
