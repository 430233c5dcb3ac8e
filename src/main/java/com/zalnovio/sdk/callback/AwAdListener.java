package com.zalnovio.sdk.callback;

/**
 * Events of the legacy rewarded ad (RewardedAdManager).
 */
public interface AwAdListener {
    void initSuccess();

    void loadSuccess();

    void loadFailed(String msg);

    void onAdClick();

    void onVideoStart();

    void onVideoClosed();

    void onVideoCompleted();

    void onRewardVerify();
}
