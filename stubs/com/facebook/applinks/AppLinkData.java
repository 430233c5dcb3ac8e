// Stand-in for the Facebook SDK's AppLinkData. There is no server here to ask for a deferred link:
// the handler gets the link a test has put in `deferred` (null when none), once.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public final class AppLinkData {
    public static AppLinkData deferred;
    private final Uri targetUri;

    public AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
        AppLinkData data;
        synchronized (AppLinkData.class) {
            data = deferred;
            deferred = null;
        }
        handler.onDeferredAppLinkDataFetched(data);
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
