/*
 * Response type whose data keeps payment result fields under uppercase names. RET and UID are
 * ints, AMOUNT_USD is a double and the other amounts are strings, alongside a lowercase jump_url.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

import app.ui.BaseResponse;

public class PayResultBean extends BaseResponse{

    public DataBean data;

    public static class DataBean implements Serializable{

        public int RET;
        public String MSG;
        public String APP_ID;
        public String ORDER_NO;
        public String AMOUNT_RATE;
        public String AMOUNT_UNIT;
        public int UID;
        public String AMOUNT;
        public String SITE_UID;
        public String CHANNEL;
        public String ITEM_ID;
        public String ITEM_NAME;
        public double AMOUNT_USD;
        public String jump_url;

    }
}
