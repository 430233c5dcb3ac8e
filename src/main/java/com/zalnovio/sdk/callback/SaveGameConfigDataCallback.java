package com.zalnovio.sdk.callback;

/**
 * Cloud data reply: the server's data as JSON, or the error message.
 */
public interface SaveGameConfigDataCallback {
    void onSuccess(String json);

    void onFailed(String msg);
}
