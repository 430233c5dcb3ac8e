// Stand-in for the AppsFlyer ad-revenue connector: keeps and logs the revenue it is given.
package com.appsflyer.adrevenue;

import android.app.Application;
import android.util.Log;

import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Map;

public class AppsFlyerAdRevenue {
    public static AppsFlyerAdRevenue instance;
    /** Revenue logged so far, each as {network, mediation network, currency, revenue, extra parameters}. */
    public static final List<Object[]> loggedRevenue = new ArrayList<>();

    public final Application application;

    AppsFlyerAdRevenue(Application application) {
        this.application = application;
    }

    public static void initialize(AppsFlyerAdRevenue adRevenue) {
        instance = adRevenue;
    }

    /**
     * Revenue is only logged and kept in loggedRevenue; unlike the connector, nothing is sent to
     * AppsFlyer.
     */
    public static void logAdRevenue(String monetizationNetwork, MediationNetwork mediationNetwork, Currency currency,
                                    Double revenue, Map<String, String> additionalParameters) {
        Log.d("AppsFlyerAdRevenue", monetizationNetwork + " " + mediationNetwork + " " + revenue + " " + currency);
        synchronized (loggedRevenue) {
            loggedRevenue.add(new Object[]{monetizationNetwork, mediationNetwork, currency, revenue, additionalParameters});
        }
    }

    public static class Builder {
        private final Application application;

        public Builder(Application application) {
            this.application = application;
        }

        public AppsFlyerAdRevenue build() {
            return new AppsFlyerAdRevenue(application);
        }
    }
}
