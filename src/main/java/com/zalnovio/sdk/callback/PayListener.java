package com.zalnovio.sdk.callback;

/**
 * Pay results: the game's order number, the store transaction id and the SDK order id.
 */
public interface PayListener {
    void onPaySuccess(String orderNum, String transactionId, String sdkOrderId);

    void onPayFail(String orderNum, String transactionId, String sdkOrderId, String msg);

    void onPayCancel(String orderNum);
}
