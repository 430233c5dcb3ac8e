package com.zalnovio.sdk.callback;

/**
 * Result of sending an email verify code for the game.
 */
public interface EmailVerifyCodeCallback {
    void onSuccess();

    void onFail(String msg);
}
