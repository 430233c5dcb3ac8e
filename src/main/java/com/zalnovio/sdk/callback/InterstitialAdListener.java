/*
 * Of the six callbacks, the load and display failures carry a message string; the rest take no
 * arguments.
 */
package com.zalnovio.sdk.callback;

/**
 * Interstitial ad events.
 */
public interface InterstitialAdListener {
    void onInterstitialLoadSuccess();

    void onInterstitialLoadFailed(String msg);

    void onInterstitialDisplayed();

    void onInterstitialDisplayFailed(String msg);

    void onInterstitialClicked();

    void onInterstitialClosed();
}
