/*
 * Response type whose data lists entries of img_normal and jump_url, each with an isShow flag that
 * starts false.
 */
package com.zalnovio.sdk.bean;

import java.util.List;

import app.ui.BaseResponse;

public class RankingBean extends BaseResponse {


    public List<DataBean> data;

    public static class DataBean {

        public String jump_url;
        public String img_normal;
        public boolean isShow;
    }
}
