// Stand-in for the Play Games Services v2 entry point: keeps the context it is initialized with.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    static Context context;

    private PlayGamesSdk() {
    }

    public static void initialize(Context context) {
        PlayGamesSdk.context = context;
    }
}
