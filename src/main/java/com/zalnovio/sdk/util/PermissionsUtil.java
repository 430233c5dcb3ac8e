/*
 * Runs startup once the notification permission question is settled. From API 33 it asks for
 * POST_NOTIFICATIONS through XXPermissions, and grant or denial both lead to startSplash with the
 * outcome as a flag; below 33 startSplash runs straight away with true. startSplash records a
 * startup event, may report activation and notifies privacy. It then starts ad SDKs, either
 * through a consent request or directly, and opens billing connections. Finally it shows a
 * regain-config dialog or resumes a deferred login.
 */
package com.zalnovio.sdk.util;

import android.app.Activity;
import android.os.Build;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.util.permissions.OnPermission;
import com.zalnovio.sdk.util.permissions.XXPermissions;
import com.google.android.gms.ads.MobileAds;

import app.account.RegainConfigDialog;

import app.login.AnalyticsReporter;
import app.login.AccountManager;
import app.login.AdMobInitListener;
import app.login.ConsentHelper;
import app.login.RewardedAdManager;
import app.login.SdkInitializer;

import ads.rewarded.AdmobInitListener;
import ads.rewarded.AdmobManager;

import app.ads.AdLoader;
import app.ads.SdkInitListener;

import app.billing.BillingConnector;
import app.billing.PayManager;

import app.awin.net.SocketSender;

import bridge.CallbackNotifier;

import java.util.List;

public class PermissionsUtil {

    /**
     * Holds the single permission requested here, POST_NOTIFICATIONS, which needs a runtime prompt
     * only from API 33 (TIRAMISU) on.
     */
    public static final String PERMISSIONS_ALL = "android.permission.POST_NOTIFICATIONS";
    /**
     * Set by startSplash to whether the notification permission is held; it stays false until
     * startSplash has run.
     */
    public static boolean hasPermission = false;

    public static void initPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            //低于33系统版本不需要适配
            startSplash(true);
            return;
        }
        //需要弹窗申请的权限
        XXPermissions.with(activity)
                .permission(PERMISSIONS_ALL)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        //拥有通知权限
                        startSplash(true);
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // Whether quick is true or false, a denial continues startup with
                        // hasPermission false.
                        if (quick) {
                            startSplash(false);
                        } else {
                            startSplash(false);
                        }
                    }
                });
    }

    private static void startSplash(boolean hasPermission) {
        // An empty message still logs the caller's location through LogTool's prefix.
        LogTool.w("");
        AnalyticsReporter.init();
        EventData.EventsBean eventsBean = new EventData.EventsBean();
        eventsBean.event = "sys.startup";
        // The flag is read before setNoFirstStartReport clears it, so the run that finds it set
        // reports first_startup as 1 and later runs report 0.
        eventsBean.properties.put("first_startup", SPUtils.isNeedFirstStartReport() ? 1 : 0);
        SPUtils.saveEventData(eventsBean);
        SPUtils.setNoFirstStartReport();
        PermissionsUtil.hasPermission = hasPermission;
        if (SPUtils.isNeedActiveReport()) {
            SocketSender.reportActivation();
        }
        CallbackNotifier.notifyPrivacy(true);
        //sdk初始化
        if (SdkInitializer.umpEnabled) {
            if (SdkInitializer.clientAdReportEnabled &&
                    (SdkInitializer.admobEnabled || SdkInitializer.maxEnabled || !Kits.Empty.check(Constants.CONFIG_AD_IDS))) {
                ConsentHelper.requestConsent();
                LogTool.d("广告ump");
            }
        } else {
            if (SdkInitializer.clientAdReportEnabled) {
                if (SdkInitializer.admobEnabled) {
                    // Each initialized flag skips a repeated start.
                    // RewardedAdManager.sdkInitialized is set before MobileAds.initialize, so a
                    // second pass skips it even before the callback arrives.
                    if (!AdmobManager.sdkInitialized) MobileAds.initialize(AwInSDK.mActivity, new AdmobInitListener());
                }
                if (SdkInitializer.maxEnabled) {
                    if (!AdLoader.initialized) {
                        AppLovinSdk.getInstance(AwInSDK.mActivity).setMediationProvider( "max" );
                        AppLovinSdk.getInstance( AwInSDK.mActivity ).getSettings().setVerboseLogging( true );
                        AppLovinSdk.initializeSdk(AwInSDK.mActivity, new SdkInitListener());
                    }
                }
                if (!Kits.Empty.check(Constants.CONFIG_AD_IDS)) {
                    if (!RewardedAdManager.sdkInitialized) {
                        RewardedAdManager.sdkInitialized = true;
                        AppLovinPrivacySettings.setHasUserConsent( true, AwInSDK.mActivity );
                        MobileAds.initialize(AwInSDK.mActivity, new AdMobInitListener());
                    }
                }
                LogTool.d("广告初始化成功");
            }
        }
        //工具初始化
        PayManager.startBillingConnection(AwInSDK.mApplication);
        BillingConnector.connectBilling(AwInSDK.mApplication);

        //打开页面
        if (SPUtils.getSdkConfig() == null) {
            // config 获取不生效弹窗提示
            ToastUtil.toast(ResourceUtil.getString("aw_game_config_empty_hint"));
            RegainConfigDialog.showRegainDialogOnMain(ResourceUtil.getString("aw_game_config_empty_hint"));
        } else {
            if(AccountManager.isLoginDeferred) AccountManager.onSdkReady();
        }
    }
}
