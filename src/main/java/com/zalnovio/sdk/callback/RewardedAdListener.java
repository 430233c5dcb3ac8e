/*
 * Of the eight callbacks, only the load and display failures carry a message; completion and
 * verification are reported separately.
 */
package com.zalnovio.sdk.callback;

/**
 * Rewarded ad events.
 */
public interface RewardedAdListener {
    void onRewardedLoaded();

    void onRewardedLoadFailed(String msg);

    void onRewardedStart();

    void onRewardedDisplayFailed(String msg);

    void onRewardedClicked();

    void onRewardedCompleted();

    void onRewardedVerify();

    void onRewardedClosed();
}
