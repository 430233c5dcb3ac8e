/*
 * Forwards each paid app-open revenue event to AnalyticsReporter and keeps the amount in
 * OpenAdState.revenue for show reports.
 */
package app.ads;

import app.login.AnalyticsReporter;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

public final class OpenAdRevenueListener implements MaxAdRevenueListener {
    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        AnalyticsReporter.reportMaxAdRevenue(ad);
        OpenAdState.revenue = ad.getRevenue();
    }
}
