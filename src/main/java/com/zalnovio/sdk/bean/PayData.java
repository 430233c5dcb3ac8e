package com.zalnovio.sdk.bean;

import java.io.Serializable;

/**
 * The game's pay request. It is cached as JSON under its SDK order id while the purchase runs,
 * so every field round-trips through fastjson.
 */
public class PayData implements Serializable {
    /** The game's own order number. */
    public String orderNum;
    public String product_id;
    public String product_name;
    public int product_num;
    public String amount;
    public String amount_unit;
    public double amount_usd;
    /** Passed back to the game's server untouched. */
    public String ext;
    /** "inapp" for a one-off product, "subs" for a subscription. */
    public String orderType = "inapp";
    /** Subscription base plan; "" for none. */
    public String basePlanId = "";
    public String site_uid;
    public String notify_url;

    private String sdkOrderId;
    private String payType;

    public String getSdkOrderId() {
        return sdkOrderId;
    }

    public void setSdkOrderId(String sdkOrderId) {
        this.sdkOrderId = sdkOrderId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
