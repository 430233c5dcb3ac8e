package com.zalnovio.sdk.callback;

/**
 * SDK start result: the channel id on success, the error message on failure.
 */
public interface AwInitListener {
    void initSDKSuccess(String channelId);

    void initSDKFailed(String msg);
}
