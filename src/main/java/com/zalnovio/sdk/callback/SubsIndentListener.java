package com.zalnovio.sdk.callback;

/**
 * Subscription orders as a JSON array, or why there are none.
 */
public interface SubsIndentListener {
    void onResult(String json);

    void onFail(String msg);
}
