package com.zalnovio.sdk.callback;

/**
 * Called when the stored login token could not be refreshed.
 */
public interface RefreshTokenFailListener {
    void onFail();
}
