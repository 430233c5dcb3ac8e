/*
 * When the user earns a reward, notifies the host listener of completion and then of verification.
 * It then sends a "show" report built from the ad fields in RewardedAdState, and reports revenue
 * if a paid event has filled those fields.
 */
package ads.rewarded;

import app.awin.net.SocketSender;
import app.login.AnalyticsReporter;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.LogTool;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardEarnedListener implements OnUserEarnedRewardListener {

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        LogTool.d("onUserRewarded");
        //看完广告获得奖励
        AnalyticsReporter.reportAdReward();
        LogTool.d("callVideoCompleted");
        if (AwInSDK.rewardedAdListener != null) AwInSDK.rewardedAdListener.onRewardedCompleted();

        LogTool.d("callRewardVerify");
        if (AwInSDK.rewardedAdListener != null) AwInSDK.rewardedAdListener.onRewardedVerify();
        // status 1 and ad_type "0" are fixed for this report. revenue is the value last stored by
        // a paid event or by reset.
        AdReportData reportData = new AdReportData();
        reportData.ad_place = RewardedAdState.adPlace;
        reportData.ad_id = RewardedAdState.adId;
        reportData.status = 1;
        reportData.ad_type = "0";
        reportData.action_type = "show";
        reportData.ad_platform = RewardedAdState.adPlatform;
        reportData.ad_data = RewardedAdState.adData;
        reportData.revenue = RewardedAdState.revenue;
        SocketSender.reportAd(reportData);
        //计算广告价值
        if(RewardedAdState.responseInfo != null && RewardedAdState.adValue != null) {
            AnalyticsReporter.reportAdmobRevenue(RewardedAdState.responseInfo, RewardedAdState.adValue);
        }

    }
}
