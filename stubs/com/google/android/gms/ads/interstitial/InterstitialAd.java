// Stand-in for a Mobile Ads interstitial ad: a load with an ad unit id calls back loaded, an empty
// one fails; show calls back shown, impression, the paid event (when MobileAds.testPaidValue is
// set) and dismissed, or fails to show without an activity.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class InterstitialAd {
    private final ResponseInfo responseInfo = new ResponseInfo();
    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };
    private OnPaidEventListener onPaidEventListener;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            loadCallback.onAdFailedToLoad(new LoadAdError(1, "Ad unit id is empty", AdError.DOMAIN));
        } else {
            loadCallback.onAdLoaded(new InterstitialAd());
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

    public void show(Activity activity) {
        if (activity == null) {
            callback.onAdFailedToShowFullScreenContent(new AdError(3, "No activity to show the ad in", AdError.DOMAIN));
            return;
        }
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
        MobileAds.reportPaidEvent(onPaidEventListener);
        callback.onAdDismissedFullScreenContent();
    }
}
