package app.ads;

import com.applovin.mediation.ads.MaxAdView;

/**
 * Shared statics for the one banner slot, written by MaxBannerListener.
 */
public final class BannerState {
    public static String adPlace;
    public static String adId;
    public static String adPlatform;
    public static MaxAdView adView;
    public static String adData;
    public static boolean adLoaded = false;
    public static Double revenue;

    /**
     * True only after adView is set and a load has succeeded.
     */
    public static boolean isBannerReady() {
        return adView != null && adLoaded;
    }
}
