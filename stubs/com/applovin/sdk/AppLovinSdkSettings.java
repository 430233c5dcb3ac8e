// Stand-in for the AppLovin SDK's settings: keeps the verbose logging flag.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean verboseLogging;

    public void setVerboseLogging(boolean enabled) { verboseLogging = enabled; }

    public boolean isVerboseLoggingEnabled() { return verboseLogging; }
}
