// Stand-in for the AppLovin MAX interstitial ad (see FullscreenAd for what it does).
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;

public class MaxInterstitialAd extends FullscreenAd {
    public MaxInterstitialAd(String adUnitId, Context context) {
        super(adUnitId, MaxAdFormat.INTERSTITIAL, context);
    }
}
