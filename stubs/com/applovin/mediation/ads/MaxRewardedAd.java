// Stand-in for the AppLovin MAX rewarded ad, one instance per ad unit id: as FullscreenAd, and a
// show also plays through (started, completed) and rewards the user.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends FullscreenAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, MaxAdFormat.REWARDED, activity);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId, activity);
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    @Override
    void onShown(MaxAdListener l, MaxAd ad) {
        if (!(l instanceof MaxRewardedAdListener)) return;
        MaxRewardedAdListener rl = (MaxRewardedAdListener) l;
        rl.onRewardedVideoStarted(ad);
        rl.onRewardedVideoCompleted(ad);
        // A fixed reward with an empty label and amount 0; the MAX SDK passes the reward set up
        // for the ad unit.
        rl.onUserRewarded(ad, new MaxReward("", 0));
    }

    @Override
    public void destroy() {
        super.destroy();
        synchronized (MaxRewardedAd.class) {
            instances.remove(adUnitId);
        }
    }
}
