// Stand-in for the Adjust SDK's ad revenue record: plain fields.
package com.adjust.sdk;

/**
 * Keeps each value exactly as set, checking none; source is fixed by the constructor, and toString
 * omits unit and placement.
 */
public class AdjustAdRevenue {
    public final String source;
    public Double revenue;
    public String currency;
    public String adRevenueNetwork;
    public String adRevenueUnit;
    public String adRevenuePlacement;

    public AdjustAdRevenue(String source) {
        this.source = source;
    }

    public void setRevenue(Double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setAdRevenueNetwork(String network) { this.adRevenueNetwork = network; }

    public void setAdRevenueUnit(String unit) { this.adRevenueUnit = unit; }

    public void setAdRevenuePlacement(String placement) { this.adRevenuePlacement = placement; }

    @Override
    public String toString() {
        return "AdjustAdRevenue{" + source + ", " + revenue + " " + currency + ", " + adRevenueNetwork + "}";
    }
}
