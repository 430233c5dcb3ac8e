/*
 * Both failure callbacks carry a message string; the other four callbacks take no arguments.
 */
package com.zalnovio.sdk.callback;

/**
 * App-open ad events.
 */
public interface OpenAdListener {
    void onOpenAdLoaded();

    void onOpenAdLoadFailed(String msg);

    void onOpenAdDisplayed();

    void onOpenAdDisplayFailed(String msg);

    void onOpenAdClicked();

    void onOpenAdClose();
}
