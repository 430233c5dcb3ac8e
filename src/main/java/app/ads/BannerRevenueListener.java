/*
 * Forwards each paid banner revenue event to AnalyticsReporter and stores the amount in
 * BannerState for later show reports.
 */
package app.ads;

import app.login.AnalyticsReporter;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

public final class BannerRevenueListener implements MaxAdRevenueListener {
    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        AnalyticsReporter.reportMaxAdRevenue(ad);
        BannerState.revenue = ad.getRevenue();
    }
}
