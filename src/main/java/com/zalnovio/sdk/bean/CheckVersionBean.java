/*
 * Response type whose data describes an update: version_name, update_info and update_url as
 * strings, and update_type and notice_mode as raw ints.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

import app.ui.BaseResponse;

public class CheckVersionBean extends BaseResponse {

    public DataBean data;

    public static class DataBean implements Serializable {

        public String version_name;
        public String update_info;
        public String update_url;
        public int update_type;
        public int notice_mode;

    }
}
