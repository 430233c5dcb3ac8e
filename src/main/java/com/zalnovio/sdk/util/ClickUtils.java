package com.zalnovio.sdk.util;

/**
 * Guards against repeated taps. One time stamp is shared by all callers: a call within the window
 * after the last accepted call is fast and is not recorded.
 */
public class ClickUtils {

    private static final long DEFAULT_INTERVAL = 500;
    private static long lastClickTime;

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
