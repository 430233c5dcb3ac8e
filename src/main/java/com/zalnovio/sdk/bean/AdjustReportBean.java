/*
 * Response type extending BaseResponse whose nested data holds a single channel_id string.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

import app.ui.BaseResponse;

public class AdjustReportBean extends BaseResponse {
    public DataBean data;

    public static class DataBean implements Serializable {
        public String channel_id;
    }
}
