package app.ads;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;

/**
 * Runs once AppLovin has initialized and enables ad loading.
 */
public final class SdkInitListener implements AppLovinSdk.SdkInitializationListener {
    @Override
    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
        LogTool.d("AppLovinSdk初始化成功");
        LogTool.d("isTestMode=" + configuration.isTestModeEnabled());
        LogTool.d("AppLovinSdk--callInitSuccess");
        if (AwInSDK.adInitListener != null) AwInSDK.adInitListener.initAdSuccess();
        // The flag is set after the listener call, so a load started from inside initAdSuccess
        // still sees it false and fails.
        AdLoader.initialized = true;
    }
}
