/*
 * Relays AppLovin MAX app-open callbacks to AwInSDK.openAdListener, keeps OpenAdState in step, and
 * reports shows, clicks and closes with ad_type "3" and a null ad place. A load success cancels
 * the timeout timer; a load failure goes through OpenAdState.notifyLoadFailed. A non-preload load
 * shows the ad once and swaps in a preload listener. Both a display failure and a close call
 * openAd.loadAd on the same MaxAppOpenAd, so the reloaded ad only updates OpenAdState and is not
 * shown by this class.
 */
package app.ads;

import app.awin.net.SocketSender;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

/**
 * [内部方法]ApplovinMax开屏广告的回调
 */
public final class MaxOpenAdListener implements MaxAdListener {
    public final String adId;
    public final String adData;
    /**
     * If false, onAdLoaded shows the ad, then clears loadingAdId, adLoaded and revenue. adId,
     * adPlatform and adData stay set for later reports.
     */
    public final boolean preload;
    /**
     * 构造函数
     *
     * @param adId     广告ID
     */
    public MaxOpenAdListener(String adId, String adData, boolean preload) {
        this.adId = adId;
        this.adData = adData;
        this.preload = preload;
    }

    /**
     * 加载成功回调
     *
     * @param ad 上层广告对象
     */
    @Override
    public void onAdLoaded(MaxAd ad) {
        LogTool.d("onAdLoaded=" + ad.getNetworkName());
        OpenAdState.adPlatform = ad.getNetworkName();
        // The listener's own adId becomes both the reported id and the loading id.
        OpenAdState.adId = OpenAdState.loadingAdId = this.adId;
        OpenAdState.adData = this.adData;
        OpenAdState.adLoaded = true;
        LogTool.d("OpenAd---callLoadOpenAdlSuccess");
        // Cancelling the timer before the success callback stops a pending timeout from reporting
        // a failure for this load.
        if (OpenAdState.timeoutTimer != null) OpenAdState.timeoutTimer.cancel();
        if (AwInSDK.openAdListener != null) {
            AwInSDK.openAdListener.onOpenAdLoaded();
        }
        // A preload ends here with adLoaded true and loadingAdId equal to adId, ready to be shown
        // elsewhere.
        if (preload) return;
        if (OpenAdState.openAd.isReady()) {
            // Shown once: the reload after it closes is a preload.
            OpenAdState.openAd.setListener(new MaxOpenAdListener(adId, adData, true));
            OpenAdState.openAd.setRevenueListener(new OpenAdRevenueListener());
            // Shown with a null placement, which matches the null ad_place in this class's
            // reports.
            OpenAdState.openAd.showAd(null);
        }
        LogTool.d("OpenAd---resetLocalAd");
        // Unlike the interstitial and rewarded paths, openAd is kept, because the close and
        // display-failure callbacks reload it.
        OpenAdState.loadingAdId = "";
        OpenAdState.adLoaded = false;
        OpenAdState.revenue = 0.0d;
    }

    /**
     * 加载失败回调
     *
     * @param adUnitId 广告UnitId
     * @param err 错误对象
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError err) {
        // The app receives err.toString() here, while display failures pass only getMessage().
        String error = err.toString();
        LogTool.d("onAdLoadFailed: " + FastJsonUtils.toJson(err));
        OpenAdState.notifyLoadFailed(error);
    }

    /**
     * 展示成功回调
     *
     * @param ad 上层广告对象
     */
    @Override
    public void onAdDisplayed(MaxAd ad) {
        LogTool.d("广告展示");
        LogTool.d("OpenAd---callOpenAdAdDisplayed");
        if (AwInSDK.openAdListener != null) {
            AwInSDK.openAdListener.onOpenAdDisplayed();
        }

        // Show report with status 1. Revenue is the last value from OpenAdRevenueListener, or 0.0
        // after a non-preload reset.
        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = null;
        adReportData.ad_id = OpenAdState.adId;
        adReportData.status = 1;
        adReportData.ad_type = "3";
        adReportData.action_type = "show";
        adReportData.ad_platform = OpenAdState.adPlatform;
        adReportData.ad_data = OpenAdState.adData;
        adReportData.revenue = OpenAdState.revenue;
        SocketSender.reportAd(adReportData);
    }

    /**
     * 展示失败回调
     *
     * @param ad    上层广告对象
     * @param error 错误信息
     */
    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        LogTool.d("onAdDisplayFailed: " + FastJsonUtils.toJson(error));
        LogTool.d("OpenAd---callOpenAdDisplayFailed:" + error);
        if (AwInSDK.openAdListener != null) {
            AwInSDK.openAdListener.onOpenAdDisplayFailed(error.getMessage());
        }
        // Reloads the same ad object. The listener was already swapped to preload before showAd,
        // so the next ad is stored, not shown.
        OpenAdState.openAd.loadAd();
    }

    /**
     * 点击回调
     *
     * @param ad 上层广告对象
     */
    @Override
    public void onAdClicked(MaxAd ad) {
        LogTool.d("点击广告");
        LogTool.d("OpenAd---callOpenAdClick");
        if (AwInSDK.openAdListener != null) {
            AwInSDK.openAdListener.onOpenAdClicked();
        }

        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = null;
        adReportData.ad_id = OpenAdState.adId;
        adReportData.ad_type = "3";
        adReportData.action_type = "click";
        adReportData.ad_platform = OpenAdState.adPlatform;
        adReportData.ad_data = OpenAdState.adData;
        SocketSender.reportAd(adReportData);
    }

    /**
     * 关闭广告回调
     *
     * @param ad 上层广告对象
     */
    @Override
    public void onAdHidden(MaxAd ad) {
        LogTool.d("广告隐藏");
        LogTool.d("OpenAd---callOpenAdClose");
        if (AwInSDK.openAdListener != null) {
            AwInSDK.openAdListener.onOpenAdClose();
        }

        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = null;
        adReportData.ad_id = OpenAdState.adId;
        adReportData.ad_type = "3";
        adReportData.action_type = "close";
        adReportData.ad_platform = OpenAdState.adPlatform;
        adReportData.ad_data = OpenAdState.adData;
        SocketSender.reportAd(adReportData);

        // Reloading after close refills the slot through the preload listener installed before the
        // ad was shown.
        OpenAdState.openAd.loadAd();
    }
}
