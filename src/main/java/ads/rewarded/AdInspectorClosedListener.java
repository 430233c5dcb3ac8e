/*
 * Logs a fixed debug message each time the AdMob ad inspector closes, whatever error value it is
 * passed.
 */
package ads.rewarded;

import com.zalnovio.sdk.util.LogTool;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;

/**
 * 广告检查器关闭监听器
 */
public final class AdInspectorClosedListener implements OnAdInspectorClosedListener {
    @Override
    public final void onAdInspectorClosed(AdInspectorError adInspectorError) {
        LogTool.d("AdmobSdk--adDebugger");
    }
}
