package ads.rewarded;

import app.awin.net.SocketSender;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Listens to one banner view. Its unit id and ad data reach BannerState only when a load
 * succeeds.
 */
public final class BannerAdListener  extends AdListener {
    public final String adUnitId;
    public final String adData;

    public BannerAdListener(String adUnitId, String adData) {
        this.adUnitId = adUnitId;
        this.adData = adData;
    }

    @Override
    public final void onAdClicked() {
        LogTool.d("banner onAdClicked");

        LogTool.d("callBannerClicked");
        if (AwInSDK.bannerAdListener != null)
            AwInSDK.bannerAdListener.onBannerClicked();

        AdReportData reportData = new AdReportData();


        // Ad id and data come from the last successful load; the place comes from the most recent
        // showBannerAd call or loadBanner call that passed its checks.
        reportData.ad_place = BannerState.sceneId;
        reportData.ad_id = BannerState.adId;
        // Type "1" marks banner reports; interstitial reports use "2".
        reportData.ad_type = "1";
        reportData.action_type = "click";
        reportData.ad_platform = "admob";
        reportData.ad_data = BannerState.adData;
        SocketSender.reportAd(reportData);
    }

    @Override
    public final void onAdClosed() {
        LogTool.d("banner onAdClosed");
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        LogTool.d("banner onAdLoadFailed:" + FastJsonUtils.toJson(loadAdError));
        String tips = loadAdError.getMessage();

        // A failure leaves the view in BannerState unloaded, so the next loadBanner call replaces
        // it with a fresh load.
        LogTool.d("callBannerLoadFailed");
        if (AwInSDK.bannerAdListener != null)
            AwInSDK.bannerAdListener.onBannerLoadFailed(tips);
    }

    @Override
    public final void onAdImpression() {
        LogTool.d("banner onAdImpression");
    }

    @Override
    public final void onAdLoaded() {
        LogTool.d("banner onAdLoaded");
        // Binding reads BannerState.adView, which must already hold this view.
        BannerState.bindPaidEventListener();
        BannerState.adId = adUnitId;
        BannerState.adData = adData;
        BannerState.bannerLoaded = true;

        LogTool.d("callBannerLoadedSuccess");
        if (AwInSDK.bannerAdListener != null)
            AwInSDK.bannerAdListener.onBannerLoadedSuccess();
    }

    @Override
    public final void onAdOpened() {
        LogTool.d("banner onAdOpened");

        LogTool.d("callBannerExpanded");
        if (AwInSDK.bannerAdListener != null)
            AwInSDK.bannerAdListener.onBannerExpanded();

        AdReportData reportData = new AdReportData();
        reportData.ad_place = BannerState.sceneId;
        reportData.ad_id = BannerState.adId;
        reportData.status = 1;
        reportData.ad_type = "1";
        reportData.action_type = "show";
        reportData.ad_platform = "admob";
        reportData.ad_data = BannerState.adData;
        // This is the value from the latest paid event, and it is null before any paid event
        // arrives.
        reportData.revenue = BannerState.revenue;
        SocketSender.reportAd(reportData);
    }

    @Override
    public final void onAdSwipeGestureClicked() {
        LogTool.d("banner onAdSwipeGestureClicked");
    }
}
