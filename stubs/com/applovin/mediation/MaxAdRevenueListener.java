// Stand-in for the AppLovin MAX ad revenue listener interface.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
