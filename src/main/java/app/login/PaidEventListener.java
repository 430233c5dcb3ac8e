/*
 * Forwards each paid event of the rewarded ad it was built with to AnalyticsReporter, together
 * with the response info of the adapter that loaded that ad.
 */
package app.login;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Ad revenue event listener for analytics.
 */
public final class PaidEventListener implements OnPaidEventListener {
    public final RewardedAd rewardedAd;

    public PaidEventListener(RewardedAd rewardedAd) {
        this.rewardedAd = rewardedAd;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        AnalyticsReporter.reportAdmobRevenue(rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo(), adValue);
    }
}
