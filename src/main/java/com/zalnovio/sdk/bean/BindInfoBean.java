/*
 * Response type extending BaseResponse; its data object carries bind_result and extra_info, both
 * kept as strings.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

import app.ui.BaseResponse;

public class BindInfoBean extends BaseResponse {


    public DataBean data;

    public static class DataBean implements Serializable {

        public String bind_result;
        public String extra_info;
    }
}
