// Stand-in for the Google Mobile Ads entry point: initializes at once, keeps the request
// configuration, and holds the value that the stand-in ads report as their paid events.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    /**
     * Only tests set this: the value each ad reports to its OnPaidEventListener when it makes an
     * impression. While it is null (no server prices the impression) no paid event is sent.
     */
    public static volatile AdValue testPaidValue;
    static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private static InitializationStatus initializationStatus;

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        initializationStatus = new InitializationStatus();
        Log.d("MobileAds", "initialized");
        if (listener != null) listener.onInitializationComplete(initializationStatus);
    }

    public static InitializationStatus getInitializationStatus() {
        return initializationStatus;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /** There is no inspector screen here, so it closes at once without an error. */
    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        listener.onAdInspectorClosed(null);
    }

    /** Sends testPaidValue, when a test set one, to the given listener. */
    public static void reportPaidEvent(OnPaidEventListener listener) {
        AdValue value = testPaidValue;
        if (listener != null && value != null) listener.onPaidEvent(value);
    }
}
