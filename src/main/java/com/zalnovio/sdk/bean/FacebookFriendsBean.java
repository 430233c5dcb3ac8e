/*
 * Response type whose data is a list of friend entries, each with account, nick_name, avatar and
 * role_name strings plus power and stage ints.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.List;

import app.ui.BaseResponse;

public class FacebookFriendsBean extends BaseResponse {


    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public int power;
        public int stage;
        public String account;
        public String nick_name;
        public String avatar;
        public String role_name;
    }
}
