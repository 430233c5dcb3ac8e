package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.List;

import app.ui.BaseResponse;

/**
 * Response wrapper whose data holds a list of roll messages. amount is a string.
 */
public class RollMsgBean extends BaseResponse {

    public DataBean data;

    public static class DataBean implements Serializable {


        public List<ListBean> list;

        public static class ListBean implements Serializable {

            public String type;
            public String account;
            public String amount;
            public String id;
        }
    }
}
