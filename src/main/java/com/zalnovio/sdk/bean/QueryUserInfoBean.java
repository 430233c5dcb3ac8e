/*
 * Response type whose data reports binding flags, certification, adult status, age, sex,
 * birth_date and left_play_time; every field except birth_date and msg is an int.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

import app.ui.BaseResponse;

public class QueryUserInfoBean extends BaseResponse {

    public DataBean data;

    public static class DataBean implements Serializable {

        public int is_bind_mobile;
        public String birth_date;
        public int is_adult;
        public int sex;
        public String msg;
        public int age;
        public int is_bind_facebook;
        public int left_play_time;
        public int is_bind_google;
        public int is_cert;

    }
}
