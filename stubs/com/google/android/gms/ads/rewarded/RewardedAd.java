// Stand-in for a Mobile Ads rewarded ad: a load with an ad unit id calls back loaded, an empty one
// fails; show calls back shown, impression, the paid event (when MobileAds.testPaidValue is set),
// the reward and dismissed, or fails to show without an activity.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd {
    private final ResponseInfo responseInfo = new ResponseInfo();
    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };
    private OnPaidEventListener onPaidEventListener;

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            loadCallback.onAdFailedToLoad(new LoadAdError(1, "Ad unit id is empty", AdError.DOMAIN));
        } else {
            loadCallback.onAdLoaded(new RewardedAd());
        }
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        if (callback != null) this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        if (activity == null) {
            callback.onAdFailedToShowFullScreenContent(new AdError(3, "No activity to show the ad in", AdError.DOMAIN));
            return;
        }
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
        MobileAds.reportPaidEvent(onPaidEventListener);
        if (rewardListener != null) rewardListener.onUserEarnedReward(new RewardItem() {
        });
        callback.onAdDismissedFullScreenContent();
    }
}
