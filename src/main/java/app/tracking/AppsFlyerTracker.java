package app.tracking;

import com.appsflyer.AppsFlyerLib;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;

import java.util.Map;

/**
 * AppsFlyer state set by SdkInitializer.applyConfig, and the event call every reporter uses.
 */
public final class AppsFlyerTracker {
    /** Set when the config gives no AppsFlyer key. */
    public static volatile boolean disabled;
    /** Set once AppsFlyer has been started. */
    public static volatile boolean initialized;

    /**
     * Logs the event to AppsFlyer; dropped while AppsFlyer is disabled or not started.
     */
    public static void trackEvent(String eventName, Map<String, Object> values) {
        if (disabled || !initialized) {
            LogTool.d("AF未启用，" + eventName + " 未上报");
            return;
        }
        AppsFlyerLib.getInstance().logEvent(AwInSDK.mApplication, eventName, values);
    }

    private AppsFlyerTracker() {
    }
}
