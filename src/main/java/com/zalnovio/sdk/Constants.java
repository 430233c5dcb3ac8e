/*
 * Gathers the SDK's fixed codes and its shared global state in one class. Nested interfaces hold
 * compile-time constants: integer login and logout codes, string platform and payment identifiers,
 * analytics event names, the SDK version string and a set of integer codes under TDTypeApi. The
 * static fields are mutable state written during startup and read elsewhere:
 * SdkBootstrap.initActivity fills the app identity, language and orientation, and initApplication
 * fills CUSTOM_ID. Most of these fields are volatile, so a write is visible to other threads, but
 * nothing here locks, so a read-then-write on one field is not atomic.
 */
package com.zalnovio.sdk;

import com.zalnovio.sdk.bean.LoginResultListBean;
import com.zalnovio.sdk.bean.SdkConfigBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 常量类
 */
public class Constants {

    /**
     * Integer codes for login platforms, numbered 1 to 5, with no guest entry; the string names in
     * LoginType are a separate encoding, so converting between the two needs an explicit mapping.
     */
    public interface LoginTypeApi {
        int FACEBOOK = 1;
        int GOOGLE = 2;
        int EMAIL = 3;
        int VK = 4;
        int GOOGLEPLAY = 5;
    }

    /**
     * 平台名称
     */
    public interface LoginType {
        /**
         * Code compares and passes these values, which need not match the constant name:
         * LOGIN_GOOGLEPLAY holds "LOGIN_GOOGLE_PLAY", with an extra underscore.
         */
        String LOGIN_FACEBOOK = "LOGIN_FACEBOOK";
        String LOGIN_GOOGLE = "LOGIN_GOOGLE";
        String LOGIN_VK = "LOGIN_VK";
        String LOGIN_EMAIL = "LOGIN_EMAIL";
        String LOGIN_GOOGLEPLAY = "LOGIN_GOOGLE_PLAY";
        String LOGIN_VISITOR = "LOGIN_VISITOR"; // 游客登录
    }

    /**
     * Reason codes for a logout. Codes 5 to 9 mark a failed login on one platform but are not
     * offset from LoginTypeApi: SWITCH_GOOGLE is 5 while GOOGLE is 2, and SWITCH_FB is 6 while
     * FACEBOOK is 1, so neither can be computed from the other.
     */
    public interface LogoutType {
        int SWITCH_ACCOUNT = 1; // 切换账号
        int NEED_RELOGIN = 2; // 需要重新登录
        int FROM_GAME = 3; // 是游戏端主动调用
        int DELETE_ACCOUNT = 4;
        int SWITCH_GOOGLE = 5; // 谷歌账号登录失败
        int SWITCH_FB = 6; // FB账号登录失败
        int SWITCH_EMAIL = 7; // EMAIL账号登录失败
        int SWITCH_VK = 8; // VK账号登录失败
        int SWITCH_GOOGLEPLAY = 9; // GOOGLE PLAY账号登录失败
    }

    public interface PayType {
        String PAY_GOOGLE = "PAY_GOOGLE";
    }

    /**
     * LOGIN UI INFO
     */
    public static volatile String AGREEMENT_URL = "";
    /**
     * Both policy URLs start as empty strings rather than null, so string methods called on them
     * before configuration arrives do not throw.
     */
    public static volatile String PRIVACY_URL = "";

    /**
     * SdkBootstrap.initActivity overwrites APP_ID, APP_KEY and CHANNEL_ID with manifest metadata
     * read under AW_APP_ID, AW_APP_KEY and AW_CHANNEL_ID.
     */
    public static volatile String APP_ID = "";
    public static volatile String APP_KEY = "";
    public static volatile String CHANNEL_ID = "";
    /**
     * Starts null and is filled from CHANNEL_ID in initActivity only when Kits.Empty.check reports
     * it empty, so a value set beforehand is kept.
     */
    public static String regChannelId;
    /**
     * Defaults to landscape until initActivity replaces it with the activity's actual orientation.
     */
    public static volatile boolean IS_LANDSCAPE = true;

    public static volatile String GAME_ALIAS = "";
    /**
     * Holds the persistent random id that initApplication either loads through SPUtils or creates
     * and saves; it stays empty until that runs.
     */
    public static String CUSTOM_ID = "";
    public static volatile String ADID = "";
    public static volatile String IMEI = "";
    public static volatile String IMEI2 = "";

    public static volatile String OAID = "";
    public static volatile boolean OAID_IS_RANDOM_CREATE = false;
    public static volatile String LOGO_RES;
    /**
     * Null until initActivity builds it from the default locale.
     */
    public static volatile String LANG;

    /**
     * Fields declared without an initialiser, such as this one, FACEBOOK_PERMISSION,
     * FIREBASE_TOKEN and CONFIG_AD_IDS, start null, so readers must check them before use.
     */
    public static volatile SdkConfigBean.DataBean.KefuBean KEFU_BEAN;
    public static volatile List<String> FACEBOOK_PERMISSION;
    /**
     * These lists start empty rather than null, so they can be iterated before any config is
     * loaded; replacing a whole list is one volatile write, but volatile does not cover changes to
     * the items inside it.
     */
    public static volatile List<String> LOGIN_TYPE_LIST1 = new ArrayList(); // 常用登录方式（不包括游客登录）
    public static volatile List<String> PAY_TYPE_LIST = new ArrayList(); // 支付方式
    public static volatile List<SdkConfigBean.DataBean.LinkBean> LINK_DATA_LIST = new ArrayList(); // 中间图片按钮
    public static volatile String FIREBASE_TOKEN;

    public static volatile List<LoginResultListBean.DataBean> EMAIL_ACCOUNT_LIST = new ArrayList<>();
    public static volatile HashMap<String, String> CONFIG_AD_IDS; // 广告ID

    /**
     * UI-state flags with fixed defaults; of this group, only IS_SHOW_SERVICE_DIALOG starts true.
     */
    public static volatile boolean IS_WINDOW_FOCUS_CHANGED = false; // 是否获取窗口焦点变化了
    public static volatile boolean IS_SHOW_FIRST_START_DIALOG = false; // 是否显示第一次打开游戏弹窗（弹窗点击后不算）
    public static volatile boolean IS_ENTER_GAME_MAIN = false; // 是否真正进入游戏主界面
    public static volatile boolean IS_TD = false;
    public static volatile boolean IS_SHOW_SERVICE_DIALOG = true; // 是否点击了客服按钮
    public static volatile boolean IS_SHOW_EAST_ASIA_AUTH = false;

    /**
     * Analytics event names in two styles: dotted "sys." keys and underscored "app_" keys, with a
     * few ending in "_af". Callers receive the string value, so changing a value renames the
     * reported event, while renaming a constant does not.
     */
    public interface EventKey {
        /**
         * 系统初始化
         */
        String SYS_STARTUP = "sys.startup";

        /**
         * 参数设置成功
         */
        String SYS_ONLINE = "sys.online";

        /**
         * 异常上报
         */
        String SYS_EXCEPTION = "sys.exception";

        /**
         * 支付上报失败
         */
        String SYS_PAYNOTICEFAILED = "sys.paynoticefailed";

        /**
         * SdkBootstrap.initActivity records this event by passing the literal "app_init" rather
         * than this constant, so the two must stay equal.
         */
        String APP_INIT = "app_init";

        String APP_INIT_SUCCESS = "app_init_success";

        // 广告收益
        String EVENT_REPORT_RENENUE = "report_ads_renenue";

        String APP_LOGIN = "app_login";

        // 点击切换后取消
        String APP_SWITCH_ACCOUNT_CANCEL = "app_switch_account_cancel";

        // 支付成功
        String APP_ORDER_OK = "app_order_ok";
        // 支付失败
        String APP_ORDER_FAILED = "app_order_failed";

        //  错误统计
        String APP_GET_SETTING_FAIL = "app_get_setting_fail";

        //  邀请回调
        String AF_EVENT_INVITE_DEEPLINK_FAILED = "invite_deeplink_error_af";

        // 打开公告
        String APP_OPEN_ADV = "app_open_adv";

        // 点开支付
        String APP_SHOW_PAY = "app_show_pay";

        String AF_EVENT_REPORT_FAILED = "report_error_af";

        /**
         * One show event plus one bind event for each of the five platforms in LoginTypeApi.
         */
        String APP_BIND_ACCOUNT_SHOW = "app_bind_account_show";
        String APP_BIND_ACCOUNT_FACEBOOK = "app_bind_account_facebook";
        String APP_BIND_ACCOUNT_GOOGLE = "app_bind_account_google";
        String APP_BIND_ACCOUNT_EMAIL = "app_bind_account_email";
        String APP_BIND_ACCOUNT_VK = "app_bind_account_vk";
        String APP_BIND_ACCOUNT_GOOGLEPLAY = "app_bind_account_google_play";

        // 点击取消
        String APP_UNBIND_ACCOUNT_CANCEL = "app_unbind_account_cancel";

        // 点击确定
        String APP_UNBIND_ACCOUNT_YES = "app_unbind_account_yes";

        // 获取邀请链接
        String APP_SHARE_BIND = "app_share_bind";

        // 请求邀请回调
        String APP_SHARE_INVITE = "app_user_invite";

        // 登录 start
        // 点击游客登录
        String APP_LOGIN_FAST = "app_login_guest";

        // 点击快捷登录
        String APP_LOGIN_QUICK = "app_login_quick";

        // 点击邮箱登录
        String APP_LOGIN_EMAIL_FIRST = "app_login_email_first";

        String APP_LOGIN_EMAIL = "app_login_email";

        // 点击fb登录
        String APP_LOGIN_FACEBOOK = "app_login_facebook";

        // 点击谷歌登录
        String APP_LOGIN_GOOGLE = "app_login_google";

        // 点击vk登录
        String APP_LOGIN_VK = "app_login_vk";

        String APP_LOGIN_GOOGLEPLAY = "app_login_google_play";

        // 快捷登录后重试
        String APP_LOGIN_QUICK_RETRY = "app_login_quick_retry";
        // 登录 end

        // 点击登录按钮后，显示更新弹窗
        String APP_UPDATE_SHOW = "app_update_show";
        // 点击取消
        String APP_UPDATE_CANCEL = "app_update_cancel";
        // 点击去更新
        String APP_UPDATE_START = "app_update_start";

        // 点开要求保存账号弹窗
        String APP_SAVE_PROGRESS_ACCOUNT_FB = "app_save_progress_account_fb";
        // 点击关闭以后
        String APP_SWITCH_ACCOUNT_FB = "app_switch_account_fb";

        /**
         * Following the FB pair above, each platform gets a save-progress event and a switch
         * event, one pair each for Google, Google Play, VK and email.
         */
        String APP_SAVE_PROGRESS_ACCOUNT_GOOGLE = "app_save_progress_account_google";
        String APP_SWITCH_ACCOUNT_GOOGLE = "app_switch_account_google";

        String APP_SAVE_PROGRESS_ACCOUNT_GOOGLEPLAY = "app_save_progress_account_google_play";
        String APP_SWITCH_ACCOUNT_GOOGLEPLAY = "app_switch_account_google_play";

        String APP_SAVE_PROGRESS_ACCOUNT_VK = "app_save_progress_account_vk";
        String APP_SWITCH_ACCOUNT_VK = "app_switch_account_vk";

        String APP_SAVE_PROGRESS_ACCOUNT_EMAIL = "app_save_progress_account_email";
        String APP_SWITCH_ACCOUNT_EMAIL = "app_switch_account_email";

        String APP_CLICK_FLOAT_BALL = "app_click_float_ball";

        String APP_EXIT_SHOW = "app_exit_show";
        String APP_EXIT_YES = "app_exit_yes";
        String APP_EXIT_CANCEL = "app_exit_cancel";
        String APP_CONTACT_SERVICE = "app_contact_service";

        //客服系統-----------------------START
        String APP_CLICK_ROLL_MSG = "app_click_roll_msg";
        String APP_CLOSE_ROLL_MSG = "app_close_roll_msg";
        String APP_UPDATE_CLICK_SHOW_MSG = "app_update_click_show_msg";
        String APP_UPDATE_CLICK_START_CONSULT = "app_update_click_start_consult";
        //-------------------------END

        //banner_start
        String APP_BANNER_NOTICE = "app_banner_notice";
        String APP_BANNER_RANK = "app_banner_rank";
        String APP_SHOW_BANNER_NOTICE = "app_show_banner_notice";
        String APP_SHOW_BANNER_RANK = "app_show_banner_rank";
        //banner_end


        //account_switch/delete_start
        String APP_SWITCH_ACCOUNT = "app_switch_account";
        String APP_DELETE_ACCOUNT = "app_delete_account";

        String APP_SWITCH_ACCOUNT_YES = "app_switch_account_yes";
        String APP_UNBIND_ACCOUNT_FACEBOOK = "app_unbind_account_facebook";
        String APP_UNBIND_ACCOUNT_GOOGLE = "app_unbind_account_google";
        String APP_UNBIND_ACCOUNT_EMAIL = "app_unbind_account_email";
        String APP_UNBIND_ACCOUNT_VK = "app_unbind_account_vk";
        String APP_UNBIND_ACCOUNT_GOOGLEPLAY = "app_unbind_account_google_play";
        String APP_UNBIND_ACCOUNT_TIP_SHOW = "app_unbind_account_tip_show";
        //account_switch/delete_end
        //账号隐私弹窗弹窗
        String APP_SHOW_AGREEMENT_PRIVACY = "app_show_agreement_privacy"; // 根据语言和地区、展示隐私弹窗
        String APP_AGREEMENT_PRIVACY_CLICK_REJECT = "app_agreement_privacy_click_reject"; // 拒绝根据语言和地区、展示隐私弹窗
        String APP_NOTICE_AGREE = "app_notice_agree"; // 同意本版本更新公告


        //账号隐私弹窗结束
        String APP_PAY_USER_OK = "app_pay_user_ok"; // 用户点击请求付款按钮
        String APP_PAY_USER_CANCEL = "app_pay_user_cancel"; // 用户点击了取消支付按钮
        String APP_PAY_START = "app_pay_start"; // 开始发起支付
        String APP_PAY_SUCCESS = "app_pay_success";
        String APP_PAY_CLOSE = "app_pay_close";
        String APP_PAY_FAILED = "app_pay_failed";
        String APP_PAY_CANCEL = "app_pay_cancel";

        String APP_DELETE_ACCOUNT_2RD = "app_delete_account_2rd";
        String APP_DELETE_ACCOUNT_2RD_SUCCESS = "app_delete_account_2rd_success";
    }

    public interface SDKVersionName {
        /**
         * Hard-coded, so it changes only when this source is edited.
         */
        String VERSION_NAME = "2.0.9.1";
    }

    /**
     * Eight distinct integer codes, numbered 1 to 8 in declaration order.
     */
    public interface TDTypeApi {
        int TD_UERSET = 1;
        int TD_SUPERPROPERTIES = 2;
        int TD_USERSETONCE = 3;
        int TD_USERADD = 4;
        int TD_USERUNSET = 5;
        int TD_USERDELETE = 6;
        int TD_USERAPPEND = 7;
        int TD_USERUNIQAPPEND = 8;
    }
}
