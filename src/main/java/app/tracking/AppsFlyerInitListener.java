/*
 * Handles AppsFlyer's attribution callbacks. Only successful conversion data is stored; every
 * other callback is only logged.
 */
package app.tracking;

import com.appsflyer.AppsFlyerConversionListener;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import java.util.Map;

/**
 * AppsFlyer's conversion listener: the install attribution is kept with SPUtils.setAppsFlyerData.
 */
public final class AppsFlyerInitListener implements AppsFlyerConversionListener {

    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionData) {
        LogTool.d("AF conversion: " + conversionData);
        // A null map writes nothing, so previously stored data is left as it was.
        if (conversionData != null) {
            // The map is stored as JSON text.
            SPUtils.setAppsFlyerData(FastJsonUtils.toJson(conversionData));
        }
    }

    @Override
    public void onConversionDataFail(String error) {
        LogTool.d("AF conversion fail: " + error);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> attributionData) {
        LogTool.d("AF app open attribution: " + attributionData);
    }

    @Override
    public void onAttributionFailure(String error) {
        LogTool.d("AF attribution fail: " + error);
    }
}
