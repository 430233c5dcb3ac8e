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
        if (AwInSDK.adInitListener != null)
            AwInSDK.adInitListener.initAdSuccess();
        // Set only after the success callback, so a load requested from inside initAdSuccess still
        // sees false and is rejected.
        AdmobManager.sdkInitialized = true;
    }
}
