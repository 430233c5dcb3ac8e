// Stand-in for the AppsFlyer SDK's ShareInviteHelper: gives a LinkGenerator for user invites.
package com.appsflyer.share;

import android.content.Context;

public final class ShareInviteHelper {
    public static LinkGenerator generateInviteUrl(Context context) {
        return new LinkGenerator("af_app_invites");
    }

    private ShareInviteHelper() {
    }
}
