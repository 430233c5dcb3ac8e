/*
 * Starts the SDK's process-wide services in two stages and tears them down again. initApplication
 * stores the Application, a persistent random customer id and the lifecycle callbacks, then runs
 * the Facebook setup. initActivity calls it first, then fills Constants from the locale and
 * manifest metadata, sets the HTTP base URL, builds and connects one socket client, and schedules
 * the rest of startup. onDestroy closes and unpools the socket, destroys the AppLovin ad objects
 * and clears the static guards, so a later activity can start everything again.
 */
package com.zalnovio.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.bean.SocketAddress;
import com.zalnovio.sdk.bean.SocketMessageLengthProtocol;
import com.zalnovio.sdk.callback.ExitListener;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.util.AssetsUtil;
import com.zalnovio.sdk.util.CrashHandler;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.SystemBarUtil;

import app.account.ExitDialog;
import app.account.SwitchAccountDialog;

import app.ads.BannerState;
import app.ads.InterstitialState;
import app.ads.RewardedState;

import app.awin.net.ApiServiceHolder;
import api.ServiceConfig;

import app.dialogs.AuthDialogManager;

import bridge.CallbackNotifier;

import config.SocketConfig;

import connection.SocketConnection;

import facebook.FacebookInit;

import java.util.Locale;
import java.util.UUID;

import lifecycle.BarController;
import lifecycle.ActivityLifecycleLogger;

import app.login.AccountManager;
import app.login.EventTracker;
import app.login.DeviceIdFetcher;
import app.login.SdkInitializer;

import manager.SocketManager;

import app.net.ServiceManager;

import socket.SocketClient;
import socket.SocketHandler;
import socket.SocketStartGuard;
import socket.SocketStarter;

/**
 * Process-wide startup and teardown. Both init flags are static, so the once-only guards hold
 * across instances until onDestroy clears them. The lifecycle callback object belongs to each
 * instance, so onDestroy unregisters only the one this instance registered.
 */
public final class SdkBootstrap {

    public final ActivityLifecycleLogger lifecycleCallbacks = new ActivityLifecycleLogger();

    /**
     * Set before any of initApplication's work and cleared only by onDestroy.
     */
    public static volatile boolean appInitialized = false;

    public static volatile boolean activityInitialized = false;


    // app启动一次只调用一次
    public final void initApplication(Application application) {
        // From Android P on, several processes may not share one WebView data directory, so a
        // secondary process gets a suffix named after itself; this step runs on every call, before
        // the once-only guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Kits.Package.getProcessName(application);

            if (!application.getPackageName().equals(processName)) {
                // 非主进程设置独立的WebView数据目录
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // Everything below runs once per process, and again after onDestroy. initActivity also
        // calls this method, so whichever call comes first does the work.
        if (appInitialized) {
            return;
        }

        appInitialized = true;

        // Stored before the other steps because later code, including initActivity's socket setup,
        // reads the application from AwInSDK.mApplication.
        AwInSDK.mApplication = application;

        Kits.getKeyHashValue();


        DeviceIdFetcher.fetchAdvertisingId();

        // A saved id is reused so it stays stable across launches; only an empty result leads to a
        // new one.
        String randomCustomId = SPUtils.getRandomCustomId();

        LogTool.e("随机生成CustomId-" + randomCustomId);

        // 没有则重新生成有则替换原来的
        if (Kits.Empty.check(randomCustomId)) {
            // A UUID string is 36 characters, so the length check passes and the first 8
            // characters are replaced: "123e4567-e89b-12d3-a456-426614174000" becomes
            // "customer_id-e89b-12d3-a456-426614174000".
            randomCustomId = UUID.randomUUID().toString();
            if (randomCustomId.length() > 8) {
                randomCustomId = "customer_id" + randomCustomId.substring(8);
            }
        }

        SPUtils.setRandomCustomId(randomCustomId);

        Constants.CUSTOM_ID = randomCustomId;

        LogTool.e("随机生成CustomId" + randomCustomId);
        // 注册Activity生命周期回调
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);

        FacebookInit.init();
    }

    /**
     * A saved user is reported as logged in at once, with result code 0; with no saved user,
     * AccountManager.onSdkReady is posted to the main looper instead.
     */
    public static void autoLogin() {
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();

        if (userInfo != null) {
            CallbackNotifier.notifyLogin(userInfo, 0);
            return;
        }

        MainLooper.getInstance().post(AccountManager::onSdkReady);
    }


    public static void runMainTask() {
        MainLooper.getInstance().post(() -> SwitchAccountDialog.open());
    }

    // 退出
    public final void onDestroy() {
        // 首先断开socket连接
        SocketClient socketClient = SocketClient.getInstance();

        // A missing socket is only logged, and the rest of the teardown still runs: socket first,
        // then dialogs, float ball and ads, and only then the guards and callbacks.
        if (socketClient.socket == null) {
            LogTool.e("aw_socket", "未创建socket连接");
        }

        SocketConnection conn = socketClient.socket;

        // Stop the connection.
        if (conn != null) {
            // The connection is closed and then dropped from the pool under the same address key
            // used to find it, so the next initActivity creates a new connection rather than
            // updating this closed one; both the pool and the address must exist for the removal.
            conn.close(false);
            if (SocketClient.socketManager != null && socketClient.config.address != null) {
                SocketManager pool = SocketClient.socketManager;
                String key = SocketManager.key(socketClient.config.address);
                pool.connections.remove(key);

            }

            // With the field null, initActivity's socket == null branch runs again.
            socketClient.socket = null;
        }
        AuthDialogManager.release();

        FloatBallHelper.get().finishFloatBall();


        //针对奖励视频的清除
        LogTool.d("AppLovinSdk--onDestroy");

        LogTool.d("AppLovinSdk--onDestroy");
        // Each ad object is destroyed and its static holder set to null, so nothing touches the
        // destroyed object and a later load starts from nothing.
        MaxRewardedAd rewardedAd = RewardedState.rewardedAd;
        if (rewardedAd != null) {
            rewardedAd.destroy();
            RewardedState.rewardedAd = null;

        }


        //针对插屏的清除
        LogTool.d("AppLovinSdk--onDestroy");
        MaxInterstitialAd interstitialAd = InterstitialState.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.destroy();
            InterstitialState.interstitialAd = null;

        }

        //针对banner的清除
        LogTool.d("AppLovinSdk--onDestroy");
        View adView = BannerState.adView;
        if (adView != null) {
            // The banner is detached from its parent before destroy, so the layout no longer holds
            // a destroyed view.
            ViewParent viewParent = adView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(BannerState.adView);

            }
            BannerState.adView.destroy();
            BannerState.adView = null;

        }


        // The init flags are cleared, so an activity made again in this process runs the whole
        // init: the socket connects and the lifecycle callbacks are registered again.
        appInitialized = false;
        activityInitialized = false;
        SocketStartGuard.initialized = false;
        // Wrapped in try so a failure here is only logged and does not escape onDestroy after the
        // rest of the teardown has run.
        try {
            // 取消生命周期回调
            Application application = AwInSDK.mApplication;
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            }

        } catch (Exception e) {
            LogTool.e(e);
        }


    }

    public final void showFloatBall2() {
        FloatBallHelper.isGameClose = false;
        FloatBallHelper.get().showFloatBall();
    }

    public final void hideFloatBall2() {
        FloatBallHelper.isGameClose = true;
        FloatBallHelper.get().hideFloatBall();
    }


    // activity主界面只调用一次
    public final void initActivity(Activity activity) {
        // The guard is tested and set before any step, so if a later step throws, a second call
        // still returns early.
        if (activityInitialized) {
            return;
        }

        activityInitialized = true;


        DeviceUtil.init(activity);
        // Language and country are joined by a hyphen, for example "en" and "US" give "en-US"; the
        // fallback below replaces this only when Kits.Empty.check reports the result empty.
        Constants.LANG = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();

        // 获取本地语言

        if (Kits.Empty.check(Constants.LANG)) {
            Constants.LANG = "en-US";
        }


        // Runs the application stage first, which does nothing if it already ran, so
        // AwInSDK.mApplication is set before the socket block reads it.
        initApplication(activity.getApplication());

        AwInSDK.mActivity = activity;
        AwInSDK.parentLayout = (ViewGroup) activity.getWindow().getDecorView(); // 获取当前屏幕的根节点


        // 横屏
        Constants.IS_LANDSCAPE = Kits.isLandscapeScreen(activity);

        Constants.APP_ID = Kits.Package.getAppMetaData("AW_APP_ID");

        Constants.APP_KEY = Kits.Package.getAppMetaData("AW_APP_KEY");
        Constants.CHANNEL_ID = Kits.Package.getAppMetaData("AW_CHANNEL_ID");
        // Filled only when empty, so a value set before initActivity survives and the manifest
        // channel serves only as the default.
        if (Kits.Empty.check(Constants.regChannelId)) {
            Constants.regChannelId = Constants.CHANNEL_ID;
        }

        String string = "";

        if (!TextUtils.isEmpty(string)) {
            Constants.APP_ID = null;
            Constants.APP_KEY = null;
            Constants.CHANNEL_ID = null;
        }

        LogTool.e("APP_ID:" + Constants.APP_ID + "，APP_KEY:***" + "，CHANNEL_ID:" + Constants.CHANNEL_ID);


        // 初始化全局异常
        CrashHandler.getInstance().init();


        DeviceIdFetcher.fetchOaid(activity);

        // 沉浸式全屏的函数监听
        new BarController(activity).listener = lights -> SystemBarUtil.hideAllBottomUIMenu(activity);


        // 获取config文件里面配置的base_url链接
        String baseUrl = AssetsUtil.getValue(activity.getApplication(), "base_url");


        // Stored even when empty, which is only logged; each pass also replaces ServiceManager's
        // default config with a new ServiceConfig.
        ApiServiceHolder.baseUrl = baseUrl;

        ServiceManager.defaultConfig = new ServiceConfig();

        if (Kits.Empty.check(baseUrl)) {
            LogTool.e("base_url is empty!");
        }


        // Socket初始化
        if (!SocketStartGuard.initialized) {
            // Set before any connection work, so a later pass skips this block even if connecting
            // throws.
            SocketStartGuard.initialized = true;

            Application application = AwInSDK.mApplication;
            SocketConfig socketConfig = SocketConfig.create();

            // The host app's assets config may name the socket host and port; else the fixed pair.
            String socketHost = AssetsUtil.getValue(activity.getApplication(), "socket_host");
            String socketPort = AssetsUtil.getValue(activity.getApplication(), "socket_port");
            // Host and port fall back separately: a missing host uses the fixed host, and a
            // missing port uses 8041; a port value that is not a number makes Integer.parseInt
            // throw NumberFormatException.
            socketConfig.address = new SocketAddress(Kits.Empty.check(socketHost) ? "sdk-socket.example" : socketHost,
                    Kits.Empty.check(socketPort) ? 8041 : Integer.parseInt(socketPort));
            socketConfig.handler = new SocketHandler();
            socketConfig.protocol = new SocketMessageLengthProtocol();
            socketConfig.timeout = 10000L;


            SocketClient socketClient = SocketClient.getInstance();
            socketClient.config = socketConfig;
            socketClient.context = application;


            SocketAddress address = socketConfig.address;

            if (address == null) {
                LogTool.e("aw_socket", "请在初始化的时候设置SocketAddress");
            }

            socketClient.config.getClass();

            // A socket that is already attached is kept as it is; otherwise the pool is searched
            // by the address key, an existing entry gets the new config, and a new connection is
            // created only if none is found.
            if (socketClient.socket == null) {
                SocketManager pool = SocketClient.socketManager;
                SocketConfig config = socketClient.config;
                if (config == null) {
                    config = SocketConfig.create();
                }

                String key = SocketManager.key(address);
                SocketConnection conn = pool.connections.get(key);
                if (conn != null) {
                    conn.updateConfig(config);
                } else {
                    conn = pool.create(address, config);
                }

                socketClient.socket = conn;

            }

            // connect runs whether the socket was just attached or already present, and
            // SocketStarter.start follows it.
            socketClient.socket.connect();

            SocketStarter.start();
        }


        // Runs on every first-activity start, whether or not the socket block ran, and scheduling
        // the rest of SDK startup comes last.
        EventTracker.saveLocaleEvent("app_init");
        SdkInitializer.scheduleInit();


    }

    /**
     * The dialog is created inside a task posted through MainLooper, just as autoLogin's fallback
     * and runMainTask post their work.
     */
    public static void showExitDialog(Activity activity, ExitListener listener) {
        MainLooper.getInstance().post(() -> {
            ExitDialog exitDialog = new ExitDialog();
            exitDialog.showExitDialog(activity, listener);

        });
    }

}
