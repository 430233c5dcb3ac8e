/*
 * Records each paid event of the wrapped Google Mobile Ads rewarded ad into the shared
 * RewardedAdState fields, where the reward listener later reads them for reporting.
 */
package ads.rewarded;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class PaidEventListener implements OnPaidEventListener {

    public final RewardedAd rewardedAd;

    public PaidEventListener(RewardedAd rewardedAd) {
        this.rewardedAd = rewardedAd;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        RewardedAdState.responseInfo = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo();
        RewardedAdState.adValue = adValue;
        // Converts micros to currency units, e.g. 1,500,000 micros gives 1.5.
        RewardedAdState.revenue = adValue.getValueMicros() / 1000000.0;
    }

}
