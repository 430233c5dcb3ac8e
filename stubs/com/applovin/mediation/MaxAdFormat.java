// Stand-in for the AppLovin MAX ad formats: label, display name and the banner's adaptive size.
package com.applovin.mediation;

import android.content.Context;

import com.applovin.sdk.AppLovinSdkUtils;

public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", "Banner", 50);
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTERSTITIAL", "Interstitial", 0);
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED", "Rewarded", 0);
    public static final MaxAdFormat APP_OPEN = new MaxAdFormat("APP_OPEN", "App Open", 0);

    private final String label;
    private final String displayName;
    private final int heightDp;

    private MaxAdFormat(String label, String displayName, int heightDp) {
        this.label = label;
        this.displayName = displayName;
        this.heightDp = heightDp;
    }

    public String getLabel() { return label; }

    public String getDisplayName() { return displayName; }

    /** The full screen width in dp with this format's height in dp. */
    public AppLovinSdkUtils.Size getAdaptiveSize(Context context) {
        android.util.DisplayMetrics m = context.getResources().getDisplayMetrics();
        return new AppLovinSdkUtils.Size(Math.round(m.widthPixels / m.density), heightDp);
    }

    @Override
    public String toString() { return label; }
}
