/*
 * Handles display events of a shown interstitial: each forwards to AwInSDK.interstitialAdListener
 * when set, and click, close and show also send a report built from InterstitialState. Close then
 * resets that state; a failed display only notifies the listener.
 */
package ads.rewarded;

import app.awin.net.SocketSender;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.LogTool;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialContentCallback extends FullScreenContentCallback {

    @Override
    public final void onAdClicked() {
        LogTool.d("Interstitial onAdClicked");
        LogTool.d("callInterstitialClicked");
        if (AwInSDK.interstitialAdListener != null)
            AwInSDK.interstitialAdListener.onInterstitialClicked();

        AdReportData reportData = new AdReportData();

        // Place, id, platform and data are the values InterstitialLoadCallback stored;
        // InterstitialState.reset leaves them, so they still describe this ad after the reset that
        // follows show.
        reportData.ad_place = InterstitialState.sceneId;
        reportData.ad_id = InterstitialState.adId;
        // Type "2" marks interstitial reports, where banners use "1".
        reportData.ad_type = "2";
        reportData.action_type = "click";
        reportData.ad_platform = InterstitialState.platform;
        reportData.ad_data = InterstitialState.adData;
        SocketSender.reportAd(reportData);
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        LogTool.d("广告被撤销");
        LogTool.d("callInterstitialClicked");
        if (AwInSDK.interstitialAdListener != null)
            AwInSDK.interstitialAdListener.onInterstitialClosed();
        AdReportData reportData = new AdReportData();

        reportData.ad_place = InterstitialState.sceneId;
        reportData.ad_id = InterstitialState.adId;
        reportData.ad_type = "2";
        reportData.action_type = "close";
        reportData.ad_platform = InterstitialState.platform;
        reportData.ad_data = InterstitialState.adData;
        SocketSender.reportAd(reportData);
        // Runs after the close report and clears the held ad and ready flag, so isReadyAd is false
        // and the next call loads anew.
        InterstitialState.reset();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // A display failure sends no report and leaves InterstitialState as it is.
        LogTool.d("Interstitial onAdDisplayFailed:" + adError.getMessage());
        String tips = adError.getMessage();

        LogTool.d("callInterstitialDisplayFailed");
        if (AwInSDK.interstitialAdListener != null)
            AwInSDK.interstitialAdListener.onInterstitialDisplayFailed(tips);
    }

    @Override
    public final void onAdImpression() {
        LogTool.d("Ad recorded an impression.");
    }

    @Override
    public final void onAdShowedFullScreenContent() {

        LogTool.d("callInterstitialDisplayed");
        if (AwInSDK.interstitialAdListener != null)
            AwInSDK.interstitialAdListener.onInterstitialDisplayed();
        AdReportData reportData = new AdReportData();

        reportData.ad_place = InterstitialState.sceneId;
        reportData.ad_id = InterstitialState.adId;
        // status is set to 1 on the show report only.
        reportData.status = 1;
        reportData.ad_type = "2";
        reportData.action_type = "show";
        reportData.ad_platform = InterstitialState.platform;
        reportData.ad_data = InterstitialState.adData;
        // Revenue is whatever the last paid event or reset left; reset sets 0.0, so this reads 0.0
        // if no paid event arrived first.
        reportData.revenue = InterstitialState.revenue;
        SocketSender.reportAd(reportData);
    }
}
