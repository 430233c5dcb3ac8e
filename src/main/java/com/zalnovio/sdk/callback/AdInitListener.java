package com.zalnovio.sdk.callback;

/**
 * Called once the ad SDKs have been initialized.
 */
public interface AdInitListener {
    void initAdSuccess();
}
