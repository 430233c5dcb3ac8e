// Stand-in for the AppsFlyer ad-revenue connector's mediation network names.
package com.appsflyer.adrevenue.adnetworks.generic;

public enum MediationNetwork {
    googleadmob, applovinmax
}
