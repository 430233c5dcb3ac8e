/*
 * Forwards each paid interstitial revenue event to AnalyticsReporter and stores the amount in
 * InterstitialState.revenue, which the show report reads.
 */
package app.ads;

import app.login.AnalyticsReporter;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

public final class InterstitialRevenueListener implements MaxAdRevenueListener {
    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        AnalyticsReporter.reportMaxAdRevenue(ad);
        InterstitialState.revenue = ad.getRevenue();
    }
}
