/*
 * Response type whose data is a list of entries, each tying a type and url to a channelId, a
 * packageName and boxed Integer id and gameId.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.List;

import app.ui.BaseResponse;

public class PrivacyAndRegBean extends BaseResponse {

    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String type;
        public String channelId;
        public Integer id;
        public Integer gameId;
        public String packageName;
        public String url;

    }
}
