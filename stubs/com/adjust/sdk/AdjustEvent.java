// Stand-in for the Adjust SDK's event: token, revenue and callback parameters.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    public final String eventToken;
    public Double revenue;
    public String currency;
    public final Map<String, String> callbackParameters = new LinkedHashMap<>();

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    /**
     * Any key or value is kept here, even an empty one; the Adjust SDK rejects empty ones.
     */
    public void addCallbackParameter(String key, String value) {
        callbackParameters.put(key, value);
    }

    @Override
    public String toString() {
        return "AdjustEvent{" + eventToken + ", revenue=" + revenue + " " + currency + ", " + callbackParameters + "}";
    }
}
