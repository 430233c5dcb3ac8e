package com.zalnovio.sdk.callback;

/**
 * In-app review: onInitSuccess when the review info is ready, OnComplete when the flow ends.
 */
public interface ReviewListener {
    void onInitSuccess();

    void OnComplete();
}
