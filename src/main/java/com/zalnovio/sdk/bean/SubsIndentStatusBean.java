/*
 * Response type whose data is a list of entries, each giving item_id, start_time, end_time,
 * subs_status and deduct_status as strings.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.List;

import app.ui.BaseResponse;

public class SubsIndentStatusBean extends BaseResponse {

    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String start_time;
        public String item_id;
        public String end_time;
        public String subs_status;
        public String deduct_status;


    }
}
