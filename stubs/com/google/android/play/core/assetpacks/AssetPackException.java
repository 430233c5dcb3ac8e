// Stand-in for a Play Asset Delivery failure.
package com.google.android.play.core.assetpacks;

public class AssetPackException extends Exception {
    /** The pack is not available to this app. */
    public static final int PACK_UNAVAILABLE = -2;
    private final int errorCode;

    public AssetPackException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
