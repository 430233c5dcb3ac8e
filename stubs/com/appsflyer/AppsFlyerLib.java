// Stand-in for the AppsFlyer SDK's AppsFlyerLib: keeps what it is given, logs, and on start calls the
// conversion and deep-link listeners with what it knows (the link the activity was opened with, if any).
package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public String devKey;
    public String customerUserId;
    public String appInviteOneLink;
    public String uninstallToken;
    public boolean debugLog;
    public int startCount;
    public AppsFlyerConversionListener conversionListener;
    public DeepLinkListener deepLinkListener;
    /** Events logged so far, each as {name, values}. */
    public final List<Object[]> loggedEvents = new ArrayList<>();
    private String uid;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        Log.d(TAG, "init key=" + key);
        devKey = key;
        conversionListener = listener;
        return this;
    }

    public void setCustomerUserId(String id) { customerUserId = id; }

    public void setAppInviteOneLink(String oneLinkId) { appInviteOneLink = oneLinkId; }

    public void setDebugLog(boolean enabled) { debugLog = enabled; }

    public void subscribeForDeepLink(DeepLinkListener listener) { deepLinkListener = listener; }

    public synchronized String getAppsFlyerUID(Context context) {
        // The id lives only in this object, so each process gets a new one, while the AppsFlyer
        // SDK keeps its id across launches.
        if (uid == null) uid = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getLeastSignificantBits());
        return uid;
    }

    public void updateServerUninstallToken(Context context, String token) {
        Log.d(TAG, "uninstall token=" + token);
        uninstallToken = token;
    }

    /**
     * The event is only logged and kept in memory; nothing is sent to AppsFlyer.
     */
    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "logEvent " + eventName + " " + eventValues);
        synchronized (loggedEvents) {
            loggedEvents.add(new Object[]{eventName, eventValues});
        }
    }

    /** Reports the launch: a link in the activity's intent makes it non-organic and is the deep link. */
    public void start(Context context) {
        // The listeners are called synchronously from the launching intent alone, while the
        // AppsFlyer SDK answers them later from its servers.
        startCount++;
        Log.d(TAG, "start devKey=" + devKey + " uid=" + getAppsFlyerUID(context));
        Uri data = context instanceof Activity && ((Activity) context).getIntent() != null
                ? ((Activity) context).getIntent().getData() : null;
        Map<String, String> params = new LinkedHashMap<>();
        if (data != null && data.isHierarchical()) {
            for (String name : data.getQueryParameterNames()) params.put(name, data.getQueryParameter(name));
            params.put("link", data.toString());
        }
        if (conversionListener != null) {
            Map<String, Object> conversion = new HashMap<>(params);
            conversion.put("af_status", data == null ? "Organic" : "Non-organic");
            conversion.put("is_first_launch", startCount == 1);
            conversionListener.onConversionDataSuccess(conversion);
            if (data != null) conversionListener.onAppOpenAttribution(params);
        }
        if (deepLinkListener != null) {
            deepLinkListener.onDeepLinking(data == null
                    ? new DeepLinkResult(DeepLinkResult.Status.NOT_FOUND, null, null)
                    : new DeepLinkResult(DeepLinkResult.Status.FOUND, new DeepLink(params, false), null));
        }
    }
}
