/*
 * Bound to one loaded interstitial; each paid event is passed to AnalyticsReporter and stored as
 * InterstitialState.revenue.
 */
package ads.rewarded;

import app.login.AnalyticsReporter;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialPaidListener implements OnPaidEventListener {

    public final InterstitialAd ad;

    public InterstitialPaidListener(InterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        AnalyticsReporter.reportAdmobRevenue(ad.getResponseInfo().getLoadedAdapterResponseInfo(), adValue);
        // Micros to units: 2500000 micros becomes 2.5.
        InterstitialState.revenue = adValue.getValueMicros() / 1000000.0;
    }
}
