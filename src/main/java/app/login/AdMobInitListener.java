/*
 * Reacts to the Google Mobile Ads SDK finishing start-up: it logs the current initialization
 * status and, when an ad listener is registered on AwInSDK, reports initSuccess to it.
 */
package app.login;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Callback for AdMob's initialization status.
 */
public final class AdMobInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        LogTool.d("MobileAds初始化成功");
        LogTool.d("s" + MobileAds.getInitializationStatus());
        LogTool.d("callInitSuccess");
        // The ad listener is optional; with none set, this callback only logs.
        if (AwInSDK.awAdListener != null) {
            AwInSDK.awAdListener.initSuccess();
        }
    }
}
