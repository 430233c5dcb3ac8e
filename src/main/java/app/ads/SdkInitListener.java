/*
 * On AppLovin SDK initialization, logs whether test mode is on and sets AdLoader.initialized so
 * load calls stop failing early. It then tells the host init listener, if one is registered.
 */
package app.ads;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;

public final class SdkInitListener implements AppLovinSdk.SdkInitializationListener {
    @Override
    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
        LogTool.d("AppLovinSdk初始化成功");
        LogTool.d("isTestMode=" + configuration.isTestModeEnabled());
        LogTool.d("AppLovinSdk--callInitSuccess");
        AdLoader.initialized = true;
        if (AwInSDK.adInitListener != null) AwInSDK.adInitListener.initAdSuccess();
    }
}
