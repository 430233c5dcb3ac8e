/*
 * Response type whose data is a list of accounts, each with token, type, binding flags, age and
 * certification fields, and provider nicknames. Unlike LoginResultBean.DataBean, pwd and
 * new_user_pwd are ordinary fields here, so Java serialization keeps them.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.List;

import app.ui.BaseResponse;

public class LoginResultListBean extends BaseResponse {


    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String type;
        public String pwd;
        public String account;
        public int new_user;
        public int age;
        public String token;
        public String show_account;
        public String nick_name;
        public int left_play_time;
        public int online_time;
        public String new_user_pwd;
        public int sex;
        public int new_game_user;
        public int is_bind_facebook;
        public int is_bind_google;
        public int is_bind_mobile;
        public long new_game_user_regtime;
        public String mobile;
        /**
         * is_cert is a String here, while QueryUserInfoBean keeps it as an int.
         */
        public String is_cert;
        public String birth_date;
        public int is_bind_email;
        public int is_adult;
        public String union_id;
        public String alias;
        public String open_id;
        public EmailBean email;
        public GoogleBean google;
        public String msg;

        /**
         * Plain setter for the public isBind field, which callers can also assign directly.
         */
        public void setBind(boolean bind) {
            isBind = bind;
        }
        public boolean isBind;

        /**
         * isAdd has no accessor and starts false.
         */
        public boolean isAdd;
        public FacebookBean facebook;


        public static class EmailBean implements Serializable {

            public String address;
        }
        public static class GoogleBean implements Serializable {

            public String nickname;
        }
        public static class FacebookBean implements Serializable {

            public String nickname;
        }
    }
}
