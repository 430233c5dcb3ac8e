// Stand-in for the AppLovin MAX banner view, a real FrameLayout: a load with a non-empty unit id calls
// back loaded, an empty one fails; while auto refresh is on and the view is visible, the loaded banner
// is displayed (displayed, then revenue paid).
package com.applovin.mediation.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private String placement;
    private boolean autoRefresh = true;
    private MaxAd ad;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) { this.listener = listener; }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) { this.revenueListener = revenueListener; }

    public void setPlacement(String placement) { this.placement = placement; }

    /**
     * Calls back before returning, while the MAX SDK loads asynchronously.
     */
    public void loadAd() {
        MaxAdViewAdListener l = listener;
        if (adUnitId == null || adUnitId.isEmpty()) {
            Log.d("MaxAdView", "load failed: empty ad unit id");
            if (l != null) l.onAdLoadFailed(adUnitId, new MaxError(-1, "Ad unit id is empty"));
            return;
        }
        ad = new MaxAd(MaxAdFormat.BANNER, adUnitId, MaxAd.nextNetworkName, MaxAd.nextRevenue, placement);
        Log.d("MaxAdView", "loaded " + ad);
        if (l != null) l.onAdLoaded(ad);
        if (autoRefresh && getVisibility() == VISIBLE) display();
    }

    /**
     * Shows the banner already loaded once and schedules nothing; the MAX SDK's auto refresh keeps
     * loading new banners on a timer.
     */
    public void startAutoRefresh() {
        autoRefresh = true;
        if (getVisibility() == VISIBLE) display();
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    private void display() {
        if (ad == null) return;
        MaxAd shown = new MaxAd(MaxAdFormat.BANNER, adUnitId, ad.getNetworkName(), ad.getRevenue(), placement);
        Log.d("MaxAdView", "display " + shown);
        if (listener != null) listener.onAdDisplayed(shown);
        if (revenueListener != null) revenueListener.onAdRevenuePaid(shown);
    }

    public void destroy() {
        ad = null;
        listener = null;
        revenueListener = null;
        removeAllViews();
    }
}
