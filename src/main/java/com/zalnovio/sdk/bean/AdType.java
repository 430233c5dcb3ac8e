package com.zalnovio.sdk.bean;

/**
 * Ad formats the game can load and show.
 */
public enum AdType {
    BANNER, REWARDED, INTERSTITIAL, OPENAD
}
