// Stand-in for a Mobile Ads request. A device counts as a test device when its Android id is among
// the test device ids given to MobileAds.setRequestConfiguration.
package com.google.android.gms.ads;

import android.content.Context;
import android.provider.Settings;

public final class AdRequest {
    AdRequest() {
    }

    public boolean isTestDevice(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return MobileAds.requestConfiguration.testDeviceIds.contains(androidId);
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
