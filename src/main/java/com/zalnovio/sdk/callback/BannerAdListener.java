/*
 * Both failure callbacks carry a message string; the other four callbacks take no arguments.
 */
package com.zalnovio.sdk.callback;

/**
 * Banner ad events.
 */
public interface BannerAdListener {
    void onBannerLoadedSuccess();

    void onBannerLoadFailed(String msg);

    void onBannerDisplayFailed(String msg);

    void onBannerClicked();

    void onBannerExpanded();

    void onBannerCollapsed();
}
