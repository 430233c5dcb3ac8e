package com.zalnovio.sdk.callback;

/**
 * Order status: 0 query failed, 1 status non-zero, 2 no status or status 0.
 */
public interface GameIndentListener {
    void onResult(int result);
}
