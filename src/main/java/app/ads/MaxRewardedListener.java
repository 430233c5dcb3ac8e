/*
 * Relays AppLovin MAX rewarded callbacks to AwInSDK.rewardedAdListener, keeps RewardedState in
 * step, and reports clicks, closes and rewards with ad_type "0". Unlike the other formats, the
 * status-1 show report is sent from onUserRewarded rather than onAdDisplayed. It carries the
 * revenue that RewardedRevenueListener stored. A load success cancels the timeout timer. A load
 * failure clears the slot and goes through RewardedState.notifyLoadFailed, which cancels both the
 * timer and its task. A non-preload load shows the ad immediately and then clears the slot.
 */
package app.ads;

import app.awin.net.SocketSender;
import app.login.AnalyticsReporter;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

/**
 * 激励视频广告的回调
 */
public final class MaxRewardedListener implements MaxRewardedAdListener {
    public final String adId;
    public final String adData;
    /**
     * True leaves the loaded ad in RewardedState for a later show; false shows it from onAdLoaded
     * and then resets the slot.
     */
    public final boolean preload;

    /**
     * 构造函数
     *
     * @param adId     广告id
     */
    public MaxRewardedListener(String adId, String adData, boolean preload) {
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
        LogTool.d("onAdReady=" + ad.getNetworkName());
        RewardedState.adPlatform = ad.getNetworkName();
        // loadingAdId is set here and reset to "" below unless preload is true.
        RewardedState.adId = RewardedState.loadingAdId = this.adId;
        RewardedState.adData = this.adData;
        RewardedState.adLoaded = true;
        LogTool.d("callLoadSuccess");
        // Cancelled before the success callback so RewardedTimeoutTask cannot report "Time Out"
        // for an ad that loaded.
        if (RewardedState.timeoutTimer != null) RewardedState.timeoutTimer.cancel();
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedLoaded();
        }
        // A preload stops here with adLoaded true and loadingAdId equal to adId.
        if (preload) return;
        if (RewardedState.rewardedAd.isReady()) {
            RewardedState.rewardedAd.setRevenueListener(new RewardedRevenueListener());
            RewardedState.rewardedAd.showAd(RewardedState.adPlace);
        }
        // Clears the slot after the show request. adId, adPlatform and adData survive for the
        // click, close and reward reports.
        RewardedState.rewardedAd = null;
        RewardedState.loadingAdId = "";
        RewardedState.adLoaded = false;
        RewardedState.revenue = 0.0d;
    }

    /**
     * 广告加载失败回调
     *
     * @param adUnitId 广告位id
     * @param maxError 错误对象
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        String error = maxError.toString();
        LogTool.d("广告失败onAdFailed: " + FastJsonUtils.toJson(maxError));
        // The slot is cleared before notifying, so a retry started from the app callback begins
        // with adLoaded false and no ad object.
        RewardedState.rewardedAd = null;
        RewardedState.loadingAdId = "";
        RewardedState.adLoaded = false;
        RewardedState.revenue = 0.0d;
        RewardedState.notifyLoadFailed(error);
    }

    /**
     * 广告展示失败回调
     *
     * @param ad 上层广告对象
     */
    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // Only notifies the app; the text is the error code, a colon, then the message.
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedDisplayFailed(error.getCode() + ":" + error.getMessage());
        }
    }

    /**
     * 广告点击回调
     *
     * @param ad 上层广告对象
     */
    @Override
    public void onAdClicked(MaxAd ad) {
        LogTool.d("点击广告");
        LogTool.d("callAdClick");
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedClicked();
        }

        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = RewardedState.adPlace;
        adReportData.ad_id = RewardedState.adId;
        adReportData.ad_type = "0";
        adReportData.action_type = "click";
        adReportData.ad_platform = RewardedState.adPlatform;
        adReportData.ad_data = RewardedState.adData;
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
        LogTool.d("callVideoClose");
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedClosed();
        }

        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = RewardedState.adPlace;
        adReportData.ad_id = RewardedState.adId;
        adReportData.ad_type = "0";
        adReportData.action_type = "close";
        adReportData.ad_platform = RewardedState.adPlatform;
        adReportData.ad_data = RewardedState.adData;
        SocketSender.reportAd(adReportData);
    }

    /**
     * 展示回调
     *
     * @param ad 上层广告对象
     */
    @Override
    public void onAdDisplayed(MaxAd ad) {
        // Only logs; the show report waits for onUserRewarded.
        LogTool.d("广告展示");
    }

    /**
     * 开始播放
     *
     * @param ad 上层广告对象
     */
    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
        LogTool.d("onAdVideoStart");
        LogTool.d("callVideoStart");
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedStart();
        }
    }

    /**
     * 播放完成
     *
     * @param ad 上层广告对象
     */
    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
        LogTool.d("");
        LogTool.d("callVideoCompleted");
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedCompleted();
        }
    }

    /**
     * 获得奖励
     *
     * @param ad     上层广告对象
     * @param reward 奖励对象
     */
    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        LogTool.d("onUserRewarded");
        LogTool.d("callRewardVerify");
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedVerify();
        }

        // The show report is tied to the reward: status 1, and revenue as last stored by
        // RewardedRevenueListener.
        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = RewardedState.adPlace;
        adReportData.ad_id = RewardedState.adId;
        adReportData.status = 1;
        adReportData.ad_type = "0";
        adReportData.action_type = "show";
        adReportData.ad_platform = RewardedState.adPlatform;
        adReportData.ad_data = RewardedState.adData;
        adReportData.revenue = RewardedState.revenue;
        SocketSender.reportAd(adReportData);
        // RewardedRevenueListener only stores the ad, so its revenue reaches AnalyticsReporter
        // here, and only once a revenue event has arrived. The reward itself is reported either
        // way.
        MaxAd rewardAd = RewardedState.rewardAd;
        if (rewardAd != null) AnalyticsReporter.reportMaxAdRevenue(rewardAd);
        AnalyticsReporter.reportAdReward();
    }
}
