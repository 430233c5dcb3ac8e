/*
 * Maps Google Mobile Ads full-screen callbacks for the rewarded ad onto the host listener in
 * AwInSDK, and guards each call against a null listener. Close and click events also send an ad
 * report built from the placement fields in RewardedAdState. Display failure and close both clear
 * the loaded-ad state, so the next request loads afresh.
 */
package ads.rewarded;

import app.awin.net.SocketSender;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.LogTool;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class RewardedAdCallback extends FullScreenContentCallback {

    @Override
    public void onAdShowedFullScreenContent() {
        LogTool.d("onAdVideoStart");
        LogTool.d("callVideoStart");
        if (AwInSDK.rewardedAdListener != null) AwInSDK.rewardedAdListener.onRewardedStart();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        LogTool.d("广告播放失败");
        // Clears the ad and its loaded flag before the listener is told, so the failed ad is no
        // longer treated as loaded.
        RewardedAdState.reset();
        if (AwInSDK.rewardedAdListener != null) {
            // The failure text joins the error code and message with a colon, e.g. code 1 with
            // message X gives "1:X".
            AwInSDK.rewardedAdListener.onRewardedDisplayFailed(adError.getCode() + ":" + adError.getMessage());
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        LogTool.d("广告被撤销");
        LogTool.d("callVideoClose");
        if (AwInSDK.rewardedAdListener != null) AwInSDK.rewardedAdListener.onRewardedClosed();
        // Unlike the show report, the close and click reports carry no status or revenue.
        AdReportData reportData = new AdReportData();
        reportData.ad_place = RewardedAdState.adPlace;
        reportData.ad_id = RewardedAdState.adId;
        reportData.ad_type = "0";
        reportData.action_type = "close";
        reportData.ad_platform = RewardedAdState.adPlatform;
        reportData.ad_data = RewardedAdState.adData;
        SocketSender.reportAd(reportData);

        // Reset happens after the close report. Placement fields are not cleared by it and stay
        // for the next ad.
        RewardedAdState.reset();
    }

    @Override
    public void onAdImpression() {
        LogTool.d("Ad recorded an impression.");

    }

    @Override
    public void onAdClicked() {
        LogTool.d("点击广告");
        LogTool.d("callAdClick");
        if (AwInSDK.rewardedAdListener != null) AwInSDK.rewardedAdListener.onRewardedClicked();
        AdReportData reportData = new AdReportData();
        reportData.ad_place = RewardedAdState.adPlace;
        reportData.ad_id = RewardedAdState.adId;
        reportData.ad_type = "0";
        reportData.action_type = "click";
        reportData.ad_platform = RewardedAdState.adPlatform;
        reportData.ad_data = RewardedAdState.adData;
        SocketSender.reportAd(reportData);

    }

}
