/*
 * Response type whose data holds share_title, share_img and share_desc, each as a string.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

import app.ui.BaseResponse;

public class ShareInfoBean extends BaseResponse {

    public DataBean data;

    public static class DataBean implements Serializable {


        public String share_title;
        public String share_img;
        public String share_desc;
    }
}
