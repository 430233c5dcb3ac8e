// Stand-in for the AppsFlyer SDK's deep-link listener interface.
package com.appsflyer.deeplink;

public interface DeepLinkListener {
    void onDeepLinking(DeepLinkResult result);
}
