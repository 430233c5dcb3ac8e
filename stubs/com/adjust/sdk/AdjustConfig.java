// Stand-in for the Adjust SDK's configuration: keeps what it is given.
package com.adjust.sdk;

import android.content.Context;

/**
 * The token and environment are kept unchecked in this stub, whereas the Adjust SDK checks them
 * and rejects a config that fails.
 */
public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    public final Context context;
    public final String appToken;
    public final String environment;
    public String fbAppId;
    public OnAttributionChangedListener onAttributionChangedListener;
    public LogLevel logLevel;
    public boolean needsCost;
    public boolean sendInBackground;
    public double delayStart;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setFbAppId(String fbAppId) { this.fbAppId = fbAppId; }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) { this.onAttributionChangedListener = listener; }

    public void setLogLevel(LogLevel logLevel) { this.logLevel = logLevel; }

    public void setNeedsCost(boolean needsCost) { this.needsCost = needsCost; }

    public void setSendInBackground(boolean sendInBackground) { this.sendInBackground = sendInBackground; }

    public void setDelayStart(double delayStart) { this.delayStart = delayStart; }
}
