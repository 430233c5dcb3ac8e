package com.zalnovio.sdk.callback;

/**
 * Facebook friends as JSON (the error message when the request fails).
 */
public interface FacebookFriendsCallback {
    void onSuccess(String json);
}
