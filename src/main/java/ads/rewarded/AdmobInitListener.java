/*
 * Runs when MobileAds finishes starting: it logs the current status, sets
 * AdmobManager.sdkInitialized, which each AdmobManager load method checks before anything else,
 * and then tells AwInSDK.adInitListener if one is registered.
 */
package ads.rewarded;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * AdMob初始化监听器
 */
public final class AdmobInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        LogTool.d("MobileAds初始化成功");
        LogTool.d("s" + MobileAds.getInitializationStatus());
        LogTool.d("AdmobSdk--callInitSuccess");
        AdmobManager.sdkInitialized = true;
        if (AwInSDK.adInitListener != null)
            AwInSDK.adInitListener.initAdSuccess();
    }
}
