/*
 * Response type holding the SDK configuration: the login and pay type names to offer, and int
 * switches such as is_socket_log and is_firebase. Nested settings are grouped under af, kefu,
 * link, thinking, domain, ai_help, dc, login_param, channel_ads, pay_no and adjust. Every nested
 * class is a plain holder with no logic, so callers read values straight from the parsed tree.
 * Object fields default to null, so callers must handle a missing section.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import app.ui.BaseResponse;

public class SdkConfigBean extends BaseResponse {


    public DataBean data;

    public static class DataBean implements Serializable {

        /**
         * login_type and pay_type hold names as plain strings, not enum values.
         */
        public List<String> login_type;
        public List<String> pay_type;
        public int is_socket_log;
        public int is_privacy_modal;


        public int jump_login;
        public String jump_login_type;
        public int is_crash_log;
        public int is_firebase;
        public int is_client_ad_report;
        public int is_role_report;
        public String country;
        public AFBean af;
        public KefuBean kefu;
        public List<LinkBean> link;
        public TDBean thinking;
        //接口域名
        public DomainBean domain;
        public AiHelpBean ai_help;
        /**
         * A list of permission names kept as strings.
         */
        public List<String> fb_user_permission;
        public DCBean dc;
        public LoginParamBean login_param;
        /**
         * channel_ads is split by ad network and format, while channel_ad below is a flat
         * string-to-string map; the two fields are independent.
         */
        public AdBean channel_ads;
        //广告
        public HashMap<String, String> channel_ad;
        public int is_vietnam_audit;
        public int is_ump;
        public PayNoBean pay_no;
        public int is_facebook;
        public AdjustBean adjust;
        public String alias;


        /**
         * Holds one group of maps per network, admob and max, each with a separate string map for
         * the app open, interstitial, banner and rewarded formats.
         */
        public static class AdBean implements Serializable {


            public admobBean admob;
            public maxBean max;
            public static class maxBean implements Serializable {

                public HashMap<String, String>  appOpenAd;
                public HashMap<String, String>  interstitialAd;
                public HashMap<String, String>  bannerAd;
                public HashMap<String, String>  rewardedAd;

            }
            public static class admobBean implements Serializable {

                public HashMap<String, String>  appOpenAd;
                public HashMap<String, String>  interstitialAd;
                public HashMap<String, String>  bannerAd;
                public HashMap<String, String>   rewardedAd;

            }

        }
        public static class LoginParamBean implements Serializable {

            public String googlePlayClientId;
            public String googleServerClientId;

        }
        /**
         * dc is a free-form string map, while client holds one string per event key plus apptoken.
         */
        public static class AdjustBean implements Serializable {

            public HashMap<String, String>  dc;
            public ClientBean client;
            public static class ClientBean implements Serializable{

                public String ad_reward;
                public String apptoken;
                public String charge_ok;
                public String event_new_pay;
                public String first_change_ok;
                public String reg;
                public String charge_page;
                public String ad_revenue;
                public String bootstrap;
                public String retaine2;
                public String login;
            }
        }
        /**
         * Holds one int per key, each 0 unless set.
         */
        public static class PayNoBean implements Serializable {

            public int google;
            public int mc;
            public int rp;
            public int ppal;
            public int vp;
            public int gp;
        }
        public static class AiHelpBean implements Serializable{

            public String android_app_id;
            public String domain;
            public String h5_app_id;
            public String app_key;
        }

        public static class DCBean implements Serializable{

            public String alias;
            public String key;
        }

        /**
         * Holds one address string per uppercase field name, each null until assigned.
         */
        public static class DomainBean implements Serializable{

            public String EVENT_URL_V3;
            public String PAY_URL;
            public String CHANNEL_REPORT;
            public String SDK_REPORT_URL;
            public String EVENT_URL;
            public String API_BASE_URL_PHP;
            public String API_BASE_URL_GO;
        }
        public static class KefuBean implements Serializable{
            public String email;
            public String phone;
            public String fb;
        }
        public static class LinkBean implements Serializable{

            public String url;
            public String name;
            public String key;
        }
        /**
         * Shaped like AdjustBean: dc is a string map, and shushu holds the APPID and SERVER_URL
         * pair.
         */
        public static class TDBean implements Serializable{

            public HashMap<String, String>  dc;
            public TDclient shushu;
            public static class TDclient implements Serializable {

                public String APPID;
                public String SERVER_URL;
            }


        }

        public static class AFBean implements Serializable{

            public String android_key;
            public String share_template_id;
        }


    }
}
