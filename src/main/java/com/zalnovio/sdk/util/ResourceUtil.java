package com.zalnovio.sdk.util;

import android.content.Context;

import com.zalnovio.sdk.AwInSDK;

/**
 * Looks resources up by name, so the SDK's code does not depend on the host's R class.
 */
public class ResourceUtil {

    /**
     * The string named name, read from the SDK's application (or activity); "" when it is missing.
     */
    public static String getString(String name) {
        Context context = AwInSDK.mApplication != null ? AwInSDK.mApplication : AwInSDK.mActivity;
        if (context == null) return "";
        int id = getStringId(context, name);
        if (id == 0) {
            LogTool.e("string not found: " + name);
            return "";
        }
        return context.getString(id);
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getAnimId(Context context, String name) {
        return getIdentifier(context, name, "anim");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
