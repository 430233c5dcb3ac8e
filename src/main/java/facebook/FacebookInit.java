/*
 * Starts the Facebook SDK only when the app meta-data carries a Facebook application id, then asks
 * Facebook for deferred app-link data and stores its awattrparam query value through SPUtils.
 */
package facebook;

import android.net.Uri;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;

public final class FacebookInit {

    public static void init() {
        String fbId = Kits.Package.getAppMetaData("com.facebook.sdk.ApplicationId");
        if (Kits.Empty.check(fbId)) {
            LogTool.e("fbId is Null , not init");
            return;
        }
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);

        // The callback may receive null data, a null target URI or a link without the parameter;
        // only a non-null awattrparam value is passed to SPUtils.setDeepAttr.
        AppLinkData.fetchDeferredAppLinkData(AwInSDK.mApplication, appLinkData -> {
            if (appLinkData != null) {
                Uri targetUri = appLinkData.getTargetUri();
                if (targetUri != null) {
                    String awattrparam = targetUri.getQueryParameter("awattrparam");
                    if (awattrparam != null) {
                        SPUtils.setDeepAttr(awattrparam);
                        LogTool.d("deep link getQueryParameter : " + awattrparam);
                    }
                }
            }
        });
    }
}
