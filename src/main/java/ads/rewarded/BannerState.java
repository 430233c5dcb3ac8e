/*
 * Holds the single banner AdView shared by AdmobManager and BannerAdListener, with the scene, unit
 * id, ad data, loaded flag and last revenue used in reports and readiness checks.
 */
package ads.rewarded;

import app.login.AnalyticsReporter;

import com.google.android.gms.ads.AdView;

/**
 * 横幅广告状态管理
 */
public final class BannerState {
    public static AdView adView;

    public static String sceneId;

    public static String adId;
    public static String adData;
    public static boolean bannerLoaded;
    public static Double revenue;

    /**
     * 绑定 AdMob 收益回调
     */
    public static void bindPaidEventListener() {
        adView.setOnPaidEventListener(adValue -> {
            AnalyticsReporter.reportAdmobRevenue(adView.getResponseInfo().getLoadedAdapterResponseInfo(), adValue);
            // Micros to currency units: 150000 micros gives 0.15.
            revenue = adValue.getValueMicros() / 1000000.0;
        });
    }

    /**
     * 广告是否加载
     */
    public static boolean isBannerReady() {
        return adView != null && bannerLoaded;
    }
}
