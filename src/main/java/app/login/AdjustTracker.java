/*
 * Starts the Adjust SDK once with an app token, sends the install attribution to the server a
 * single time, and sends named events through Adjust. initialize either re-sends attribution
 * already saved in SPUtils, or, when none is saved, routes both the attribution-changed listener
 * and a polling task into handleAttribution. handleAttribution is synchronized; on the first
 * non-null result it cancels the poll, saves the data and reports it. trackEvent needs initialize
 * to have run, and reads the static token fields and eventTokenOverrides, so these must be set
 * first; startEventToken is read at the end of initialize. A lifecycle callback keeps Adjust's
 * pause and resume in step with the foreground activity.
 */
package app.login;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.AdjustData;
import com.zalnovio.sdk.util.AppExecutors;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import app.awin.net.SocketSender;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Adjust 归因上报
 * 1) setOnAttributionChangedListener 用于即时通知；
 * 2) 同时增加定时任务，首次延迟 4 秒，之后每 15 秒主动拉取一次 Adjust.getAttribution()；
 * 3) 拿到 attribution 后取消定时任务，保证只上报一次并及时停止探测；
 */
public final class AdjustTracker {

    /**
     * Guards against a second initialize and gates trackEvent. It is set only after a non-empty
     * token passes, so an empty token leaves it false and trackEvent logs and returns at its first
     * check.
     */
    public static boolean initialized = false;
    /**
     * Works together with the check on saved SPUtils data to keep handleAttribution to one report
     * per process.
     */
    public static boolean attributionReported = false;

    /**
     * Event tokens used by callers. initialize sends startEventToken. When adRevenueEventToken or
     * purchaseEventToken is the event, trackEvent reads the map as revenue instead of adding
     * callback parameters.
     */
    public static String startEventToken;
    public static String registerEventToken;
    public static String loginEventToken;
    public static String purchaseEventToken;
    public static String adRevenueEventToken;
    public static String adRewardEventToken;

    public static boolean adjustDisabled;

    /**
     * Maps a caller's event name to the token actually sent; a missing or empty entry leaves the
     * name unchanged. volatile covers only the reference to the map, not its contents.
     */
    public static volatile HashMap<String, String> eventTokenOverrides = new HashMap<>();

    // Attribution 探测定时任务（首次延迟 4 秒，之后每 15 秒一次）
    public static volatile ScheduledFuture<?> adjustRetryTask;

    public static void initialize(String appToken) {
        if (initialized) return;

        // An empty token turns Adjust off without marking it initialized, so trackEvent stops at
        // its initialized check; a later call with a real token can still initialize.
        if (Kits.Empty.check(appToken)) {
            adjustDisabled = true;
            return;
        }

        // Set before any SDK call, so a repeated call returns at once even if a later step throws.
        initialized = true;

        // 主动从SP中加载adjust归因
        String adjustData = SPUtils.getAdjustData();
        LogTool.d("本地Adjust数据：" + adjustData);

        AdjustConfig config = new AdjustConfig(AwInSDK.mApplication, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        String facebookAppId = Kits.Package.getAppMetaData("com.facebook.sdk.ApplicationId");
        if (!Kits.Empty.check(facebookAppId)) {
            config.setFbAppId(facebookAppId);
        }

        // Saved attribution is re-sent to the server on each initialize. No listener or poll is
        // set up on this path, so handleAttribution is never reached from here.
        if (!Kits.Empty.check(adjustData)) {
            // 使用本地保存的adjust归因数据
            AdjustData data = FastJsonUtils.toObj(adjustData, AdjustData.class);
            SocketSender.reportAdjust(data);
        } else {
            // 即时回调监听
            config.setOnAttributionChangedListener(attribution -> {
                LogTool.w("Adjust回调Attribution：" + FastJsonUtils.toJson(attribution));
                handleAttribution(attribution);
            });

            // 周期性主动探测：首次延迟 4 秒，之后每 15 秒拉取一次归因
            adjustRetryTask = AppExecutors.getInstance().scheduledExecutor().scheduleWithFixedDelay(() -> {
                AdjustAttribution attr = Adjust.getAttribution();
                LogTool.w("延迟获取Attribution：" + FastJsonUtils.toJson(attr));
                handleAttribution(attr);
            }, 4, 15, TimeUnit.SECONDS);
        }

        config.setLogLevel(LogLevel.VERBOSE);
        config.setNeedsCost(true);
        config.setSendInBackground(true);
        // Delays the SDK's first send by 4 seconds, matching the first poll.
        config.setDelayStart(4);

        // 初始化 Adjust
        Adjust.onCreate(config);
        // Called now because lifecycle callbacks registered below only see later events; the
        // activity already in front would otherwise never resume the SDK session.
        Adjust.onResume();
        Adjust.setEnabled(true);

        AwInSDK.mApplication.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

        // Attaches OAID to every session as both a callback and a partner parameter.
        // Constants.OAID is read at this moment, so a value set later is not picked up.
        Adjust.addSessionCallbackParameter("oaid", Constants.OAID);
        Adjust.addSessionPartnerParameter("oaid", Constants.OAID);

        // Sent last, after initialized is true and the SDK exists, so trackEvent's checks pass.
        trackEvent(startEventToken, null);
    }

    public static void trackEvent(String eventName, Map<String, Object> paramMap) {

        if (!initialized) {
            LogTool.e("Adjust 未初始化!");
            return;
        }
        if (adjustDisabled) {
            LogTool.e("Adjust未启用");
            return;
        }
        if (Kits.Empty.check(eventName)) {
            LogTool.e("eventName is null!");
            return;
        }

        // token覆盖; the name as reported still tells a revenue or purchase event below.
        String reportedName = eventName;
        if (!Kits.Empty.check(eventTokenOverrides)) {
            String overrideToken = eventTokenOverrides.get(eventName);
            if (!Kits.Empty.check(overrideToken)) {
                eventName = overrideToken;
            }
        }

        AdjustEvent adjustEvent = new AdjustEvent(eventName);

        if ((!Kits.Empty.check(paramMap))) {
            String adjustRevenue = "";
            String adjustRevenueUnit = "";
            double cost = 0;
            for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                // For revenue events, every entry is scanned for amount and amount_unit, and
                // revenue is set once both have been seen; every other key is dropped. The
                // currency passed is always "USD", and amount_unit only acts as a gate. A
                // non-numeric amount leaves cost at 0. Example: {amount:"1.5", amount_unit:"EUR"}
                // gives setRevenue(1.5, "USD"). Non-revenue events get every entry as a callback
                // parameter, using toString.
                if (eventName.equals(adRevenueEventToken) || eventName.equals(purchaseEventToken)
                        || reportedName.equals(adRevenueEventToken) || reportedName.equals(purchaseEventToken)) {
                    if (entry.getKey().equals("amount")) {
                        adjustRevenue = entry.getValue().toString();
                    }
                    if (entry.getKey().equals("amount_unit")) {
                        adjustRevenueUnit = entry.getValue().toString();
                    }
                    if ((!Kits.Empty.check(adjustRevenue)) && (!Kits.Empty.check(adjustRevenueUnit))) {
                        try {
                            cost = Double.parseDouble(adjustRevenue);
                        } catch (Exception ignored) {
                        }
                        adjustEvent.setRevenue(cost, "USD");
                    }
                } else {
                    adjustEvent.addCallbackParameter(entry.getKey(), entry.getValue().toString());
                }
            }
        } else {
            // A null or empty map sends the event with no parameters.
            LogTool.e("adjust上报成功-------->eventName:" + eventName + "--- paramMap is null");
            Adjust.trackEvent(adjustEvent);
            return;
        }
        LogTool.e("adjust上报成功-------->eventName:" + eventName + "---->" + FastJsonUtils.toJson(adjustEvent));
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * 处理 Attribution：保存到 SP，取消重试任务（只执行一次上报）
     * attribution 非空时取消定时任务；仅在首次处理且本地无数据时上报
     */
    public synchronized static void handleAttribution(AdjustAttribution attribution) {
        // A null result (attribution not yet known) returns without cancelling the poll, so
        // polling goes on.
        if (attribution == null) return;

        // 收到 attribution 后取消定时拉取任务（避免继续轮询）
        if (adjustRetryTask != null) {
            // The poll stops on any non-null attribution, even when the report below is skipped.
            // synchronized keeps the listener and the poll from both getting past the checks that
            // follow.
            adjustRetryTask.cancel(true);
            adjustRetryTask = null;
        }

        // 如果本地已有adjust数据（可能由别处写入），就不再发起重复上报
        if (!Kits.Empty.check(SPUtils.getAdjustData())) return;

        // 如果已经上报过，直接返回（双保险）
        if (attributionReported) return;

        // Set before the data is built and sent, so a failure further down still blocks a second
        // report in this process.
        attributionReported = true;

        LogTool.d(FastJsonUtils.toJson(attribution));

        AdjustData adjustData = new AdjustData();
        // adid holds the OAID, while the SDK's own adid goes into ad_id.
        adjustData.adid = Constants.OAID;
        adjustData.package_name = DeviceUtil.getPackageName();
        adjustData.tracker_token = attribution.trackerToken;
        adjustData.tracker_name = attribution.trackerName;
        adjustData.network = attribution.network;
        adjustData.campaign = attribution.campaign;
        adjustData.ad_group = attribution.adgroup;
        adjustData.creative = attribution.creative;
        adjustData.click_label = attribution.clickLabel;

        adjustData.ad_id = attribution.adid;
        adjustData.cost_type = attribution.costType;
        adjustData.cost_amount = attribution.costAmount;
        adjustData.cost_currency = attribution.costCurrency;

        // 保存到 SP
        SPUtils.setAdjustData(FastJsonUtils.toJson(adjustData));

        // 上报到服务器
        SocketSender.reportAdjust(adjustData);
    }

    /**
     * Forwards activity pause and resume to Adjust for session tracking and ignores all other
     * events. initialize registers it once.
     */
    public static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }
    }
}
