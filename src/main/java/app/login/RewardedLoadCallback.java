/*
 * Receives the outcome of one rewarded ad load and updates the shared RewardedAdManager state. A
 * failure resets that state and reports the error text. A success stores the ad and its unit id,
 * works out the serving platform, attaches revenue reporting, cancels the load timeout and
 * notifies the ad listener. When the load was not a preload, the ad is shown at once and the state
 * is reset afterwards.
 */
package app.login;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Callback for rewarded ad loading.
 */
public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    /**
     * adUnitId is recorded as both the loaded and the current ad id. When preload is false,
     * onAdLoaded shows the ad at once.
     */
    public final String adUnitId;
    public final boolean preload;

    public RewardedLoadCallback(String adUnitId, boolean preload) {
        this.adUnitId = adUnitId;
        this.preload = preload;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        String errorText = loadAdError.toString();
        LogTool.d("广告失败onAdFailed: " + FastJsonUtils.toJson(loadAdError));
        RewardedAdManager.resetState();
        RewardedAdManager.notifyLoadFailed(errorText);
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        RewardedAdManager.rewardedAd = rewardedAd;
        LogTool.d("onAdReady");
        LogTool.d("adapter class name: " + rewardedAd.getResponseInfo().getMediationAdapterClassName());
        RewardedAdManager.loadedAdUnitId = this.adUnitId;
        RewardedAdManager.adId = this.adUnitId;
        RewardedAdManager.adLoaded = true;
        String mediationAdapterClassName = rewardedAd.getResponseInfo().getMediationAdapterClassName();
        if (mediationAdapterClassName != null) {
            try {
                // The platform is the adapter's simple class name. For a.b.FooAdapter, the text
                // after the last dot gives FooAdapter. With no dot, lastIndexOf returns -1 and the
                // whole name is kept. A null name is recorded as AdMob.
                RewardedAdManager.adPlatform = mediationAdapterClassName.substring(mediationAdapterClassName.lastIndexOf(".") + 1);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            RewardedAdManager.adPlatform = "AdMob";
        }
        rewardedAd.setOnPaidEventListener(new PaidEventListener(rewardedAd));
        RewardedAdManager.rewardEarned = false;
        LogTool.d("callLoadSuccess");
        // The load has finished, so the timeout timer and task are cancelled and cleared;
        // otherwise TimeoutTask could later report a timeout for an ad that did load.
        Timer timer = RewardedAdManager.timeoutTimer;
        if (timer != null) {
            timer.cancel();
        }
        TimerTask timerTask = RewardedAdManager.timeoutTask;
        if (timerTask != null) {
            timerTask.cancel();
        }
        RewardedAdManager.timeoutTimer = null;
        RewardedAdManager.timeoutTask = null;
        if (AwInSDK.awAdListener != null) {
            AwInSDK.awAdListener.loadSuccess();
        }
        if (!this.preload) {
            RewardedAd loadedAd = RewardedAdManager.rewardedAd;
            if (loadedAd != null) {
                // The full-screen callback is attached before show so it is in place for the show;
                // rewards go to RewardEarnedListener.
                loadedAd.setFullScreenContentCallback(new FullScreenAdCallback());
                RewardedAdManager.rewardedAd.show(AwInSDK.mActivity, new RewardEarnedListener());
            } else {
                LogTool.d("广告未加载");
            }
            RewardedAdManager.resetState();
        }
    }
}
