/*
 * Constructor reads the SDK's current activity into a local variable.
 */
package app.account;

import android.app.Activity;

import com.zalnovio.sdk.AwInSDK;

public final class SdkActivityHolder {

    public SdkActivityHolder() {
        Activity activity = AwInSDK.mActivity;
    }
}
