/*
 * Fetches the SDK's server config and spreads it across the SDK's static state. scheduleInit waits
 * 2.5 seconds on the main looper and then calls requestConfig. requestConfig makes sure a device
 * id exists, signs the base parameters and subscribes ConfigCallback to the config request.
 * ConfigCallback then calls applyConfig, which sets Constants, feature flags, service URLs and ad
 * ids, and starts the analytics, attribution, support and Adjust libraries the config enables. The
 * volatile flags here are read by other classes, such as ConsentHelper, after applyConfig has run.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.thinkingdata.analytics.TDAnalytics;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.floatball.floatballview.RollMsgView;
import com.zalnovio.sdk.util.ContextUtil;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.SPUtils;

import java.util.HashMap;
import java.util.UUID;

import net.aihelp.init.AIHelpSupport;

import app.ads.AdLoader;
import support.AIHelpInitCallback;
import support.AIHelpState;
import app.awin.net.SocketSender;
import app.awin.net.ApiServiceHolder;
import app.billing.FirebaseHelper;
import app.billing.GameCenterLogin;
import app.billing.GoogleLogin;
import app.billing.PayManager;
import app.floatball.RollMsgHolder;
import app.net.ServiceManager;
import app.account.RegainConfigCallback;
import app.tracking.AppsFlyerInitListener;
import app.tracking.AppsFlyerTracker;
import app.tracking.DeepLinkListener;
import ads.rewarded.AdmobManager;
import bridge.CallbackNotifier;
import facebook.FacebookLogin;

/**
 * SDK initialization and configuration.
 */
public final class SdkInitializer {
    /**
     * applyConfig sets roleReportEnabled, clientAdReportEnabled, crashLogEnabled and umpEnabled to
     * true only when their config field equals 1.
     */
    public static volatile boolean roleReportEnabled;
    public static volatile boolean clientAdReportEnabled;
    /**
     * applyConfig only ever sets this true, when the config carries an AdMob block, so a later
     * config without that block leaves it true.
     */
    public static volatile boolean admobEnabled;
    /**
     * Set true the same way, when a MAX block is present.
     */
    public static volatile boolean maxEnabled;
    public static volatile boolean crashLogEnabled;
    public static volatile boolean umpEnabled;
    /**
     * When set, gameReport blanks serverId and roleId before reporting. Nothing in the config sets
     * it, so it stays false.
     */
    public static volatile boolean clearRoleInfo;
    /**
     * Counts requestConfig retries after a failed config request. ConfigCallback resets it to 0 on success
     * and allows one retry.
     */
    public static volatile int retryCount;

    /**
     * Schedules SDK initialization.
     */
    public static void scheduleInit() {
        MainLooper.getInstance().postDelayed(() -> {
            // The automatic first request shows no errors and chains no regain callback.
            requestConfig(false, null);
        }, 2500L);
    }

    /**
     * Returns without a request when the activity is destroyed. Otherwise success and failure both
     * go to ConfigCallback, which may call this method again to retry.
     */
    public static void requestConfig(final boolean showError, final RegainConfigCallback regainConfigCallback) {
        final Activity activity = AwInSDK.mActivity;
        if (ContextUtil.isDestroy(activity)) {
            return;
        }
        // OAID is checked and set under the DeviceIdFetcher class lock. Once a random id has been
        // used, OAID_IS_RANDOM_CREATE stays true, so each later call re-saves the same stored id
        // and notifies the device-id listeners again.
        synchronized (DeviceIdFetcher.class) {
            if (Kits.Empty.check(Constants.OAID) || Constants.OAID_IS_RANDOM_CREATE) {
                Constants.OAID_IS_RANDOM_CREATE = true;
                String randomId = SPUtils.getRandomId();
                if (Kits.Empty.check(randomId)) {
                    randomId = UUID.randomUUID().toString();
                    // The first eight characters of the UUID are replaced by an eight-character
                    // prefix. A 36-character UUID keeps its last 28 characters, so the id is still
                    // 36 long.
                    if (randomId.length() > 8) {
                        randomId = "awsdksdk" + randomId.substring(8);
                    }
                }
                SPUtils.setRandomId(randomId);
                Constants.OAID = randomId;
                CallbackNotifier.notifyDeviceId();
                LogTool.e("设备码为空：随机生成：" + randomId);
            }
        }
        HashMap baseParamsMap = HttpUtil.getBaseParamsMap();
        // The sign is the MD5 of the parameters sorted by key and joined by getParamStr, with
        // APP_KEY appended. It goes into the same map only after that string is built, so it does
        // not sign itself.
        baseParamsMap.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(baseParamsMap)) + Constants.APP_KEY));
        // ConfigCallback gets the caller's showError and regain callback, plus the activity
        // captured at the start of this method.
        ApiServiceHolder.getBaseApi().getSdkConfig(baseParamsMap).compose(ServiceManager.resultTransformer()).compose(ServiceManager.schedulerTransformer())
                .subscribe(new ConfigCallback(regainConfigCallback, activity, showError));

    }

    /**
     * Applies SDK configuration from server.
     */
    public static void applyConfig(final SdkConfigBean.DataBean dataBean) {
        // Runs after each successful config, and again with a saved config when a request fails,
        // so it can run more than once. The ThinkingData and AppsFlyer starts are guarded by
        // flags, while most other fields are simply overwritten.
        EventTracker.saveDeviceEvent("app_init_success");
        // ConfigCallback reads this right after this method returns to decide whether the privacy
        // dialog opens.
        Constants.IS_SHOW_FIRST_START_DIALOG = dataBean.is_privacy_modal == 1;
        AccountManager.isSdkReady = true;
        Constants.LOGIN_TYPE_LIST1 = dataBean.login_type;
        Constants.PAY_TYPE_LIST.add("PAY_GOOGLE");
        Constants.KEFU_BEAN = dataBean.kefu;
        // The support dialog is offered only when a kefu block exists and at least one of its fb,
        // email or phone fields is non-empty.
        Constants.IS_SHOW_SERVICE_DIALOG =
                Constants.KEFU_BEAN != null && (!Kits.Empty.check(Constants.KEFU_BEAN.fb)
                        || !Kits.Empty.check(
                        Constants.KEFU_BEAN.email)
                        || !Kits.Empty.check(
                        Constants.KEFU_BEAN.phone));
        Constants.CHANNEL_ID = Kits.Package.getAppMetaData("AW_CHANNEL_ID");
        Intent intent = AwInSDK.mActivity.getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                // The awattrparam value from a launch link is stored with SPUtils.setDeepAttr. A
                // launch without that parameter leaves any stored value in place.
                String queryParameter = data.getQueryParameter("awattrparam");
                if (queryParameter != null) {
                    LogTool.d("Intent urlParameter = " + queryParameter);
                    SPUtils.setDeepAttr(queryParameter);
                }
            }
        }
        SPUtils.getDeepAttr();
        if (AwInSDK.awInitListener != null) {
            AwInSDK.awInitListener.initSDKSuccess(Constants.CHANNEL_ID);
        }
        Constants.LINK_DATA_LIST = dataBean.link;
        // Only the Agreement, Privacy and Float (the float ball's page) keys are used. Entries with
        // an empty key or url are skipped, and a later duplicate key wins.
        if (!Kits.Empty.check(Constants.LINK_DATA_LIST)) {
            for (SdkConfigBean.DataBean.LinkBean next : Constants.LINK_DATA_LIST) {
                String key = next.key;
                if (Kits.Empty.check(key)) {
                    continue;
                }
                String url = next.url;
                if (!Kits.Empty.check(url)) {
                    if (key.equals("Agreement")) {
                        Constants.AGREEMENT_URL = url;
                    } else if (key.equals("Privacy")) {
                        Constants.PRIVACY_URL = url;
                    } else if (key.equals("Float")) {
                        FloatBallHelper.FLOAT_URL = url;
                        FloatBallHelper.isShowFloat = true;
                    }
                }
            }
        }
        // Without a domain block, the current base URLs are kept.
        SdkConfigBean.DataBean.DomainBean domainBean = dataBean.domain;
        if (domainBean != null) {
            ApiServiceHolder.userUrl = domainBean.API_BASE_URL_PHP;
            ApiServiceHolder.gameUrl = domainBean.PAY_URL;
            ApiServiceHolder.payUrl = domainBean.EVENT_URL_V3;
            ApiServiceHolder.shareUrl = domainBean.SDK_REPORT_URL;
        }
        // When a dc block exists, its alias replaces the top-level alias, even if that alias is
        // null.
        Constants.GAME_ALIAS = dataBean.alias;
        SdkConfigBean.DataBean.DCBean dcBean = dataBean.dc;
        if (dcBean != null) {
            Constants.GAME_ALIAS = dcBean.alias;
        }
        SdkConfigBean.DataBean.PayNoBean payNoBean = dataBean.pay_no;
        if (payNoBean != null) {
            PayManager.payCode = payNoBean.google;
        }
        SdkConfigBean.DataBean.TDBean tdBean = dataBean.thinking;
        // A thinking block without its client starts nothing, as a missing block does.
        if (tdBean != null && tdBean.shushu != null) {
            SdkConfigBean.DataBean.TDBean.TDclient tdClient = tdBean.shushu;
            String appId = tdClient.APPID;
            String serverUrl = tdClient.SERVER_URL;
            // The analytics SDK starts at most once per process, and thinkingDisabled ends up false
            // either way.
            if (!SdkFlags.thinkingInitialized) {
                SdkFlags.thinkingInitialized = true;
                SdkFlags.thinkingDisabled = false;
                TDAnalytics.init(AwInSDK.mApplication, appId, serverUrl);
                TDAnalytics.enableLog(true);
                TDAnalytics.enableThirdPartySharing(261);
                TDAnalytics.getDistinctId();
                TDAnalytics.enableAutoTrack(51);
            }
            SdkFlags.thinkingDisabled = false;
        }
        SdkConfigBean.DataBean.AFBean afBean = dataBean.af;
        if (afBean != null) {
            // The invite template and deep-link listener are set whenever share_template_id is
            // present, even on runs where AppsFlyer is already started or has no key.
            if (!Kits.Empty.check(afBean.share_template_id)) {
                AppsFlyerLib.getInstance().setAppInviteOneLink(afBean.share_template_id);
                AppsFlyerLib.getInstance().subscribeForDeepLink(new DeepLinkListener());
            }
            String android_key = afBean.android_key;
            // AppsFlyer starts at most once. An empty key sets disabled but leaves initialized
            // false, so a later config with a key can still start it. disabled then stays true
            // and the bootstrap event is skipped.
            if (!AppsFlyerTracker.initialized) {
                if (Kits.Empty.check(android_key)) {
                    AppsFlyerTracker.disabled = true;
                } else {
                    AppsFlyerTracker.initialized = true;
                    // OAID here is the id set up by requestConfig, which is random when the device gave
                    // none.
                    AppsFlyerLib.getInstance().setCustomerUserId(Constants.OAID);
                    AppsFlyerLib.getInstance().init(android_key, new AppsFlyerInitListener(), AwInSDK.mActivity);
                    LogTool.d("AppsFlyer uid：" + AppsFlyerLib.getInstance().getAppsFlyerUID(AwInSDK.mActivity));
                    // Ad revenue tracking is set up only on the run that starts AppsFlyer.
                    AppsFlyerAdRevenue.initialize(new AppsFlyerAdRevenue.Builder(AwInSDK.mActivity.getApplication()).build());
                    AppsFlyerLib.getInstance().setDebugLog(true);
                    AppsFlyerLib.getInstance().start(AwInSDK.mActivity);
                    if (AppsFlyerTracker.disabled) {
                        LogTool.d("启动、激活上报失败，AF未启用");
                    } else {
                        AppsFlyerTracker.trackEvent("bootstrap", new HashMap<>());
                    }
                }
            }
        }
        SdkConfigBean.DataBean.AiHelpBean aiHelpBean = dataBean.ai_help;
        if (aiHelpBean != null) {
            String app_key = aiHelpBean.app_key;
            String aiDomain = aiHelpBean.domain;
            String android_app_id = aiHelpBean.android_app_id;
            // AIHelp starts only when app_key, domain and android_app_id are all non-empty;
            // otherwise it is marked disabled. A config without an ai_help block changes neither.
            if (!Kits.Empty.check(app_key) && !Kits.Empty.check(aiDomain) && !Kits.Empty.check(android_app_id)) {
                AIHelpSupport.init(AwInSDK.mActivity.getApplicationContext(), app_key, aiDomain, android_app_id, "");
                AIHelpSupport.setOnAIHelpInitializedCallback(new AIHelpInitCallback());
            } else {
                AIHelpState.disabled = true;
            }
        }
        SdkConfigBean.DataBean.AdjustBean adjustBean = dataBean.adjust;
        if (adjustBean != null) {
            // The event tokens are set before initialize is called with apptoken.
            // eventTokenOverrides is taken from dc whether or not a client block exists, and
            // becomes null when dc is absent.
            SdkConfigBean.DataBean.AdjustBean.ClientBean clientBean = adjustBean.client;
            if (clientBean != null) {
                AdjustTracker.startEventToken = clientBean.bootstrap;
                AdjustTracker.registerEventToken = clientBean.reg;
                AdjustTracker.loginEventToken = clientBean.login;
                AdjustTracker.purchaseEventToken = clientBean.charge_ok;
                AdjustTracker.adRevenueEventToken = clientBean.event_new_pay;
                AdjustTracker.adRewardEventToken = clientBean.ad_reward;
                AdjustTracker.initialize(clientBean.apptoken);
            }
            AdjustTracker.eventTokenOverrides = adjustBean.dc;
        }
        SdkConfigBean.DataBean.LoginParamBean loginParamBean = dataBean.login_param;
        if (loginParamBean != null) {
            GoogleLogin.GoogleServerClientId = loginParamBean.googleServerClientId;
            GameCenterLogin.googlePlayClientId = loginParamBean.googlePlayClientId;
        }
        // Stored as given; ConsentHelper starts Mobile Ads on its rewarded path only when this is
        // non-empty.
        Constants.CONFIG_AD_IDS = dataBean.channel_ad;
        SdkConfigBean.DataBean.AdBean adBean = dataBean.channel_ads;
        // Each network's ad id lists are replaced only when that network's block is present, and
        // these blocks also set the enable flags ConsentHelper reads.
        if (adBean != null) {
            SdkConfigBean.DataBean.AdBean.admobBean admobConfig = adBean.admob;
            SdkConfigBean.DataBean.AdBean.maxBean maxConfig = adBean.max;
            if (admobConfig != null) {
                LogTool.d("admobBean--- !=null");
                admobEnabled = true;
                AdmobManager.rewardedAdIds = admobConfig.rewardedAd;
                AdmobManager.interstitialAdIds = admobConfig.interstitialAd;
                AdmobManager.bannerAdIds = admobConfig.bannerAd;
            }
            if (maxConfig != null) {
                maxEnabled = true;
                LogTool.d("maxBean--- !=null");
                AdLoader.rewardedIds = maxConfig.rewardedAd;
                AdLoader.interstitialIds = maxConfig.interstitialAd;
                AdLoader.bannerIds = maxConfig.bannerAd;
                AdLoader.openAdIds = maxConfig.appOpenAd;
            }
        }
        // These switches are true only when their field equals 1; any other value turns them off.
        FirebaseHelper.enabled = dataBean.is_firebase == 1;
        FacebookLogin.loginEnabled = dataBean.is_facebook == 1;
        Constants.FACEBOOK_PERMISSION = dataBean.fb_user_permission;
        AccountManager.jumpLogin = dataBean.jump_login == 1;
        AccountManager.jumpLoginType = dataBean.jump_login_type;
        // ConfigCallback reads this to decide whether the authorization dialog opens.
        Constants.IS_SHOW_EAST_ASIA_AUTH = dataBean.is_vietnam_audit == 1;
        roleReportEnabled = dataBean.is_role_report == 1;
        clientAdReportEnabled = dataBean.is_client_ad_report == 1;
        crashLogEnabled = dataBean.is_crash_log == 1;
        umpEnabled = dataBean.is_ump == 1;
        // LogTool debug output follows is_socket_log.
        LogTool.isDebug = dataBean.is_socket_log == 1;
        FloatBallHelper.get().init();
        RollMsgHolder rollMsgHolder = RollMsgHolder.instance;
        Activity mActivity = AwInSDK.mActivity;
        // The roll-message view needs a live activity; when the activity is destroyed, the holder
        // keeps its previous view.
        if (!ContextUtil.isDestroy(mActivity)) {
            rollMsgHolder.rollMsgView = new RollMsgView(mActivity);
        }
        // Upload scheduling comes last, after every setting above is in place.
        SocketSender.scheduleUploads(dataBean);
    }

    private SdkInitializer() {
    }
}
