package com.zalnovio.sdk.callback;

/**
 * Local store prices as JSON.
 */
public interface InquireLisener {
    void localPriceResult(String json);
}
