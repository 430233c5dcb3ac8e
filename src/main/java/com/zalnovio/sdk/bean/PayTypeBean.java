/*
 * Response type whose data holds pay_type, a list of payment type names as strings.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.List;

import app.ui.BaseResponse;

public class PayTypeBean extends BaseResponse {

    public DataBean data;

    public static class DataBean implements Serializable {
        public List<String> pay_type;
    }
}
