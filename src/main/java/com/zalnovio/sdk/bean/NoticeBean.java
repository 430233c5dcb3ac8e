/*
 * Response type whose data describes one notice: title, content, button_text and button_jump, plus
 * type, freq and after_reg_time, all kept as strings.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

import app.ui.BaseResponse;

public class NoticeBean extends BaseResponse {

    public DataBean data;

    public static class DataBean implements Serializable {


        public String button_jump;
        public String title;
        public String content;
        public String after_reg_time;
        public String button_text;
        public String type;
        public String freq;

    }
}
