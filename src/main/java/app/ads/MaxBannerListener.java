/*
 * Relays AppLovin MAX banner callbacks to the app's AwInSDK.bannerAdListener and reports shows and
 * clicks to the server through SocketSender. onAdLoaded copies this listener's adId and adData,
 * plus the network name, into the static BannerState. Every later report is built from BannerState
 * rather than from these instance fields, so the most recently loaded banner decides what is
 * reported. Each app callback is skipped when no bannerAdListener is registered.
 */
package app.ads;

import app.awin.net.SocketSender;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

public final class MaxBannerListener implements MaxAdViewAdListener {
    /**
     * Copied into BannerState.adId on load; the reports read the static copy, not this field.
     */
    public final String adId;
    public final String adData;

    public MaxBannerListener(String adId, String adData) {
        this.adId = adId;
        this.adData = adData;
    }

    /**
     * Setting adLoaded makes BannerState.isBannerReady return true once adView is also non-null.
     * adPlace is not written here and keeps whatever value it already had.
     */
    @Override
    public void onAdLoaded(MaxAd ad) {
        LogTool.d("banner onAdLoaded");
        BannerState.adPlatform = ad.getNetworkName();
        BannerState.adId = this.adId;
        BannerState.adLoaded = true;
        BannerState.adData = this.adData;
        LogTool.d("callBannerLoadedSuccess");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerLoadedSuccess();
        }
    }

    /**
     * Only notifies the app and leaves BannerState as it was, so adLoaded stays true from any
     * earlier successful load.
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        LogTool.d("banner onAdLoadFailed:" + FastJsonUtils.toJson(maxError));
        String error = maxError.getMessage();
        LogTool.d("callBannerLoadFailed");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerLoadFailed(error);
        }
    }

    /**
     * The app listener is told the banner expanded. The server gets a show report with status 1
     * and ad_type "1" for banner. Its revenue is whatever BannerRevenueListener last stored, or
     * null if no revenue event has arrived yet.
     */
    @Override
    public void onAdDisplayed(MaxAd ad) {
        LogTool.d("banner onAdDisplayed");
        LogTool.d("callBannerExpanded");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerExpanded();
        }

        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = BannerState.adPlace;
        adReportData.ad_id = BannerState.adId;
        adReportData.status = 1;
        adReportData.ad_type = "1";
        adReportData.action_type = "show";
        adReportData.ad_platform = BannerState.adPlatform;
        adReportData.ad_data = BannerState.adData;
        adReportData.revenue = BannerState.revenue;
        SocketSender.reportAd(adReportData);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        LogTool.d("banner onAdDisplayFailed:" + FastJsonUtils.toJson(error));
        String err = error.getMessage();
        LogTool.d("callBannerDisplayFailed");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerDisplayFailed(err);
        }
    }

    /**
     * Click reports leave status and revenue unset, unlike show reports.
     */
    @Override
    public void onAdClicked(MaxAd ad) {
        LogTool.d("banner onAdClicked");
        LogTool.d("callBannerClicked");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerClicked();
        }

        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = BannerState.adPlace;
        adReportData.ad_id = BannerState.adId;
        adReportData.ad_type = "1";
        adReportData.action_type = "click";
        adReportData.ad_platform = BannerState.adPlatform;
        adReportData.ad_data = BannerState.adData;
        SocketSender.reportAd(adReportData);
    }

    /**
     * Sends the same show report as onAdDisplayed, so a banner that is both displayed and expanded
     * produces two show reports.
     */
    @Override
    public void onAdExpanded(MaxAd ad) {
        LogTool.d("banner onAdExpanded");
        LogTool.d("callBannerExpanded");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerExpanded();
        }

        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = BannerState.adPlace;
        adReportData.ad_id = BannerState.adId;
        adReportData.status = 1;
        adReportData.ad_type = "1";
        adReportData.action_type = "show";
        adReportData.ad_platform = BannerState.adPlatform;
        adReportData.ad_data = BannerState.adData;
        adReportData.revenue = BannerState.revenue;
        SocketSender.reportAd(adReportData);
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        LogTool.d("banner onAdCollapsed");
        LogTool.d("callBannerCollapsed");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerCollapsed();
        }
    }

    /**
     * Only logs; no app callback or server report is sent on hide.
     */
    @Override
    public void onAdHidden(MaxAd ad) {
        LogTool.d("onAdHidden from:" + ad.getNetworkName());
    }
}
