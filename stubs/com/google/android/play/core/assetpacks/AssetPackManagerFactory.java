// Stand-in for the Play Asset Delivery manager factory.
package com.google.android.play.core.assetpacks;

import android.content.Context;

public final class AssetPackManagerFactory {
    private AssetPackManagerFactory() {
    }

    public static AssetPackManager getInstance(Context context) {
        return new AssetPackManager(context);
    }
}
