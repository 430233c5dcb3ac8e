// Stand-in for the AppLovin MAX ad: the unit id, format, placement and revenue it was made with.
// The stand-in ads are made with nextRevenue and nextNetworkName, which a caller may set.
package com.applovin.mediation;

public final class MaxAd {
    public static volatile double nextRevenue = 0d;
    public static volatile String nextNetworkName = "AppLovin";

    private final MaxAdFormat format;
    private final String adUnitId;
    private final String networkName;
    private final double revenue;
    private final String placement;

    public MaxAd(MaxAdFormat format, String adUnitId, String networkName, double revenue, String placement) {
        this.format = format;
        this.adUnitId = adUnitId;
        this.networkName = networkName;
        this.revenue = revenue;
        this.placement = placement;
    }

    public MaxAdFormat getFormat() { return format; }

    public String getAdUnitId() { return adUnitId; }

    public String getNetworkName() { return networkName; }

    public double getRevenue() { return revenue; }

    public String getPlacement() { return placement; }

    @Override
    public String toString() {
        return "MaxAd{" + format + ", " + adUnitId + ", " + networkName + ", revenue=" + revenue + ", placement=" + placement + "}";
    }
}
