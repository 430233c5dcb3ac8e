/*
 * Receives the result of one RewardedAd.load from AdmobManager with that call's unit id, ad data
 * and preload flag. Success stores the ad and its ids in RewardedAdState, derives the platform
 * name, attaches a paid-event listener, cancels the timeout and reports success, then shows the ad
 * with reward and content callbacks unless preloading. Failure resets state and reports the error
 * text.
 */
package ads.rewarded;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final String adUnitId;
    public final String adData;
    public final boolean preload;

    public RewardedLoadCallback(String adUnitId, String adData, boolean preload) {
        this.adUnitId = adUnitId;
        this.adData = adData;
        this.preload = preload;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {

        // The full LoadAdError string, not just its message, is what the listener receives.
        String tips = loadAdError.toString();
        LogTool.d("广告失败onAdFailed: " + FastJsonUtils.toJson(loadAdError));
        RewardedAdState.reset();
        RewardedAdState.notifyLoadFailed(tips);
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {

        RewardedAdState.rewardedAd = rewardedAd;

        LogTool.d("onAdReady");

        LogTool.d("adapter class name: " + rewardedAd.getResponseInfo().getMediationAdapterClassName());

        RewardedAdState.loadingAdId = adUnitId;
        // loadingAdId is what AdmobManager compares for reuse; adId carries the same value.
        RewardedAdState.adId = adUnitId;
        RewardedAdState.adData = adData;
        RewardedAdState.adLoaded = true;

        String adapterClassName = rewardedAd.getResponseInfo().getMediationAdapterClassName();
        if (adapterClassName != null) {
            try {
                // Text after the last dot: a.b.BarAdapter gives BarAdapter; a name without dots is
                // kept whole.
                RewardedAdState.adPlatform = adapterClassName.substring(adapterClassName.lastIndexOf(".")+1);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }else
            RewardedAdState.adPlatform = "AdMob";


        RewardedAdState.rewardedAd.setOnPaidEventListener(new PaidEventListener(RewardedAdState.rewardedAd));

        LogTool.d("callLoadSuccess");
        // Cancelling here stops a pending timeout from reporting failure after this success.
        if (RewardedAdState.timeoutTimer != null) RewardedAdState.timeoutTimer.cancel();
        if (AwInSDK.rewardedAdListener != null)
            AwInSDK.rewardedAdListener.onRewardedLoaded();
        // Without preload the ad is shown as soon as it loads, and RewardedAdState.reset follows
        // the show call.
        if (!preload) {
            if (RewardedAdState.rewardedAd != null) {
                RewardedAdState.rewardedAd.setFullScreenContentCallback(new RewardedAdCallback());
                RewardedAdState.rewardedAd.show(AwInSDK.mActivity, new RewardEarnedListener());
            } else {
                LogTool.d("广告未加载");
            }
            RewardedAdState.reset();
        }
    }
}
