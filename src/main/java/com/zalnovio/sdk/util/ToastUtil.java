package com.zalnovio.sdk.util;

import android.content.Context;
import android.widget.Toast;

import com.zalnovio.sdk.AwInSDK;

/**
 * Toasts from any thread; the toast itself is always made on the main thread.
 */
public class ToastUtil {

    public static void toast(String msg) {
        toast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public static void toast(String msg, int duration) {
        MainLooper.getInstance().post(() -> {
            Context context = AwInSDK.mApplication != null ? AwInSDK.mApplication : AwInSDK.mActivity;
            if (context == null) {
                LogTool.e("toast without context: " + msg);
                return;
            }
            Toast.makeText(context, msg, duration).show();
        });
    }
}
