package com.zalnovio.sdk.callback;

/**
 * The user's answer to the privacy agreement.
 */
public interface AwPrivacyListener {
    void onAgree();

    void onReject();
}
