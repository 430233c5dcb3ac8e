/*
 * Response type whose data is a list, one entry per type string with its is_bind value kept as an
 * int.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.List;

import app.ui.BaseResponse;

public class BindListBean extends BaseResponse {


    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String type;
        public int is_bind;
    }
}
