/*
 * Turns the full-screen events of the current rewarded ad into AwInSDK listener calls and server
 * reports. The reports are built from RewardedAdManager's static adId, adPlace and adPlatform, so
 * these must still hold the current ad's values when each event arrives. Show, click and close
 * each send an AdReportData with ad_type "0" and a matching action_type. Close and a failed show
 * also clear RewardedAdManager's cached ad and flags.
 */
package app.login;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.LogTool;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.awin.net.SocketSender;

/**
 * 全屏广告回调
 */
public final class FullScreenAdCallback extends FullScreenContentCallback {

    @Override
    public void onAdClicked() {
        LogTool.d("点击广告");
        LogTool.d("callAdClick");
        if (AwInSDK.awAdListener != null) {
            AwInSDK.awAdListener.onAdClick();
        }
        AdReportData adReportData = new AdReportData();
        adReportData.ad_id = RewardedAdManager.adId;
        adReportData.ad_place = RewardedAdManager.adPlace;
        adReportData.ad_type = "0";
        adReportData.ad_platform = RewardedAdManager.adPlatform;
        adReportData.action_type = "click";
        SocketSender.reportAd(adReportData);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        LogTool.d("广告被撤销");
        LogTool.d("callVideoClose");
        if (AwInSDK.awAdListener != null) {
            AwInSDK.awAdListener.onVideoClosed();
        }
        AdReportData adReportData = new AdReportData();
        // Records whether RewardEarnedListener ran before the close: 1 if the reward was earned, 0
        // if the ad was closed early. It must be read before resetState clears rewardEarned.
        if (RewardedAdManager.rewardEarned) {
            adReportData.status = 1;
        } else {
            adReportData.status = 0;
        }
        adReportData.ad_id = RewardedAdManager.adId;
        adReportData.ad_place = RewardedAdManager.adPlace;
        adReportData.ad_type = "0";
        adReportData.ad_platform = RewardedAdManager.adPlatform;
        adReportData.action_type = "closed";
        SocketSender.reportAd(adReportData);

        // Runs after the report, leaving rewardedAd null so the next loadAd requests a fresh ad.
        RewardedAdManager.resetState();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        LogTool.d("广告播放失败");
        // Reset happens before the failure is announced, so a loadAd started from the failure
        // callback finds no cached ad and loads anew. notifyLoadFailed also stops any pending
        // timeout.
        RewardedAdManager.resetState();
        RewardedAdManager.notifyLoadFailed("播放失败");
    }

    @Override
    public void onAdImpression() {
        LogTool.d("Ad recorded an impression.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        LogTool.d("onAdVideoStart");
        LogTool.d("callVideoStart");
        if (AwInSDK.awAdListener != null) {
            AwInSDK.awAdListener.onVideoStart();
        }
        AdReportData adReportData = new AdReportData();
        adReportData.ad_id = RewardedAdManager.adId;
        adReportData.ad_place = RewardedAdManager.adPlace;
        adReportData.ad_type = "0";
        adReportData.ad_platform = RewardedAdManager.adPlatform;
        adReportData.action_type = "show";
        SocketSender.reportAd(adReportData);
    }
}
