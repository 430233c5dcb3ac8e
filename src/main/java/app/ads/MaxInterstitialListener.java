/*
 * Relays AppLovin MAX interstitial callbacks to AwInSDK.interstitialAdListener, keeps the shared
 * InterstitialState in step, and reports shows, clicks and closes through SocketSender with
 * ad_type "2". A load success cancels the load timeout timer itself. A load failure goes through
 * InterstitialState.notifyLoadFailed, which also cancels that timer. When the listener is built
 * without preload, onAdLoaded shows the ad at once and then clears the slot, so the ad object must
 * already be in InterstitialState.interstitialAd when the load completes.
 */
package app.ads;

import app.awin.net.SocketSender;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.LogTool;

/**
 * [内部方法]ApplovinMax插屏广告的回调
 */
public final class MaxInterstitialListener implements MaxAdListener {
    public final String adId;
    public final String adData;
    /**
     * True keeps the loaded ad in InterstitialState for a later show. False makes onAdLoaded show
     * it immediately and then reset the slot.
     */
    public final boolean preload;
    /**
     * 构造函数
     * @param adId 广告id
     */
    public MaxInterstitialListener(String adId, String adData, boolean preload) {
        this.adId = adId;
        this.adData = adData;
        this.preload = preload;
    }

    /**
     * 广告加载完成回调
     *
     * @param ad 广告实体对象
     */
    @Override
    public void onAdLoaded(MaxAd ad) {
        LogTool.d("Interstitial onAdLoaded");
        InterstitialState.adPlatform = ad.getNetworkName();
        // loadingAdId is set here and reset to "" below unless preload is true.
        InterstitialState.adId = InterstitialState.loadingAdId = this.adId;
        InterstitialState.adLoaded = true;
        InterstitialState.adData = this.adData;
        LogTool.d("callLoadInterstitialSuccess");
        // Cancelling the timer before reporting success keeps InterstitialTimeoutTask from later
        // reporting a "Time Out" failure for an ad that did load.
        if (InterstitialState.timeoutTimer != null) InterstitialState.timeoutTimer.cancel();
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialLoadSuccess();
        }
        if (preload) return;
        // If the ad is not ready, nothing is shown, but the slot is still cleared below.
        if (InterstitialState.interstitialAd.isReady()) {
            InterstitialState.interstitialAd.setRevenueListener(new InterstitialRevenueListener());
            InterstitialState.interstitialAd.showAd(InterstitialState.adPlace);
        }
        // Clears the slot after the show request: the ad object becomes null, adLoaded false,
        // loadingAdId "" and revenue 0.0. adId, adPlatform and adData stay set, so the display,
        // click and close reports can still name the ad.
        InterstitialState.interstitialAd = null;
        InterstitialState.loadingAdId = "";
        InterstitialState.adLoaded = false;
        InterstitialState.revenue = 0.0d;
    }

    /**
     * 广告加载失败回调
     *
     * @param adUnitId 广告位id
     * @param error 错误对象
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        LogTool.d("Interstitial onAdLoadFailed:" + error.getMessage());
        // No slot state is reset here, so adLoaded and loadingAdId keep their earlier values.
        InterstitialState.notifyLoadFailed(error.getMessage());
    }

    /**
     * 广告展示回调
     *
     * @param ad 广告实体
     */
    @Override
    public void onAdDisplayed(MaxAd ad) {
        LogTool.d("Interstitial onAdDisplayed");
        LogTool.d("callInterstitialDisplayed");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialDisplayed();
        }

        // Show report with status 1. Revenue is the value last stored in
        // InterstitialState.revenue: null before any event, 0.0 after a non-preload reset, or the
        // amount from InterstitialRevenueListener.
        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = InterstitialState.adPlace;
        adReportData.ad_id = InterstitialState.adId;
        adReportData.status = 1;
        adReportData.ad_type = "2";
        adReportData.action_type = "show";
        adReportData.ad_platform = InterstitialState.adPlatform;
        adReportData.ad_data = InterstitialState.adData;
        adReportData.revenue = InterstitialState.revenue;
        SocketSender.reportAd(adReportData);
    }

    /**
     * 广告展示失败回调
     *
     * @param ad 广告实体
     * @param error 错误对象
     */
    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        LogTool.d("Interstitial onAdDisplayFailed:" + error.getMessage());
        String err = error.getMessage();
        LogTool.d("callInterstitialDisplayFailed");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialDisplayFailed(err);
        }
    }

    /**
     * 广告关闭回调
     *
     * @param ad 广告实体
     */
    @Override
    public void onAdHidden(MaxAd ad) {
        LogTool.d("Interstitial-ad from:" + ad.getNetworkName());
        LogTool.d("callInterstitialClicked");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialClosed();
        }

        // Close reports, like click reports, carry neither status nor revenue.
        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = InterstitialState.adPlace;
        adReportData.ad_id = InterstitialState.adId;
        adReportData.ad_type = "2";
        adReportData.action_type = "close";
        adReportData.ad_platform = InterstitialState.adPlatform;
        adReportData.ad_data = InterstitialState.adData;
        SocketSender.reportAd(adReportData);
    }

    /**
     * 广告点击回调
     *
     * @param ad 广告实体
     */
    @Override
    public void onAdClicked(MaxAd ad) {
        LogTool.d("Interstitial onAdClicked");
        LogTool.d("callInterstitialClicked");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialClicked();
        }

        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = InterstitialState.adPlace;
        adReportData.ad_id = InterstitialState.adId;
        adReportData.ad_type = "2";
        adReportData.action_type = "click";
        adReportData.ad_platform = InterstitialState.adPlatform;
        adReportData.ad_data = InterstitialState.adData;
        SocketSender.reportAd(adReportData);
    }
}
