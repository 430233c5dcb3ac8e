package com.zalnovio.sdk.callback;

/**
 * Reply of a game prop exchange, as JSON.
 */
public interface ExchangeGamePropCallback {
    void onSuccessResult(String json);
}
