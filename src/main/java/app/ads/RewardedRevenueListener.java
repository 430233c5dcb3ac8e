/*
 * Keeps the rewarded ad and its revenue in RewardedState so onUserRewarded can report them.
 */
package app.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

public final class RewardedRevenueListener implements MaxAdRevenueListener {
    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        RewardedState.rewardAd = ad;
        RewardedState.revenue = ad.getRevenue();
    }
}
