/*
 * Marks the current rewarded ad as earned, so FullScreenAdCallback's close report carries status
 * 1. It then reports the reward through AnalyticsReporter and tells the AwInSDK listener, in
 * order, that the video completed and the reward was verified.
 */
package app.login;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * 用户获得奖励时的回调
 */
public final class RewardEarnedListener implements OnUserEarnedRewardListener {
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        LogTool.d("onUserRewarded");
        RewardedAdManager.rewardEarned = true;

        AnalyticsReporter.reportAdReward();

        LogTool.d("callVideoCompleted");
        if (AwInSDK.awAdListener != null) {
            AwInSDK.awAdListener.onVideoCompleted();
        }

        LogTool.d("callRewardVerify");
        if (AwInSDK.awAdListener != null) {
            AwInSDK.awAdListener.onRewardVerify();
        }
    }
}
