/*
 * Integer constants in separate ranges: 1 to 12 for login, payment, ad, archive, redeem,
 * subscription, price and order result kinds; 20 and 21 for share and rating; 50 to 53 for ad
 * formats; 100 to 107 for ad init, load and video events. No two constants share a value.
 */
package com.unity3d.player;

public class SendUnity {
    public static final int loginSuccess = 1;
    public static final int loginFailed = 2;
    public static final int LogOut = 3;
    public static final int UserAuth = 4;
    public static final int PayResult = 5;
    public static final int AdResult = 6;
    public static final int GameArchiveResult = 7;
    public static final int RedeemResult = 8;
    public static final int GetSubResult = 9;
    public static final int GetPricesResult = 10;
    public static final int QueryGameOrderResult = 11;
    public static final int SetGameArchiveResult = 12;

    /**
     * These four format values sit apart from the 1 to 12 result codes, so both kinds can travel
     * in one int without clashing.
     */
    public static final int VoideAD = 50;
    public static final int interAD = 51;
    public static final int bannerAD = 52;
    public static final int splashAD = 53;

    /**
     * This block follows the ad lifecycle order: init, load, video start or error, reward, close.
     */
    public static final int initSuccess = 100;
    public static final int initFailed = 101;
    public static final int loadSuccess = 102;
    public static final int loadFailed = 103;
    public static final int onVideoStart = 104;
    public static final int onVideoError = 105;
    public static final int onRewardVerify = 106;
    public static final int onVideoClosed = 107;

    public static final int FacebookShare = 20;
    public static final int GoogleRating = 21;
}
