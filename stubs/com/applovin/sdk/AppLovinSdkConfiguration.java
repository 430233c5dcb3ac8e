// Stand-in for the AppLovin SDK's configuration handed to the initialization listener.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    private final boolean testModeEnabled;

    public AppLovinSdkConfiguration(boolean testModeEnabled) {
        this.testModeEnabled = testModeEnabled;
    }

    public boolean isTestModeEnabled() { return testModeEnabled; }
}
