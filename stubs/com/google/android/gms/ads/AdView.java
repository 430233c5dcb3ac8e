// Stand-in for the Mobile Ads banner view: a load with an ad unit id is loaded and makes its
// impression (with a paid event when MobileAds.testPaidValue is set); an empty ad unit id fails;
// destroy drops its listeners.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            if (adListener != null) adListener.onAdFailedToLoad(new LoadAdError(1, "Ad unit id is empty", AdError.DOMAIN));
            return;
        }
        responseInfo = new ResponseInfo();
        if (adListener != null) {
            adListener.onAdLoaded();
            adListener.onAdImpression();
        }
        MobileAds.reportPaidEvent(onPaidEventListener);
    }

    public void destroy() {
        adListener = null;
        onPaidEventListener = null;
    }
}
