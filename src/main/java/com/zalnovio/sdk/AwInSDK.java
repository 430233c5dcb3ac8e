/*
 * Public entry point of the SDK. The game calls methods on the singleton, and each method logs the
 * call and hands the work to a login, billing, ad, analytics, support or network helper. Results
 * come back asynchronously through listeners the game registers in the static fields below. Each
 * kind of listener has one slot, so registering another replaces the earlier one. Server requests
 * are built as parameter maps signed with an MD5 over the key-sorted map plus the app key, while
 * game data and config go out through SocketSender as typed reports. Google sign-in, Facebook and
 * VK results are only read when the host forwards onActivityResult here.
 */
package com.zalnovio.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import cn.thinkingdata.analytics.TDAnalytics;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.applovin.sdk.AppLovinSdk;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.bean.AdType;
import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.bean.GameReportData;
import com.zalnovio.sdk.bean.PayData;
import com.zalnovio.sdk.bean.ReportBodyBean;
import com.zalnovio.sdk.bean.SocketToHttpCofigBean;
import com.zalnovio.sdk.bean.SocketToHttpConfigBodyBean;
import com.zalnovio.sdk.bean.SocketToHttpInfoBean;
import com.zalnovio.sdk.bean.SocketToHttpInfoBodyBean;
import com.zalnovio.sdk.callback.AIHelpMessageCount;
import com.zalnovio.sdk.callback.AdInitListener;
import com.zalnovio.sdk.callback.AuditVersionListner;
import com.zalnovio.sdk.callback.AwAdListener;
import com.zalnovio.sdk.callback.AwInitListener;
import com.zalnovio.sdk.callback.AwPrivacyListener;
import com.zalnovio.sdk.callback.BannerAdListener;
import com.zalnovio.sdk.callback.DeviceIdListener;
import com.zalnovio.sdk.callback.EmailVerifyCodeCallback;
import com.zalnovio.sdk.callback.ExchangeGamePropCallback;
import com.zalnovio.sdk.callback.ExitListener;
import com.zalnovio.sdk.callback.FacebookFriendsCallback;
import com.zalnovio.sdk.callback.FacebookShareCallback;
import com.zalnovio.sdk.callback.GameConfigDataCallback;
import com.zalnovio.sdk.callback.GameIndentListener;
import com.zalnovio.sdk.callback.GameUserDataCallback;
import com.zalnovio.sdk.callback.InquireLisener;
import com.zalnovio.sdk.callback.InterstitialAdListener;
import com.zalnovio.sdk.callback.LoginListener;
import com.zalnovio.sdk.callback.MessageReceivedListener;
import com.zalnovio.sdk.callback.OpenAdListener;
import com.zalnovio.sdk.callback.PayFinishListener;
import com.zalnovio.sdk.callback.PayListener;
import com.zalnovio.sdk.callback.RefreshTokenFailListener;
import com.zalnovio.sdk.callback.ReviewListener;
import com.zalnovio.sdk.callback.RewardedAdListener;
import com.zalnovio.sdk.callback.SaveGameConfigDataCallback;
import com.zalnovio.sdk.callback.SaveUserGameDataCallback;
import com.zalnovio.sdk.callback.SubsIndentListener;
import com.zalnovio.sdk.util.ClickUtils;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.SystemBarUtil;
import com.zalnovio.sdk.util.ToastUtil;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.RemoteMessage;
import com.snail.antifake.jni.EmulatorDetectUtil;
import com.vk.api.sdk.VK;

import app.account.AccountManageDialog;
import app.account.BindListCallback;
import app.account.DeleteAccountTipDialog;
import app.account.EmailLoginDialog;
import app.account.LoginDialog;
import app.account.SwitchAccountDialog;
import app.account.TipDialog;
import app.account.UnbindAccountDialog;

import app.ads.AdLoader;
import app.ads.BannerRevenueListener;
import app.ads.BannerState;

import app.awin.net.SocketSender;
import app.awin.net.ApiServiceHolder;
import app.awin.net.FacebookFriendsResultCallback;
import app.awin.net.PayResultCallback;
import app.awin.net.ShareInfoHandler;

import app.billing.BillingConnector;
import app.billing.BasePlanQueryListener;
import app.billing.FirebaseHelper;
import app.billing.GameCenterLogin;
import app.billing.GoogleLogin;
import app.billing.InappQueryListener;
import app.billing.PayChannel;
import app.billing.ReviewHelper;
import app.billing.SubsQueryListener;

import app.login.AccountBinder;
import app.login.AccountManager;
import app.login.AnalyticsReporter;
import app.login.EventTracker;
import app.login.EmailVerifyCallback;
import app.login.InviteShareListener;
import app.login.RewardedAdManager;
import app.login.SdkFlags;
import app.login.SdkInitializer;

import app.net.ServiceManager;

import app.vklogin.VkLoginHelper;

import facebook.FacebookLogin;
import facebook.FacebookShare;

import ads.rewarded.AdmobManager;

import support.AIHelpState;
import support.MessageCountCallback;

import lifecycle.ActivityLifecycleHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.aihelp.config.ApiConfig;
import net.aihelp.init.AIHelpSupport;

import org.json.JSONException;
import org.json.JSONObject;

import report.GameReporter;

public class AwInSDK {
    /**
     * Shared bootstrap object used for application setup, activity setup, float ball display and
     * teardown. initApplication, initSDK, showFloatBall, hintFloatBall and onDestroy all reach it.
     */
    private static final SdkBootstrap IMPL = new SdkBootstrap();

    /**
     * The single instance. The private constructor keeps callers on getInstance(), and all state
     * lives in static fields, so the instance carries none of its own.
     */
    private static final AwInSDK INSTANCE = new AwInSDK();

    /**
     * Listener slots are volatile so that a listener set on the game's thread is seen by callbacks
     * running on the main thread or on network threads. Each slot holds one listener, and setting
     * it again replaces the old one. Readers such as onResume copy the field into a local before
     * the null check, so a concurrent reset cannot slip in between the check and the call.
     */
    public static volatile MessageReceivedListener mMessageReceivedListener;//fcm收到消息回调
    public static volatile LoginListener loginListener;//登录回调
    public static volatile PayListener payListener;//支付回调
    public static volatile AwInitListener awInitListener;//初始化回调
    public static volatile AdInitListener adInitListener;//广告初始化回调
    public static volatile AwAdListener awAdListener;//广告回调
    public static volatile BannerAdListener bannerAdListener;//banner广告回调
    public static volatile ReviewListener reviewListener;//review回调
    public static volatile GameUserDataCallback gameUserDataCallback;//查询云端游戏账号进度回调
    public static volatile SaveUserGameDataCallback saveUserGameDataCallback;//保存游戏账号进度回调
    public static volatile GameConfigDataCallback gameConfigDataCallback;//查询云端游戏账号模块配置回调
    public static volatile SaveGameConfigDataCallback saveGameConfigDataCallback;//保存游戏账号模块配置回调
    public static volatile DeviceIdListener deviceIdListener;//device_id获取回调
    public static volatile RefreshTokenFailListener refreshTokenFailListener;//刷新token失败回调
    public static volatile AwPrivacyListener awPrivacyListener;//隐私回调
    public static volatile EmailVerifyCodeCallback emailVerifyCodeCallback;//发送邮箱验证码回调
    public static volatile AuditVersionListner auditVersionListner;//游戏配置查询回调
    public static volatile ExchangeGamePropCallback exchangeGamePropCallback;//道具兑换回调
    public static volatile FacebookFriendsCallback facebookFriendsCallback;//Facebook好友查询回调
    public static volatile FacebookShareCallback facebookShareCallback;//Facebook分享回调
    public static volatile OpenAdListener openAdListener;//open回调
    public static volatile RewardedAdListener rewardedAdListener;//激励广告回调
    public static volatile InterstitialAdListener interstitialAdListener;//插屏广告回调

    public static volatile PayFinishListener mPayFinishListener;
    /**
     * Static references to the host activity and application. The annotation only silences the
     * lint warning about holding them statically. Sign-in, sharing and dialog code in this class
     * reads mActivity, so it must hold the current activity before those calls run.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity mActivity;
    @SuppressLint("StaticFieldLeak")
    public static Application mApplication;
    @SuppressLint("StaticFieldLeak")
    public static ViewGroup parentLayout;

    private AwInSDK() {
    }

    public static AwInSDK getInstance() {
        return AwInSDK.INSTANCE;
    }

    //设置发送邮箱验证码回调
    public static void setEmailVerifyCodeCallback(EmailVerifyCodeCallback emailVerifyCodeCallback) {
        AwInSDK.emailVerifyCodeCallback = emailVerifyCodeCallback;
    }

    //开始登录
    public void startLogin() {
        LogTool.w("aw_method");
        // Delegates entirely to SdkBootstrap.autoLogin, with no login-state check of its own and
        // no return value.
        SdkBootstrap.autoLogin();
    }

    //切换账号
    public void switchAccount() {
        LogTool.w("aw_method");
        // The switch is handled by SdkBootstrap.runMainTask. Unlike switchPlatform, no
        // not-logged-in check happens here.
        SdkBootstrap.runMainTask();
    }

    //第三方登录
    public void loginPlatform(int platformType) {
        LogTool.w("aw_method", String.valueOf(platformType));
        // Each platform first records a device event and then starts that platform's helper. The
        // helpers get mode 0 here, while switchFirePlatform passes 4 and saveProgressOnly passes
        // 3. An unknown platformType matches no case and does nothing after the log.
        // onActivityResult reports Google failures to loginListener only for modes 0 and 4.
        switch (platformType) {
            case Constants.LoginTypeApi.FACEBOOK:
                EventTracker.saveDeviceEvent("app_login_facebook");
                FacebookLogin.loginFacebook(AwInSDK.mActivity, 0);
                break;
            case Constants.LoginTypeApi.GOOGLE:
                EventTracker.saveDeviceEvent("app_login_google");
                GoogleLogin.startLogin(AwInSDK.mActivity, 0);
                break;
            case Constants.LoginTypeApi.EMAIL:
                EventTracker.saveDeviceEvent("app_login_email_first");
                // The email dialog opens with no parent and its flag set to false.
                // saveProgressOnly opens the same dialog with true.
                EmailLoginDialog.showSwitchable(AwInSDK.mActivity, null, false);
                break;
            case Constants.LoginTypeApi.VK:
                EventTracker.saveDeviceEvent("app_login_vk");
                VkLoginHelper.login(AwInSDK.mActivity, 0);
                break;
            case Constants.LoginTypeApi.GOOGLEPLAY:
                EventTracker.saveDeviceEvent("app_login_google_play");
                GameCenterLogin.startLogin(0);
                break;
        }
    }

    //第三方切换账号
    public void switchPlatform(int platformType) {
        LogTool.w("aw_method", String.valueOf(platformType));
        // Returns without switching whenever AccountManager.checkNotLoggedIn() returns true.
        if (AccountManager.checkNotLoggedIn()) {
            LogTool.d("用户未登录");
            return;
        }
        // Here each platform opens SwitchAccountDialog with the matching logout type instead of
        // logging in directly. Events are saved with saveLocaleEvent rather than the
        // saveDeviceEvent used by loginPlatform.
        switch (platformType) {
            case Constants.LoginTypeApi.FACEBOOK:
                EventTracker.saveLocaleEvent("app_switch_account_fb");
                SwitchAccountDialog.openWithType(Constants.LogoutType.SWITCH_FB);
                break;
            case Constants.LoginTypeApi.GOOGLE:
                EventTracker.saveLocaleEvent("app_switch_account_google");
                SwitchAccountDialog.openWithType(Constants.LogoutType.SWITCH_GOOGLE);
                break;
            case Constants.LoginTypeApi.EMAIL:
                EventTracker.saveLocaleEvent("app_switch_account_email");
                SwitchAccountDialog.openWithType(Constants.LogoutType.SWITCH_EMAIL);
                break;
            case Constants.LoginTypeApi.VK:
                EventTracker.saveLocaleEvent("app_switch_account_vk");
                SwitchAccountDialog.openWithType(Constants.LogoutType.SWITCH_VK);
                break;
            case Constants.LoginTypeApi.GOOGLEPLAY:
                EventTracker.saveLocaleEvent("app_switch_account_google_play");
                SwitchAccountDialog.openWithType(Constants.LogoutType.SWITCH_GOOGLEPLAY);
                break;
        }
    }

    //第三方直接切换账号
    public void switchFirePlatform(int platformType) {
        LogTool.w("aw_method", String.valueOf(platformType));
        if (AccountManager.checkNotLoggedIn()) {
            LogTool.d("用户未登录");
            return;
        }
        // Starts the platform login at once with mode 4, skipping the switch dialog. There is no
        // Google Play games case here, so that type only logs.
        switch (platformType) {
            case Constants.LoginTypeApi.FACEBOOK:
                EventTracker.saveLocaleEvent("app_switch_account_fb");
                FacebookLogin.loginFacebook(AwInSDK.mActivity, 4);
                break;
            case Constants.LoginTypeApi.GOOGLE:
                EventTracker.saveLocaleEvent("app_switch_account_google");
                GoogleLogin.startLogin(AwInSDK.mActivity, 4);
                break;
            case Constants.LoginTypeApi.EMAIL:
                EventTracker.saveLocaleEvent("app_switch_account_email");
                EmailLoginDialog.showWithoutParent(AwInSDK.mActivity);
                break;
            case Constants.LoginTypeApi.VK:
                EventTracker.saveLocaleEvent("app_switch_account_vk");
                VkLoginHelper.login(AwInSDK.mActivity, 4);
                break;
        }
    }

    //新增和绑定第三方
    public void bindPlatform(int platformType) {
        LogTool.w("aw_method", String.valueOf(platformType));
        // The platform code is passed through unchanged, and AccountBinder decides what happens
        // with it.
        AccountBinder.bindAccount(platformType);
    }

    //查询账号绑定信息
    public void bindAccount() {
        LogTool.w("aw_method");
        // The bind list is delivered to BindListCallback, and nothing is returned. No login check
        // is made here, so the stored token is read at call time and sent even when empty.
        BindListCallback bindListCallback = new BindListCallback();
        HashMap<String, Object> map = HttpUtil.getBaseParamsMap();
        map.put("token", SPUtils.getToken());
        // The signature is an MD5 of the key-sorted parameters followed by Constants.APP_KEY. It
        // covers only entries added before this line, so a parameter put into the map afterward
        // would fall outside it. The same order is used in queryGameIndent, querySubsIndent and
        // pay.
        map.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(map)) + Constants.APP_KEY));
        ApiServiceHolder.getUserApi().accountBindInfo(map).compose(ServiceManager.resultTransformer()).compose(ServiceManager.schedulerTransformer()).subscribe(bindListCallback);
    }

    //解绑第三方
    public void unbindPlatform(int platformType) {
        LogTool.w("aw_method", String.valueOf(platformType));
        // Only opens the unbind dialog for the given platform on mActivity. Whether unbinding
        // proceeds is decided inside the dialog.
        UnbindAccountDialog.show(AwInSDK.mActivity, platformType);
    }


    //保存账号进度
    public void saveProgress() {
        LogTool.w("aw_method");
        // A new LoginDialog is created and shown on mActivity each time this is called.
        // saveProgressOnly goes straight to one platform instead.
        new LoginDialog().showDialog(AwInSDK.mActivity);
    }

    //通过指定平台保存账号进度
    public void saveProgressOnly(int loginType) {
        LogTool.w("aw_method");
        // Every platform helper gets mode 3 here, and the email dialog gets true instead of false.
        // onActivityResult only reports Google failures for modes 0 and 4, so a failed Google
        // sign-in started here reaches no loginListener.
        switch (loginType) {
            case Constants.LoginTypeApi.FACEBOOK:
                EventTracker.saveLocaleEvent("app_save_progress_account_fb");
                FacebookLogin.loginFacebook(AwInSDK.mActivity, 3);
                break;
            case Constants.LoginTypeApi.GOOGLE:
                EventTracker.saveLocaleEvent("app_save_progress_account_google");
                GoogleLogin.startLogin(AwInSDK.mActivity, 3);
                break;
            case Constants.LoginTypeApi.EMAIL:
                EventTracker.saveLocaleEvent("app_save_progress_account_email");
                EmailLoginDialog.showSwitchable(AwInSDK.mActivity, null, true);
                break;
            case Constants.LoginTypeApi.VK:
                EventTracker.saveLocaleEvent("app_save_progress_account_vk");
                VkLoginHelper.login(AwInSDK.mActivity, 3);
                break;
            case Constants.LoginTypeApi.GOOGLEPLAY:
                EventTracker.saveLocaleEvent("app_save_progress_account_google_play");
                GameCenterLogin.startLogin(3);
                break;
        }
    }

    //开启AI客服。entranceId游戏设置的id，welcomeMessage欢迎语
    public void showAIHelper(String entranceId, String welcomeMessage) {
        LogTool.w("aw_method");
        // When AIHelpState.disabled is true, nothing is shown and the call only logs.
        if (AIHelpState.disabled) {
            LogTool.d("调用失败，AIHelp未启用");
            return;
        }
        AIHelpSupport.show(new ApiConfig.Builder().setEntranceId(entranceId).setWelcomeMessage(welcomeMessage).build());
    }

    /**
     * Same as the two-argument form, but with a null welcome message.
     */
    public void showAIHelper(String entranceId) {
        LogTool.w("aw_method");
        if (AIHelpState.disabled) {
            LogTool.d("调用失败，AIHelp未启用");
            return;
        }
        AIHelpSupport.show(new ApiConfig.Builder().setEntranceId(entranceId).setWelcomeMessage(null).build());
    }

    public void AIHelpfetchUnreadMessageCount(AIHelpMessageCount callback) {
        LogTool.w("aw_method");
        // Unlike showAIHelper, this does not check AIHelpState.disabled. The game's callback is
        // wrapped in MessageCountCallback, which is what AIHelp calls with the count.
        AIHelpSupport.fetchUnreadMessageCount(new MessageCountCallback(callback));
    }

    //查询游戏订单
    public void queryGameIndent(String orderId, GameIndentListener callback) {
        LogTool.w("aw_method");
        // Before the SDK is ready, the listener gets 0 at once. GameIndentCallback also gives 0 on
        // an API error, so the game sees the same value for both cases; 1 and 2 come only from a
        // server reply.
        if (!AccountManager.isSdkReady) {
            callback.onResult(0);
            return;
        }
        GameIndentCallback gameIndentCallback = new GameIndentCallback(callback);
        HashMap<String, Object> map = HttpUtil.getBaseParamsMap();
        map.put("out_trade_no", orderId);
        // The current time in milliseconds is added before signing, so repeated queries for the
        // same orderId carry different signatures. Unlike querySubsIndent, no token is sent with
        // this query.
        map.put("time", String.valueOf(System.currentTimeMillis()));
        map.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(map)) + Constants.APP_KEY));
        ApiServiceHolder.getGameApi().queryGameIndent(map).compose(ServiceManager.resultTransformer()).compose(ServiceManager.schedulerTransformer()).subscribe(gameIndentCallback);
    }

    //查询订阅订单
    public void querySubsIndent(SubsIndentListener callback) {
        LogTool.w("aw_method");
        // When the SDK is not ready, onFail is called synchronously. Otherwise SubsIndentCallback
        // delivers either a JSON list or onFail.
        if (!AccountManager.isSdkReady) {
            callback.onFail("未登录");
            return;
        }
        SubsIndentCallback subsIndentCallback = new SubsIndentCallback(callback);
        HashMap<String, Object> map = HttpUtil.getBaseParamsMap();
        map.put("token", SPUtils.getToken());
        map.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(map)) + Constants.APP_KEY));
        ApiServiceHolder.getGameApi().queryGameSubsIndent(map).compose(ServiceManager.resultTransformer()).compose(ServiceManager.schedulerTransformer()).subscribe(subsIndentCallback);
    }

    //初始化评论
    public void reviewInit() {
        LogTool.w("aw_method");
        // Skipped whenever checkNotLoggedIn() returns true. The review request itself is posted to
        // the main thread.
        if (AccountManager.checkNotLoggedIn()) {
            return;
        }
        MainLooper.getInstance().post(ReviewHelper::requestReview);
    }

    //开启评论弹窗
    public void reviewStart(Activity activity) {
        LogTool.w("aw_method");
        if (AccountManager.checkNotLoggedIn()) {
            return;
        }
        MainLooper.getInstance().post(ReviewHelper::launchReview);
    }

    //查询应用内票据价格
    public void queryLocalPriceInapp(List<String> inapp, InquireLisener listener) {
        LogTool.w("aw_method");
        // Only one price query may run at a time. While queryRunning is true, a new call returns
        // immediately and its listener is never called. The flag and the static inquireListener
        // are shared with queryLocalPriceSubs and queryLocalPriceSubsGroup, so the three methods
        // block one another.
        if (BillingConnector.queryRunning) {
            return;
        }
        BillingConnector.queryRunning = true;
        BillingConnector.inquireListener = listener;
        // With a null or empty list, or before billing is set up, the answer is "[]" with result
        // type 1 (in-app), returned synchronously and without asking Google Play.
        if (null == inapp || inapp.size() <= 0 || null == BillingConnector.billingClient) {
            BillingConnector.inappJson = "[]";
            BillingConnector.notifyQueryResult(1, BillingConnector.inappJson);
            return;
        }
        ArrayList<QueryProductDetailsParams.Product> inappList = new ArrayList<>();
        // Every id becomes an INAPP product in a single request, with duplicates passed as given.
        // Google Play answers asynchronously to InappQueryListener, not to this method.
        for (String prodId : inapp) {
            QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(prodId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build();
            inappList.add(product);
        }
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(inappList)
                .build();
        BillingConnector.billingClient.queryProductDetailsAsync(queryProductDetailsParams, new InappQueryListener());
    }

    //查询订阅票据价格
    public void queryLocalPriceSubs(List<String> subs, InquireLisener listener) {
        LogTool.w("aw_method");
        if (BillingConnector.queryRunning) {
            return;
        }
        BillingConnector.queryRunning = true;
        BillingConnector.inquireListener = listener;
        // With a null or empty list, or before billing is set up, the answer is "[]" with result
        // type 2 (subscriptions).
        if (null == subs || subs.size() <= 0 || null == BillingConnector.billingClient) {
            BillingConnector.subsJson = "[]";
            BillingConnector.notifyQueryResult(2, BillingConnector.subsJson);
            return;
        }
        ArrayList<QueryProductDetailsParams.Product> subsList = new ArrayList<>();
        // Same as the in-app path, but the products are SUBS and the reply goes to
        // SubsQueryListener.
        for (String skuId : subs) {
            QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(skuId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build();
            subsList.add(product);
        }
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(subsList)
                .build();
        BillingConnector.billingClient.queryProductDetailsAsync(queryProductDetailsParams, new SubsQueryListener());

    }

    //查询订阅
    public void queryLocalPriceSubsGroup(String productId, InquireLisener listener) {
        LogTool.w("aw_method");
        if (BillingConnector.queryRunning) {
            return;
        }
        BillingConnector.queryRunning = true;
        BillingConnector.inquireListener = listener;
        // Only null (or no billing set up yet) is answered with "[]". An empty string is still sent
        // to Google Play as a product id.
        if (null == productId || null == BillingConnector.billingClient) {
            BillingConnector.subsJson = "[]";
            BillingConnector.notifyQueryResult(2, BillingConnector.subsJson);
            return;
        }
        // A single SUBS product is requested, and its reply is handled by BasePlanQueryListener.
        // queryLocalPriceSubs uses SubsQueryListener for a list instead.
        ArrayList<QueryProductDetailsParams.Product> subsList = new ArrayList<>();
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build();
        subsList.add(product);
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(subsList)
                .build();
        BillingConnector.billingClient.queryProductDetailsAsync(queryProductDetailsParams, new BasePlanQueryListener());

    }

    //执行账号删除流程
    public void accountDelete() {
        LogTool.w("aw_method");
        // Like the other account actions, this does nothing while checkNotLoggedIn() returns true.
        if (AccountManager.checkNotLoggedIn()) {
            //未登录状态
            return;
        }
        // Posting to the main thread lets the dialog be built and shown even when the caller is on
        // another thread.
        MainLooper.getInstance().post(() -> new DeleteAccountTipDialog().show());

    }

    //上报帐号进度
    public void saveUserGameData(String data, SaveUserGameDataCallback callback) {
        LogTool.w("aw_method");
        // The callback is stored before the token check, so it replaces any earlier one even when
        // no request is sent. With an empty token the user is logged out and sent back to login,
        // and the callback is not called here.
        AwInSDK.saveUserGameDataCallback = callback;
        if (Kits.Empty.check(SPUtils.getToken())) {
            AccountManager.logOutAndRelogin();
        } else {
            SocketToHttpInfoBean infoBean = new SocketToHttpInfoBean();
            SocketToHttpInfoBodyBean infoBodyBean = new SocketToHttpInfoBodyBean();
            infoBodyBean.data = data;
            // The game data goes out as report type 204, with only the body object serialized.
            // Nothing is returned, so the stored static callback is the SDK's only link back to
            // the caller.
            infoBean.type = 204;
            infoBean.data = infoBodyBean;
            if (Kits.Empty.check(SPUtils.getToken())) {
                AccountManager.logOutAndRelogin();
            } else if (!Kits.Empty.check(infoBean)) {
                String jsonParam = FastJsonUtils.toJson(infoBean.data);
                SocketSender.sendReport(infoBean.type, jsonParam);
            }
        }
    }

    //查询帐号进度
    public void getUserGameData(GameUserDataCallback callback) {
        LogTool.w("aw_method");
        AwInSDK.gameUserDataCallback = callback;
        if (Kits.Empty.check(SPUtils.getToken())) {
            AccountManager.logOutAndRelogin();
        } else {
            SocketToHttpInfoBean infoBean = new SocketToHttpInfoBean();
            SocketToHttpInfoBodyBean infoBodyBean = new SocketToHttpInfoBodyBean();
            // Sends report type 205 with an empty body object. As in saveUserGameData, the
            // callback is stored first and an empty token triggers logout and relogin.
            infoBean.type = 205;
            infoBean.data = infoBodyBean;
            if (Kits.Empty.check(SPUtils.getToken())) {
                AccountManager.logOutAndRelogin();
            } else if (!Kits.Empty.check(infoBean)) {
                String jsonParam = FastJsonUtils.toJson(infoBean.data);
                SocketSender.sendReport(infoBean.type, jsonParam);
            }
        }
    }

    //兑换游戏道具
    public void exchangeGameProp(String count, ExchangeGamePropCallback callback) {
        LogTool.w("aw_method");
        AwInSDK.exchangeGamePropCallback = callback;
        if (Kits.Empty.check(SPUtils.getToken())) {
            AccountManager.logOutAndRelogin();
        } else {
            // Unlike the other reports, the whole ReportBodyBean is serialized, including its type
            // field, not just a data part. count is sent as the given string and ext is an empty
            // string.
            ReportBodyBean reportBean = new ReportBodyBean();
            reportBean.data = count;
            reportBean.ext = "";
            reportBean.type = 10090;
            String jsonParam = FastJsonUtils.toJson(reportBean);
            SocketSender.sendReport(reportBean.type, jsonParam);
        }
    }

    //兑换游戏道具，携带扩展参数
    public void exchangeGameProp(String count, String info, ExchangeGamePropCallback callback) {
        LogTool.w("aw_method");
        AwInSDK.exchangeGamePropCallback = callback;
        if (Kits.Empty.check(SPUtils.getToken())) {
            AccountManager.logOutAndRelogin();
        } else {
            ReportBodyBean reportBean = new ReportBodyBean();
            reportBean.data = count;
            // Identical to the two-argument form, except that ext carries the caller's info
            // instead of an empty string.
            reportBean.ext = info;
            reportBean.type = 10090;
            String jsonParam = FastJsonUtils.toJson(reportBean);
            SocketSender.sendReport(reportBean.type, jsonParam);
        }
    }

    //保存游戏配置
    public void saveGameConfigData(String group, String data, SaveGameConfigDataCallback callback) {
        LogTool.w("aw_method");
        AwInSDK.saveGameConfigDataCallback = callback;
        SocketToHttpCofigBean configBean = new SocketToHttpCofigBean();
        SocketToHttpConfigBodyBean configBodyBean = new SocketToHttpConfigBodyBean();
        // The stored value is a JSON text with "key" set to group and "value" set to data, each
        // written as a JSON string. For example, group "ui" and data "dark" give
        // {"key":"ui","value":"dark"}; quotes and backslashes in them are escaped.
        configBodyBean.data = "{\"key\":" + FastJsonUtils.toJson(group) + ",\"value\":" + FastJsonUtils.toJson(data) + "}";
        configBean.type = 206;
        configBean.data = configBodyBean;
        // Here the body is built before the token is checked, and the token is checked only once.
        // An empty token logs out and restarts login, with nothing sent.
        if (Kits.Empty.check(SPUtils.getToken())) {
            AccountManager.logOutAndRelogin();
        } else if (!Kits.Empty.check(configBean)) {
            String jsonParam = FastJsonUtils.toJson(configBean.data);
            SocketSender.sendReport(configBean.type, jsonParam);
        }
    }

    //查询游戏配置
    public void getGameConfigData(String group, GameConfigDataCallback callback) {
        LogTool.w("aw_method");
        AwInSDK.gameConfigDataCallback = callback;
        SocketToHttpCofigBean configBean = new SocketToHttpCofigBean();
        SocketToHttpConfigBodyBean configBodyBean = new SocketToHttpConfigBodyBean();
        // A lookup sends only the key, built the same way as in saveGameConfigData. For example,
        // group "ui" gives {"key":"ui"}. It goes out as report type 207, while saving uses 206.
        configBodyBean.data = "{\"key\":" + FastJsonUtils.toJson(group) + "}";
        configBean.type = 207;
        configBean.data = configBodyBean;
        if (Kits.Empty.check(SPUtils.getToken())) {
            AccountManager.logOutAndRelogin();
        } else if (!Kits.Empty.check(configBean)) {
            String jsonParam = FastJsonUtils.toJson(configBean.data);
            SocketSender.sendReport(configBean.type, jsonParam);
        }
    }

    //游戏退出弹窗
    public void exitGame(Activity activity, ExitListener listener) {
        LogTool.w("aw_method");
        // The passed activity, not mActivity, is handed to the bootstrap together with the
        // listener for the exit dialog.
        SdkBootstrap.showExitDialog(activity, listener);
    }

    //获取游戏扩展配置，通过回调返回
    public void getExtraGameConfig(AuditVersionListner listner) {
        LogTool.w("aw_method");
        // Only stores the listener; no request is made here.
        AwInSDK.auditVersionListner = listner;
    }

    @Deprecated
    public void gameReport(GameReportData gameReportData) {
        LogTool.w("aw_method");
        // When clearRoleInfo is set, serverId and roleId are blanked on the caller's own object
        // before reporting, so the game also sees those fields emptied afterward.
        if (SdkInitializer.clearRoleInfo) {
            gameReportData.serverId = "";
            gameReportData.roleId = "";
        }
        GameReporter.report(gameReportData);
    }

    //事件上报
    public void eventReportToTDAttribute(int type, Map<String, Object> params) {
        LogTool.w("aw_method");
        // When SdkFlags.thinkingDisabled is true, nothing is reported.
        if (SdkFlags.thinkingDisabled) {
            LogTool.d("上报失败，ThinkingData未启用");
            return;
        }
        JSONObject jsonObject;
        // Most cases convert params to JSON through FastJsonUtils and then org.json. A conversion
        // failure is rethrown unchecked and reaches the caller. TD_USERUNSET uses only the map's
        // keys, TD_USERDELETE ignores params entirely, and an unknown type does nothing.
        switch (type) {
            case Constants.TDTypeApi.TD_UERSET:
                try {
                    jsonObject = new JSONObject(FastJsonUtils.toJson(params));
                    TDAnalytics.userSet(jsonObject);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
            case Constants.TDTypeApi.TD_SUPERPROPERTIES:
                try {
                    jsonObject = new JSONObject(FastJsonUtils.toJson(params));
                    TDAnalytics.setSuperProperties(jsonObject);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
            case Constants.TDTypeApi.TD_USERSETONCE:
                try {
                    jsonObject = new JSONObject(FastJsonUtils.toJson(params));
                    TDAnalytics.userSetOnce(jsonObject);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
            case Constants.TDTypeApi.TD_USERADD:
                try {
                    jsonObject = new JSONObject(FastJsonUtils.toJson(params));
                    TDAnalytics.userAdd(jsonObject);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
            case Constants.TDTypeApi.TD_USERUNSET:
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    TDAnalytics.userUnset(entry.getKey());
                }
                break;
            case Constants.TDTypeApi.TD_USERDELETE:
                TDAnalytics.userDelete();
                break;
            case Constants.TDTypeApi.TD_USERAPPEND:
                try {
                    jsonObject = new JSONObject(FastJsonUtils.toJson(params));
                    TDAnalytics.userAppend(jsonObject);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
            case Constants.TDTypeApi.TD_USERUNIQAPPEND:
                try {
                    jsonObject = new JSONObject(FastJsonUtils.toJson(params));
                    TDAnalytics.userUniqAppend(jsonObject);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
        }
    }

    //初始化信息，建议放在Application
    public void initApplication(Application application) {
        LogTool.w("aw_method");
        IMPL.initApplication(application);
    }

    //初始化，SDK初始化
    public void initSDK(Activity activity) {
        // activity.getClass() is read synchronously, so a null activity fails here. The actual
        // setup runs later on the main thread, so calls that depend on initActivity can run before
        // it has finished.
        LogTool.w("aw_method".concat(activity.getClass().getName()));
        MainLooper.getInstance().post(() -> IMPL.initActivity(activity));
    }


    //展示banner
    public void showBannerAd(String unitId, String sceneId) {
        LogTool.w("aw_method");
        // Every ad entry point returns at once when clientAdReportEnabled is false. AdMob and MAX
        // are handled in separate ifs, so with both flags set both banners are shown. If a banner
        // view does not exist yet, only the scene id is stored.
        if (!SdkInitializer.clientAdReportEnabled) return;
        if (SdkInitializer.admobEnabled) {
            ads.rewarded.BannerState.sceneId = sceneId;
            LogTool.d("showBanner");
            if (ads.rewarded.BannerState.adView != null) ads.rewarded.BannerState.adView.setVisibility(View.VISIBLE);
        }
        if (SdkInitializer.maxEnabled) {
            // For MAX, sceneId becomes the placement, a new BannerRevenueListener is attached on
            // every show, and auto-refresh resumes until hideBanner stops it.
            BannerState.adPlace = sceneId;
            if (BannerState.adView != null) {
                BannerState.adView.setRevenueListener(new BannerRevenueListener());
                BannerState.adView.setPlacement(BannerState.adPlace);
                BannerState.adView.setVisibility(View.VISIBLE);
                BannerState.adView.startAutoRefresh();
            }
        }
    }

    /**
     * Same behaviour as the two-argument form.
     */
    public void showBannerAd(String unitId, String sceneId, String customData) {
        LogTool.w("aw_method");
        if (!SdkInitializer.clientAdReportEnabled) return;
        if (SdkInitializer.admobEnabled) {
            ads.rewarded.BannerState.sceneId = sceneId;
            LogTool.d("showBanner");
            if (ads.rewarded.BannerState.adView != null) ads.rewarded.BannerState.adView.setVisibility(View.VISIBLE);
        }
        if (SdkInitializer.maxEnabled) {
            BannerState.adPlace = sceneId;
            if (BannerState.adView != null) {
                BannerState.adView.setRevenueListener(new BannerRevenueListener());
                BannerState.adView.setPlacement(BannerState.adPlace);
                BannerState.adView.setVisibility(View.VISIBLE);
                BannerState.adView.startAutoRefresh();
            }
        }
    }

    //隐藏banner
    public void hideBanner(Activity activity) {
        LogTool.w("aw_method");
        if (!SdkInitializer.clientAdReportEnabled) return;
        // Hiding uses GONE, so the banner also gives up its layout space. MAX auto-refresh stops
        // until the next showBannerAd.
        if (SdkInitializer.admobEnabled) {
            LogTool.d("AdmobSdk--hideBanner ");
            LogTool.d("hideBanner");
            if (ads.rewarded.BannerState.adView != null) ads.rewarded.BannerState.adView.setVisibility(View.GONE);
        }
        if (SdkInitializer.maxEnabled) {
            LogTool.d("AppLovinSdk--hideBanner ");
            LogTool.d("hideBanner");
            if (BannerState.adView != null) {
                BannerState.adView.setVisibility(View.GONE);
                BannerState.adView.stopAutoRefresh();
            }
        }
    }

    //加载广告
    @Deprecated
    public void loadAd(String adId, int priority) {
        LogTool.w("aw_method", adId);
        if (!SdkInitializer.clientAdReportEnabled) return;
        // Deprecated path through RewardedAdManager with the flag set to true. The deprecated
        // showAd passes false and priority 0 to the same call after storing ad_place.
        RewardedAdManager.loadAd(adId, priority, true);
    }

    //广告是否就绪
    public Boolean isReadyAD(AdType type) {
        LogTool.w("aw_method");
        if (!SdkInitializer.clientAdReportEnabled) return false;
        // The result starts as false. Because of the else-if, AdMob is asked instead of MAX when
        // both are enabled, whereas loadAd and showAd drive both networks.
        Boolean readyAd = false;
        if (SdkInitializer.admobEnabled) readyAd = AdmobManager.isReadyAd(type);
        else if (SdkInitializer.maxEnabled) readyAd = AdLoader.isReady(type);
        return readyAd;
    }

    //展示广告
    @Deprecated
    public void showAd(String adId, String ad_place) {
        LogTool.w("aw_method", adId);
        if (!SdkInitializer.clientAdReportEnabled) return;
        RewardedAdManager.adPlace = ad_place;
        RewardedAdManager.loadAd(adId, 0, false);
    }

    //进入游戏主界面
    public void enterGameMain() {
        LogTool.w("aw_method");
        // Only sets a global flag; nothing in this class clears it again.
        Constants.IS_ENTER_GAME_MAIN = true;
    }

    //模拟器检测
    public boolean isEmulator(Activity activity) {
        LogTool.w("aw_method");
        return EmulatorDetectUtil.a();
    }

    //上报平台事件
    public void platformEventReport(String event, Map<String, Object> properties) {
        LogTool.w("aw_method");
        AnalyticsReporter.reportEvent(event, properties);
    }

    //上报事件到ThinkingData
    @Deprecated
    public void platformEventReportToTD(String eventName, Map<String, Object> params) {
        LogTool.w("aw_method");
        if (SdkFlags.thinkingDisabled) {
            LogTool.d("上报失败，ThinkingData未启用");
            return;
        }
        // When Kits.Empty.check reports params as empty, the event is still tracked, with an empty
        // property object.
        if (Kits.Empty.check(params)) {
            TDAnalytics.track(eventName, new JSONObject());
        } else {
            try {
                JSONObject jsonObject = new JSONObject(FastJsonUtils.toJson(params));
                TDAnalytics.track(eventName, jsonObject);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }


    }

    //显示悬浮球
    public void showFloatBall() {
        LogTool.w("aw_method");
        // Show and hide both run on the main thread through the bootstrap, because they change
        // views.
        MainLooper.getInstance().post(IMPL::showFloatBall2);
    }

    public void hintFloatBall() {
        LogTool.w("aw_method");
        MainLooper.getInstance().post(IMPL::hideFloatBall2);
    }

    //推送通知
    public void pushNotification(String title, String content) {
        LogTool.w("aw_method");
        // Without a Firebase token the call returns silently. Otherwise the title and content are
        // sent with that token through SocketSender.
        if (Kits.Empty.check(Constants.FIREBASE_TOKEN)) {
            return;
        }
        SocketSender.pushNotification(Constants.FIREBASE_TOKEN, title, content);
    }

    @Deprecated
    public void adReport(AdReportData adReportBean) {
        LogTool.w("aw_method");
    }

    public void adDebugger(Activity activity) {
        LogTool.w("aw_method");
        // With AdMob, Constants.ADID is registered as the test device list before the ad inspector
        // opens. With MAX, the mediation debugger opens. Both run when both networks are enabled.
        if (SdkInitializer.admobEnabled) {
            List<String> testDeviceIds = Arrays.asList(Constants.ADID);
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());
            MobileAds.openAdInspector(activity, new ads.rewarded.AdInspectorClosedListener());
        }
        if (SdkInitializer.maxEnabled) {
            LogTool.d("AppLovinSdk--adDebugger");
            AppLovinSdk.getInstance(activity).showMediationDebugger();
        }
    }

    public void logout(boolean isClearAllLocal) {
        LogTool.w("aw_method");
        // true passes 2 to SocketSender.logout and false passes 3. Any clearing of local data
        // happens there, not in this method.
        if (isClearAllLocal) {
            SocketSender.logout(2);
        } else {
            SocketSender.logout(3);
        }
    }


    //以下为生命周期接口
    public void onStart(Activity activity) {
        LogTool.v("aw_method");
    }

    public void onCreate(Activity activity) {
        LogTool.v("aw_method");
    }

    public void onStop(Activity activity) {
        LogTool.v("aw_method");
    }


    public void onResume(Activity activity) {
        LogTool.v("aw_method");
        // When Firebase is enabled, any extras on the activity's intent are wrapped as a
        // RemoteMessage and handed to the listener. The listener is copied to a local before the
        // null check. System bars are hidden on every resume, with or without extras.
        if (activity.getIntent().getExtras() != null) {
            LogTool.d("收到消息");
            if (FirebaseHelper.enabled) {
                RemoteMessage message = new RemoteMessage(activity.getIntent().getExtras());
                MessageReceivedListener listener = AwInSDK.mMessageReceivedListener;
                if (listener != null) {
                    listener.onMessageReceived(message);
                }
            }
        }
        SystemBarUtil.hideAllBottomUIMenu(activity);
    }


    public void onPause(Activity activity) {
        LogTool.v("aw_method");
        // Only ActivityLifecycleHelper is told about the pause; onStart, onCreate, onStop,
        // onRestart and onNewIntent just log.
        ActivityLifecycleHelper.onPause();
    }

    public void onDestroy(Activity activity) {
        LogTool.v("aw_method");
        // Teardown is left to the shared bootstrap.
        IMPL.onDestroy();
    }

    public void onRestart(Activity activity) {
        LogTool.v("aw_method");
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        LogTool.v("aw_dialog", "hasFocus:" + hasFocus);
        // The flag is set on every focus change, whether focus is gained or lost. Only on gaining
        // focus does the lifecycle helper run and the bottom UI get hidden again, using mActivity
        // rather than a passed activity.
        Constants.IS_WINDOW_FOCUS_CHANGED = true;
        if (hasFocus) {
            ActivityLifecycleHelper.onWindowFocused();
            SystemBarUtil.hideBottomUIMenu(AwInSDK.mActivity);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogTool.w("aw_method", "resultCode:" + resultCode);
        // Google 登录结果
        if (requestCode == 869) {
            // A null account and a thrown error both end in onLoginFail, but only for modes 0 and
            // 4. Errors in other modes are only logged. loginListener is called without a null
            // check, so it must be set before such a sign-in starts.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    GoogleLogin.handleSignInAccount(account);
                } else {
                    int loginType = GoogleLogin.loginType;
                    if (loginType == 0 || loginType == 4) {
                        loginListener.onLoginFail("account is null");
                    }
                }
            } catch (Exception e) {
                int loginType = GoogleLogin.loginType;
                if (loginType == 0 || loginType == 4) {
                    loginListener.onLoginFail(e.getMessage());
                }
                LogTool.e(e);
            }
        }
        // Every result, including the Google one, is also offered to the Facebook login and share
        // callback managers and to VK, each only when its object exists.
        if (FacebookLogin.callbackManager != null) {
            FacebookLogin.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (FacebookShare.shareCallbackManager != null) {
            FacebookShare.shareCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (VkLoginHelper.callback != null) {
            VK.onActivityResult(requestCode, resultCode, data, VkLoginHelper.callback);
        }
    }

    public void onNewIntent(Intent intent) {
        LogTool.v("aw_method");
    }

    public void openAccountManage() {
        LogTool.w("aw_method");
        AccountManageDialog.showAccountManage();
    }

    public void openFacebookService() {
        LogTool.w("aw_method");
        FacebookLogin.openFacebookPage();
    }

    public void loadAd(AdType type, String sceneId, int priority) {
        LogTool.w("aw_method", sceneId);
        if (!SdkInitializer.clientAdReportEnabled) return;
        // AdMob and MAX are driven independently, so a scene is loaded on both when both flags are
        // set. For OPENAD, AdMob is routed to logInterstitialPreload with no custom data, while
        // MAX uses loadOpenAd. Loads give MAX an empty placement string.
        if (SdkInitializer.admobEnabled) {
            switch (type) {
                case REWARDED:
                    AdmobManager.loadRewardedAd(sceneId, true, priority, "");
                    break;
                case INTERSTITIAL:
                    AdmobManager.loadInterstitialAd(sceneId, true, priority, "");
                    break;
                case OPENAD:
                    AdmobManager.logInterstitialPreload(sceneId, true, priority);
                    break;
            }
        }
        if (SdkInitializer.maxEnabled) {
            switch (type) {
                case REWARDED:
                    AdLoader.loadRewarded(sceneId, "", true, priority, "");
                    break;
                case INTERSTITIAL:
                    AdLoader.loadInterstitial(sceneId, "", true, priority, "");
                    break;
                case OPENAD:
                    AdLoader.loadOpenAd(sceneId, true, priority, "");
                    break;
            }
        }
    }

    /**
     * Same routing as the three-argument form, with customData passed to every loader except
     * AdMob's OPENAD call.
     */
    public void loadAd(AdType type, String sceneId, int priority, String customData) {
        LogTool.w("aw_method", sceneId);
        if (!SdkInitializer.clientAdReportEnabled) return;
        if (SdkInitializer.admobEnabled) {
            switch (type) {
                case REWARDED:
                    AdmobManager.loadRewardedAd(sceneId, true, priority, customData);
                    break;
                case INTERSTITIAL:
                    AdmobManager.loadInterstitialAd(sceneId, true, priority, customData);
                    break;
                case OPENAD:
                    AdmobManager.logInterstitialPreload(sceneId, true, priority);
                    break;
            }
        }
        if (SdkInitializer.maxEnabled) {
            switch (type) {
                case REWARDED:
                    AdLoader.loadRewarded(sceneId, "", true, priority, customData);
                    break;
                case INTERSTITIAL:
                    AdLoader.loadInterstitial(sceneId, "", true, priority, customData);
                    break;
                case OPENAD:
                    AdLoader.loadOpenAd(sceneId, true, priority, customData);
                    break;
            }
        }
    }

    public void showAd(AdType type, String sceneId, String ad_place) {
        LogTool.w("aw_method", sceneId);
        LogTool.d("AppLovinSdk--showAd :sceneId= " + sceneId + ";type=" + type + ";ad_place=" + ad_place);
        if (!SdkInitializer.clientAdReportEnabled) return;
        // showAd calls the same loader methods as loadAd, but passes false and priority 0, and
        // gives ad_place to the MAX rewarded and interstitial calls. The placement is also stored
        // on RewardedAdManager before any network is called.
        RewardedAdManager.adPlace = ad_place;
        if (SdkInitializer.admobEnabled) {
            switch (type) {
                case REWARDED:
                    AdmobManager.loadRewardedAd(sceneId, false, 0, "");
                    break;
                case INTERSTITIAL:
                    AdmobManager.loadInterstitialAd(sceneId, false, 0, "");
                    break;
                case OPENAD:
                    AdmobManager.logInterstitialPreload(sceneId, false, 0);
                    break;
            }
        }
        if (SdkInitializer.maxEnabled) {
            switch (type) {
                case REWARDED:
                    AdLoader.loadRewarded(sceneId, ad_place, false, 0, "");
                    break;
                case INTERSTITIAL:
                    AdLoader.loadInterstitial(sceneId, ad_place, false, 0, "");
                    break;
                case OPENAD:
                    AdLoader.loadOpenAd(sceneId, false, 0, "");
                    break;
            }
        }
    }

    /**
     * Same as the three-argument showAd, with customData passed through where the loaders accept
     * it.
     */
    public void showAd(AdType type, String sceneId, String ad_place, String customData) {
        LogTool.w("aw_method", sceneId);
        LogTool.d("AppLovinSdk--showAd :sceneId= " + sceneId + ";type=" + type + ";ad_place=" + ad_place);
        if (!SdkInitializer.clientAdReportEnabled) return;
        RewardedAdManager.adPlace = ad_place;
        if (SdkInitializer.admobEnabled) {
            switch (type) {
                case REWARDED:
                    AdmobManager.loadRewardedAd(sceneId, false, 0, customData);
                    break;
                case INTERSTITIAL:
                    AdmobManager.loadInterstitialAd(sceneId, false, 0, customData);
                    break;
                case OPENAD:
                    AdmobManager.logInterstitialPreload(sceneId, false, 0);
                    break;
            }
        }
        if (SdkInitializer.maxEnabled) {
            switch (type) {
                case REWARDED:
                    AdLoader.loadRewarded(sceneId, ad_place, false, 0, customData);
                    break;
                case INTERSTITIAL:
                    AdLoader.loadInterstitial(sceneId, ad_place, false, 0, customData);
                    break;
                case OPENAD:
                    AdLoader.loadOpenAd(sceneId, false, 0, customData);
                    break;
            }
        }
    }

    //加载banner
    public void loadBannerAd(String unitId, ViewGroup layout) {
        LogTool.w("aw_method");
        if (!SdkInitializer.clientAdReportEnabled) return;
        // Banner loading goes to every enabled network, each with the same container layout.
        if (SdkInitializer.admobEnabled) {
            AdmobManager.loadBanner(unitId, layout, "");
        }
        if (SdkInitializer.maxEnabled) {
            AdLoader.loadBanner(unitId, layout, "");
        }
    }

    public void loadBannerAd(String unitId, ViewGroup layout, String customData) {
        LogTool.w("aw_method");
        if (!SdkInitializer.clientAdReportEnabled) return;
        if (SdkInitializer.admobEnabled) {
            AdmobManager.loadBanner(unitId, layout, customData);
        }
        if (SdkInitializer.maxEnabled) {
            AdLoader.loadBanner(unitId, layout, customData);
        }
    }

    public void setMessageReceivedListener(MessageReceivedListener listener) {
        LogTool.w("aw_method");
        AwInSDK.mMessageReceivedListener = listener;
    }

    public void setLoginListener(LoginListener listener) {
        LogTool.w("aw_method");
        AwInSDK.loginListener = listener;
    }

    public void setPayListener(PayListener listener) {
        LogTool.w("aw_method");
        AwInSDK.payListener = listener;
    }

    public void setPayFinishListener(PayFinishListener listener) {
        LogTool.w("aw_method");
        AwInSDK.mPayFinishListener = listener;
    }


    public void pay(PayData payData) {
        LogTool.w("aw_method");
        // Calls closer together than the 1000 ms given to ClickUtils.isFastClick are dropped, so a
        // double tap starts only one order.
        if (ClickUtils.isFastClick(1000)) {
            LogTool.w("支付防爆点击");
            return;
        }
        // The rest runs on the main thread because it shows TipDialog and the progress dialog. An
        // empty pay type list shows a tip, and a user who is not logged in gets nothing here.
        MainLooper.getInstance().post(() -> {
            if (Kits.Empty.check(Constants.PAY_TYPE_LIST)) {
                TipDialog.show(ResourceUtil.getString("aw_pay_list_empty"));
            } else if (!AccountManager.checkNotLoggedIn()) {
                List<String> payTypes = Constants.PAY_TYPE_LIST;
                if (!Kits.Empty.check(payTypes)) {
                    EventData.EventsBean eventsBean = new EventData.EventsBean();
                    eventsBean.event = "app_pay_start";
                    // The bean's own properties map is filled in place and the event is saved
                    // locally. ver joins the app version name and a fixed suffix with '&'.
                    Map properties = eventsBean.properties;
                    properties.put("goods_name", payData.product_name);
                    properties.put("goods", payData.product_id);
                    properties.put("amount", payData.amount_usd);
                    properties.put("country", Locale.getDefault().getCountry());
                    properties.put("ver", Kits.Package.getVersionName() + "&2.0.9.1");
                    SPUtils.saveEventData(eventsBean);
                    // Only the first pay type is used, and the channel name is added only when
                    // that type is PAY_GOOGLE.
                    String payType = payTypes.get(0);
                    ProgressDialogUtil.getInstance().show();
                    HashMap<String, Object> map = HttpUtil.getBaseParamsMap();
                    if (payType.equals("PAY_GOOGLE")) {
                        map.put("channel", PayChannel.channelName);
                    }
                    map.put("token", SPUtils.getToken());
                    map.put("amount", String.valueOf(payData.amount));
                    map.put("amount_unit", String.valueOf(payData.amount_unit));
                    map.put("ext", payData.ext);
                    map.put("item_id", payData.product_id);
                    // With a base plan, the item id becomes the product and the plan joined by
                    // '|'. For example, product_id "vip" and basePlanId "monthly" give
                    // "vip|monthly"; an empty basePlanId leaves "vip".
                    if (!payData.basePlanId.equals("")) {
                        map.put("item_id", payData.product_id + "|" + payData.basePlanId);
                    }
                    map.put("order_type", payData.orderType);
                    map.put("item_name", payData.product_name);
                    map.put("notify_url", payData.notify_url);
                    map.put("out_trade_no", payData.orderNum);
                    map.put("site_uid", payData.site_uid);
                    map.put("channel_id", Constants.CHANNEL_ID);
                    map.put("amount_usd", payData.amount_usd);
                    map.put("package_name", DeviceUtil.getPackageName());
                    map.put("oaid", Constants.OAID);
                    // Signed last, so the signature covers every field above. PayResultCallback
                    // receives payData and the chosen pay type along with the server reply.
                    map.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(map)) + Constants.APP_KEY));
                    ApiServiceHolder.getGameApi().getPayResult(map).compose(ServiceManager.resultTransformer()).compose(ServiceManager.schedulerTransformer()).subscribe(new PayResultCallback(payData, payType));
                }
            }
        });
    }

    public void setAwInitListener(AwInitListener listener) {
        LogTool.w("aw_method");
        AwInSDK.awInitListener = listener;
    }


    public void setRewardedAdListener(RewardedAdListener listener) {
        LogTool.w("aw_method");
        AwInSDK.rewardedAdListener = listener;
    }

    @Deprecated
    public void setAwAdListener(AwAdListener listener) {
        LogTool.w("aw_method");
        AwInSDK.awAdListener = listener;
    }

    public void setOpenAdListener(OpenAdListener listener) {
        LogTool.w("aw_method");
        AwInSDK.openAdListener = listener;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        LogTool.w("aw_method");
        AwInSDK.interstitialAdListener = listener;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        LogTool.w("aw_method");
        AwInSDK.bannerAdListener = listener;
    }

    public void setAwPrivacyListener(AwPrivacyListener listener) {
        LogTool.w("aw_method");
        AwInSDK.awPrivacyListener = listener;
    }

    public void setAdInitListener(AdInitListener listener) {
        LogTool.w("aw_method");
        AwInSDK.adInitListener = listener;
    }

    public void setReviewListener(ReviewListener listener) {
        AwInSDK.reviewListener = listener;
    }

    public void setRefreshTokenFailListener(RefreshTokenFailListener listener) {
        LogTool.w("aw_method");
        AwInSDK.refreshTokenFailListener = listener;
    }

    public void setDeviceCodeCallback(DeviceIdListener listener) {
        AwInSDK.deviceIdListener = listener;
    }

    public void setFacebookFriendsCallback(FacebookFriendsCallback callback) {
        AwInSDK.facebookFriendsCallback = callback;
    }

    public void setFacebookShareCallback(FacebookShareCallback callback) {
        AwInSDK.facebookShareCallback = callback;
    }

    //发送邮箱验证码
    public void sendEmailVerifyCode(String email) {
        LogTool.w("aw_method");
        // An empty email only shows a toast, with no request and no callback.
        if (Kits.Empty.check(email)) {
            ToastUtil.toast("The email is Empty");
        } else {
            SocketSender.sendEmailCode(email, new EmailVerifyCallback());
        }
    }

    public void getFacebookFriends() {
        LogTool.w("aw_method");
        HashMap<String, Object> map = HttpUtil.getBaseParamsMap();
        // With no token nothing is sent and the callback is never called. The callback is read
        // once here, so registering a new one later does not affect a request already sent.
        if (!Kits.Empty.check(SPUtils.getToken())) {
            map.put("token", SPUtils.getToken());
            FacebookFriendsCallback facebookFriendsCallback = AwInSDK.facebookFriendsCallback;
            ApiServiceHolder.getUserApi().getFacebookFriends(map).compose(ServiceManager.resultTransformer()).compose(ServiceManager.schedulerTransformer()).subscribe(new FacebookFriendsResultCallback(facebookFriendsCallback));
        }
    }

    public void shareFacebookUrl(String url) {
        LogTool.w("aw_method");
        if (FacebookLogin.loginEnabled) {
            // Lazy setup under a lock on FacebookShare.class: the first share creates the callback
            // manager and initializes the Facebook SDK once, even if two shares start together.
            // Nothing happens when Facebook login is disabled. Link shares pass 1, bitmap shares 2
            // and image URL shares 3 to FacebookShare.share.
            synchronized (FacebookShare.class) {
                if (!FacebookShare.shareEnabled) {
                    FacebookShare.shareEnabled = true;
                    FacebookShare.shareCallbackManager = CallbackManager.Factory.create();
                    FacebookSdk.sdkInitialize(AwInSDK.mActivity);
                }
            }
            if (!FacebookShare.shareEnabled) return;
            // An empty url is only logged, and setup has already run by this point.
            if (Kits.Empty.check(url)) {
                LogTool.d("分享url为空");
                return;
            }
            FacebookShare.share(1, url, null);
        }
    }

    public void shareFacebookImageUrl(String url) {
        LogTool.w("aw_method");
        if (!FacebookLogin.loginEnabled) return;
        synchronized (FacebookShare.class) {
            if (!FacebookShare.shareEnabled) {
                FacebookShare.shareEnabled = true;
                FacebookShare.shareCallbackManager = CallbackManager.Factory.create();
                FacebookSdk.sdkInitialize(AwInSDK.mActivity);
            }
        }
        if (!FacebookShare.shareEnabled) return;
        if (Kits.Empty.check(url)) {
            LogTool.d("分享url为空");
            return;
        }
        FacebookShare.share(3, url, null);
    }

    public void shareFacebookImage(Bitmap bitmap) {
        LogTool.w("aw_method");
        if (FacebookLogin.loginEnabled) {
            // Bitmap sharing first checks that the Facebook app is installed; if it is not, a
            // toast is shown and share setup is skipped.
            if (!Kits.Package.isApplicationInstall(AwInSDK.mActivity, "com.facebook.katana")) {
                ToastUtil.toast("Facebook not installed");
                return;
            }
            synchronized (FacebookShare.class) {
                if (!FacebookShare.shareEnabled) {
                    FacebookShare.shareEnabled = true;
                    FacebookShare.shareCallbackManager = CallbackManager.Factory.create();
                    FacebookSdk.sdkInitialize(AwInSDK.mActivity);
                }
            }
            if (!FacebookShare.shareEnabled) return;
            if (Kits.Empty.check(bitmap)) {
                LogTool.d("分享bitmap is null");
                return;
            }
            FacebookShare.share(2, null, bitmap);
        }
    }

    public void user_Invite(String extraInfo) {
        LogTool.w("aw_method");
        // The invite event is saved and the progress dialog shown before the request. The reply
        // goes through ShareInfoHandler to an InviteShareListener built with extraInfo.
        EventData.EventsBean eventsBean = new EventData.EventsBean();
        eventsBean.event = "app_user_invite";
        SPUtils.saveEventData(eventsBean);
        InviteShareListener inviteListener = new InviteShareListener(extraInfo);
        HashMap<String, Object> map = HttpUtil.getBaseParamsMap();
        map.put("token", SPUtils.getToken());
        map.put("extra_info", extraInfo);
        ProgressDialogUtil.getInstance().show();
        ApiServiceHolder.getUserApi().inviteShare(map).compose(ServiceManager.resultTransformer()).compose(ServiceManager.schedulerTransformer()).subscribe(new ShareInfoHandler(inviteListener));
    }

}
