package com.zalnovio.sdk.callback;

/**
 * Result of a Facebook share or invite.
 */
public interface FacebookShareCallback {
    void onFacebookShareSuccess();

    void onFacebookShareCancel();

    void onFacebookShareError(String msg);
}
