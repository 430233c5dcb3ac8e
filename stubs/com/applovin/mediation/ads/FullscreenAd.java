// Shared part of the AppLovin MAX full-screen ad stand-ins (interstitial, rewarded, app open):
// a load with a non-empty unit id calls back loaded, an empty one fails; a show calls back displayed,
// revenue paid and hidden.
package com.applovin.mediation.ads;

import android.content.Context;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

abstract class FullscreenAd {
    final String adUnitId;
    final MaxAdFormat format;
    final Context context;
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    MaxAd loadedAd;

    FullscreenAd(String adUnitId, MaxAdFormat format, Context context) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.context = context;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /**
     * Calls the listener before returning; the MAX SDK loads over the network and calls back
     * later.
     */
    public void loadAd() {
        MaxAdListener l = listener;
        if (adUnitId == null || adUnitId.isEmpty()) {
            Log.d("MaxAd", format + " load failed: empty ad unit id");
            if (l != null) l.onAdLoadFailed(adUnitId, new MaxError(-1, "Ad unit id is empty"));
            return;
        }
        loadedAd = new MaxAd(format, adUnitId, MaxAd.nextNetworkName, MaxAd.nextRevenue, null);
        Log.d("MaxAd", "loaded " + loadedAd);
        if (l != null) l.onAdLoaded(loadedAd);
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    /**
     * The whole show runs at once, hidden included; in the MAX SDK, onAdHidden comes only when the
     * user closes the ad.
     */
    public void showAd(String placement) {
        MaxAdListener l = listener;
        MaxAd loaded = loadedAd;
        if (loaded == null) {
            if (l != null) l.onAdDisplayFailed(null, new MaxError(-1, "No ad is loaded"));
            return;
        }
        loadedAd = null;
        MaxAd ad = new MaxAd(format, adUnitId, loaded.getNetworkName(), loaded.getRevenue(), placement);
        Log.d("MaxAd", "show " + ad);
        if (l != null) l.onAdDisplayed(ad);
        if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        onShown(l, ad);
        if (l != null) l.onAdHidden(ad);
    }

    void onShown(MaxAdListener l, MaxAd ad) {
    }

    public void destroy() {
        loadedAd = null;
        listener = null;
        revenueListener = null;
    }
}
