// Stand-in for the AppLovin SDK's privacy settings: keeps the user consent flag.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private static boolean hasUserConsent;

    public static void setHasUserConsent(boolean consent, Context context) { hasUserConsent = consent; }

    public static boolean hasUserConsent(Context context) { return hasUserConsent; }
}
