// Stand-in for the Adjust SDK's Adjust facade: keeps and logs what it is given. On create it makes its
// own device id (adid) and gives the attribution it knows (that id only) to the registered listener.
package com.adjust.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * In this stub calls only log and change public static fields, and nothing reaches Adjust's
 * servers; the Adjust SDK gets attribution from its servers later, not inside onCreate with only
 * adid set.
 */
public final class Adjust {
    private static final String TAG = "Adjust";

    public static AdjustConfig config;
    public static AdjustAttribution attribution;
    public static boolean enabled = true;
    public static boolean resumed;
    public static final Map<String, String> sessionCallbackParameters = new LinkedHashMap<>();
    public static final Map<String, String> sessionPartnerParameters = new LinkedHashMap<>();
    public static final List<AdjustEvent> trackedEvents = new ArrayList<>();
    public static final List<AdjustAdRevenue> trackedAdRevenue = new ArrayList<>();

    public static void onCreate(AdjustConfig adjustConfig) {
        Log.d(TAG, "onCreate appToken=" + adjustConfig.appToken + " env=" + adjustConfig.environment);
        config = adjustConfig;
        AdjustAttribution a = new AdjustAttribution();
        a.adid = UUID.randomUUID().toString().replace("-", "");
        attribution = a;
        if (adjustConfig.onAttributionChangedListener != null) adjustConfig.onAttributionChangedListener.onAttributionChanged(a);
    }

    public static AdjustAttribution getAttribution() { return attribution; }

    public static void onResume() { resumed = true; }

    public static void onPause() { resumed = false; }

    public static void setEnabled(boolean isEnabled) { enabled = isEnabled; }

    public static void addSessionCallbackParameter(String key, String value) { sessionCallbackParameters.put(key, value); }

    public static void addSessionPartnerParameter(String key, String value) { sessionPartnerParameters.put(key, value); }

    public static void trackEvent(AdjustEvent event) {
        Log.d(TAG, "trackEvent " + event);
        if (!enabled) return;
        synchronized (trackedEvents) {
            trackedEvents.add(event);
        }
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        Log.d(TAG, "trackAdRevenue " + adRevenue);
        if (!enabled) return;
        synchronized (trackedAdRevenue) {
            trackedAdRevenue.add(adRevenue);
        }
    }

    private Adjust() {
    }
}
