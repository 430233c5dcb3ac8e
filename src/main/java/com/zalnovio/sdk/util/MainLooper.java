/*
 * One Handler on the main looper, created on first use with double-checked locking. runOnUiThread
 * always posts, so the runnable runs after delayMillis even when the caller is already on the main
 * thread.
 */
package com.zalnovio.sdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the main thread.
 */
public class MainLooper extends Handler {

    private static volatile MainLooper instance;

    private MainLooper() {
        super(Looper.getMainLooper());
    }

    public static MainLooper getInstance() {
        if (instance == null) {
            synchronized (MainLooper.class) {
                if (instance == null) instance = new MainLooper();
            }
        }
        return instance;
    }

    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        getInstance().postDelayed(runnable, delayMillis);
    }
}
