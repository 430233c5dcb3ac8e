// Stand-in for the AppLovin SDK's AppLovinSdk: keeps its settings and mediation provider,
// initializeSdk calls its listener back with a configuration, the mediation debugger is only logged.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    private static final String TAG = "AppLovinSdk";
    private static AppLovinSdk instance;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    public String mediationProvider;
    public AppLovinSdkConfiguration configuration;
    public int mediationDebuggerShown;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        AppLovinSdk sdk = getInstance(context);
        Log.d(TAG, "initializeSdk provider=" + sdk.mediationProvider);
        // Calls back before returning, with a new configuration on each call; the AppLovin SDK
        // initializes in the background and calls back later.
        sdk.configuration = new AppLovinSdkConfiguration(false);
        if (listener != null) listener.onSdkInitialized(sdk.configuration);
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public void showMediationDebugger() {
        mediationDebuggerShown++;
        Log.d(TAG, "showMediationDebugger");
    }
}
