// Stand-in for the on-device location of an installed asset pack.
package com.google.android.play.core.assetpacks;

public final class AssetPackLocation {
    private final String assetsPath;

    public AssetPackLocation(String assetsPath) {
        this.assetsPath = assetsPath;
    }

    public String assetsPath() {
        return assetsPath;
    }
}
