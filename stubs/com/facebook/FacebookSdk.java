// Stand-in for the Facebook SDK's FacebookSdk: keeps the settings it is given and logs them.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private static final String TAG = "FacebookSdk";
    public static boolean autoInitEnabled;
    public static boolean advertiserIDCollectionEnabled;
    public static boolean initialized;
    public static Context applicationContext;

    private FacebookSdk() {
    }

    public static void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public static void fullyInitialize() {
        initialized = true;
        Log.d(TAG, "fullyInitialize");
    }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
        advertiserIDCollectionEnabled = enabled;
    }

    /**
     * Only records the application context and sets the flag; nothing else is set up.
     */
    public static void sdkInitialize(Context context) {
        applicationContext = context == null ? null : context.getApplicationContext();
        initialized = true;
        Log.d(TAG, "sdkInitialize");
    }
}
