// Stand-in for the reward a rewarded ad grants (the SDK reads nothing from it).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
