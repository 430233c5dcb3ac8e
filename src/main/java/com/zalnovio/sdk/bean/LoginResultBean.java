/*
 * Parsed login response. Its data holds the account, token and login type, the is_bind_* flags and
 * per-provider objects, the last login, and ad attribution fields. Each DataBean built through a
 * constructor starts with attrId from SPUtils.getDeepAttr() and reloadType set to "1" rather than
 * null. SPUtils.getUserInfo() returns this DataBean type, and ReportBodyBean and SocketReportData
 * copy its account into their openid.
 */
package com.zalnovio.sdk.bean;

import com.zalnovio.sdk.util.SPUtils;

import java.io.Serializable;

import app.ui.BaseResponse;

public class LoginResultBean extends BaseResponse {
    public DataBean data;

    public static class DataBean implements Serializable {

        public String account;
        public String token;
        public String type;
        /**
         * pwd and new_user_pwd are transient, so the stored user list never holds a password.
         */
        public transient String pwd;
        public int new_user;
        public transient String new_user_pwd;

        public int is_bind_mobile;
        public int is_bind_google;
        public int is_bind_google_play;
        public int is_bind_facebook;
        public int is_bind_email;
        public int is_bind_vk;
        public String show_account;
        /**
         * These nested objects each hold only a nickname, except FacebookBean, which adds avatar,
         * and EmailBean, which holds address instead.
         */
        public GooglePlayBean google_play;
        public FacebookBean facebook;
        public VKBean vk;
        public GoogleBean google;
        public EmailBean email;
        public String mobile;
        public LastLoginBean last_login;
        public int online_time;
        public int new_game_user;
        /**
         * Kept as a long, while the neighbouring counters and flags are ints.
         */
        public long new_game_user_regtime;

        public  String attrId;
        public  String ad_site;
        public  String ad_material_id;
        public  String ad_creative_id;
        public  String ad_plan_id;
        public  String ad_account_id;
        public  String ad_platform;
        public  String msg;
        public  String reloadType = "1";
        public  String reg_channel_id;

        {
            // Runs on every constructor call before any constructor body, so attrId holds the
            // current SPUtils.getDeepAttr() value until something assigns it.
            attrId = SPUtils.getDeepAttr();
        }

        public static class GooglePlayBean implements Serializable {
            public String nickname;

        }

        public static class FacebookBean implements Serializable {
            public String avatar;
            public String nickname;

        }

        public static class VKBean implements Serializable {
            public String nickname;

        }

        public static class GoogleBean implements Serializable {
            public String nickname;

        }

        public static class EmailBean implements Serializable {
            public String address;

        }

        public static class LastLoginBean implements Serializable {
            public String nickname;
            public String login_type;

        }
    }
}
