// Stand-in for the AppsFlyer SDK's deep link: the link's parameters as a click event.
package com.appsflyer.deeplink;

import org.json.JSONObject;

import java.util.Map;

public final class DeepLink {
    private final JSONObject clickEvent;
    private final boolean deferred;

    public DeepLink(Map<String, String> params, boolean deferred) {
        this.clickEvent = new JSONObject(params);
        this.deferred = deferred;
    }

    public JSONObject getClickEvent() { return clickEvent; }

    public String getStringValue(String key) { return clickEvent.optString(key, null); }

    public String getDeepLinkValue() { return getStringValue("deep_link_value"); }

    public Boolean isDeferred() { return deferred; }

    @Override
    public String toString() { return clickEvent.toString(); }
}
