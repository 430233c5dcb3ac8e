package com.zalnovio.sdk.callback;

/**
 * Called when a pay flow has ended, whatever its result.
 */
public interface PayFinishListener {
    void onFinish();
}
