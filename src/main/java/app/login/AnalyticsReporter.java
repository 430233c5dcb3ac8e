/*
 * Sends each app-level report to several analytics back ends: ThinkingData, Adjust, Firebase and
 * AppsFlyer. Game events also go to AwinReporter and refresh the AIHelp user info. Login, reward
 * and game-event reports call init() first. Each platform is then checked on its own switch or
 * Firebase handle, so a disabled platform only logs a message and the others still get the event.
 * The two revenue methods turn ad-network revenue into each platform's ad-revenue call and then
 * feed RevenueReporter. Shared state is the static initialized flag plus the static flags and
 * handles read from the tracker classes.
 */
package app.login;

import android.os.Bundle;

import cn.thinkingdata.analytics.TDAnalytics;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.GameReportData;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;

import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.tracking.AppsFlyerTracker;
import app.billing.FirebaseHelper;
import support.AIHelpState;
import net.aihelp.config.UserConfig;
import net.aihelp.init.AIHelpSupport;
import org.json.JSONException;
import org.json.JSONObject;
import report.AwinReporter;

/**
 * 统一向各统计平台上报事件
 */
public final class AnalyticsReporter {

    /**
     * Set by init() and never cleared. It is volatile so other threads see the update, while the
     * check-and-set itself depends on init() being synchronized.
     */
    public static volatile boolean initialized;

    /**
     * The token request always follows init(), so it runs after Firebase setup has been started.
     */
    public static void startSession() {
        init();
        FirebaseHelper.fetchFirebaseToken();
    }

    /**
     * Idempotent: the first call sets up Firebase and later calls return at once. Because the
     * method is synchronized, two threads racing here still run Firebase setup at most once.
     */
    public static synchronized void init() {
        if (initialized) return;
        
        LogTool.w("");
        initialized = true;
        FirebaseHelper.initFirebase();
    }

    /**
     * 登录上报
     */
    public static void reportLogin(final LoginResultBean.DataBean dataBean) {
        // dataBean must be non-null, because its fields are read without a null check in the
        // ThinkingData, Firebase and AppsFlyer branches. The platforms are called in a fixed
        // order, each behind its own switch.
        LogTool.w("");
        init();
        // ThinkingData
        if (SdkFlags.thinkingDisabled) {
            LogTool.d("上报失败，ThinkingData未启用");
        } else {
            try {
                // ThinkingData attaches super properties to every later event, so they are set
                // before the login event is tracked. The map is serialized by FastJsonUtils and
                // parsed into an org.json JSONObject.
                Map<String, Object> superProperties = new HashMap<>();
                superProperties.put("accountid", dataBean.account);
                superProperties.put("device_id", Constants.OAID);
                superProperties.put("app_ver", Kits.Package.getVersionName());
                superProperties.put("sdk_ver", Constants.SDKVersionName.VERSION_NAME);
                superProperties.put("channel_id", Constants.CHANNEL_ID);
                TDAnalytics.setSuperProperties(new JSONObject(FastJsonUtils.toJson(superProperties)));
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("accountid", dataBean.account);
                jsonObject.put("login_type", dataBean.type);
                jsonObject.put("is_bind_mobile", dataBean.is_bind_mobile);
                jsonObject.put("is_bind_facebook", dataBean.is_bind_facebook);
                jsonObject.put("is_bind_google", dataBean.is_bind_google);
                jsonObject.put("is_bind_email", dataBean.is_bind_email);
                TDAnalytics.track("te_mobile_login", jsonObject);
                TDAnalytics.login(dataBean.account);
                TDAnalytics.enableThirdPartySharing(1);
            } catch (JSONException e) {
                // A JSON failure is only printed, so the Adjust, Firebase and AppsFlyer reports
                // below still run.
                e.printStackTrace();
            }
        }

        // adjust
        AdjustTracker.trackEvent(AdjustTracker.loginEventToken, null);

        // Firebase
        if (FirebaseHelper.analytics != null) {
            // A null Firebase handle skips this platform silently, unlike the other platforms,
            // which log a message.
            Bundle bundle = new Bundle();
            bundle.putString("uid", dataBean.account);
            FirebaseHelper.analytics.logEvent("login", bundle);
        }

        // AF
        if (AppsFlyerTracker.disabled) {
            LogTool.d("登录上报失败，AF未启用");
        } else {
            // The AppsFlyer login carries the same login type and account that ThinkingData
            // receives as login_type and accountid.
            HashMap<String, Object> eventValues = new HashMap<>();
            // 注册方式
            eventValues.put("af_registration_method", dataBean.type);
            eventValues.put("af_customer_user_id", dataBean.account);
            AppsFlyerTracker.trackEvent("af_login", eventValues);
        }
    }

    /**
     * 支付上报: PayManager reports the purchase itself right after this; here the analytics are
     * made ready for it, as the other reports do.
     */
    public static void privatePay() {
        LogTool.w("支付上报");
        init();
    }

    /**
     * 广告上报
     */
    public static void reportAdReward() {
        // Ad id and placement are read from RewardedAdManager's static fields at call time, so
        // they reflect whatever was last stored there.
        LogTool.w("广告上报");
        init();
        // ThinkingData
        if (SdkFlags.thinkingDisabled) {
            LogTool.d("上报失败，ThinkingData未启用");
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ad_type", "激励视频");
                jsonObject.put("ad_platform", "max");
                jsonObject.put("ad_id", RewardedAdManager.adId);
                jsonObject.put("ad_place", RewardedAdManager.adPlace);
                TDAnalytics.track("te_mobile_adreward", jsonObject);
            } catch (JSONException e) {
                // Unlike reportLogin, a JSON failure here is rethrown unchecked, which ends the
                // method before Adjust, Firebase and AppsFlyer are reached.
                throw new RuntimeException(e);
            }
        }

        // adjust
        AdjustTracker.trackEvent(AdjustTracker.adRewardEventToken, null);

        // Firebase
        if (FirebaseHelper.analytics != null) {
            Bundle bundle = new Bundle();
            // No user is passed in, so the uid comes from the stored profile and is an empty
            // string when no user is saved.
            LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
            bundle.putString("uid", userInfo != null ? userInfo.account : "");
            FirebaseHelper.analytics.logEvent("ad_impression", bundle);
        }

        // AF
        if (AppsFlyerTracker.disabled) {
            LogTool.d("广告上报失败，AF未启用");
        } else {
            HashMap<String, Object> eventValues = new HashMap<>();
            // The AppsFlyer reward event is sent with no values.
            AppsFlyerTracker.trackEvent("ad_reward", eventValues);
        }
    }

    /**
     * 游戏事件上报
     *
     * @param eventName 上报事件名称
     * @param data      事件数据
     */
    public static void reportEvent(String eventName, Map<String, Object> data) {
        // eventName must be non-null because it is compared with equals. For entersvr and levelup,
        // data must also be non-null because its keys are read directly.
        LogTool.w(eventName + "  " + FastJsonUtils.toJson(data));
        // Nothing past the log line runs unless both the SDK activity and the application are
        // present; without them no platform receives the event.
        if (!Kits.Empty.check(AwInSDK.mActivity) && !Kits.Empty.check(AwInSDK.mApplication)) {
            // entersvr and levelup become structured role reports for AwinReporter and also
            // refresh the AIHelp user. Any other name is wrapped as a custom report.
            if (eventName.equals("entersvr")
                    || eventName.equals("levelup")
            ) {
                GameReportData gameReportData = new GameReportData();
                // reportType 务必进行设置
                gameReportData.reportType = eventName;
                // Missing required fields (serverId, roleId, nickName, time, regTime) are only
                // logged. The report is still sent, with those fields left at their defaults.
                if (Kits.Empty.check(data.get("serverId"))) {
                    LogTool.v("aw_event", "serverId不能为空");
                } else {
                    if (data.get("serverId") instanceof String) {
                        gameReportData.serverId = (String) data.get("serverId");
                    } else if (data.get("serverId") instanceof Integer) {
                        // A numeric server id is turned into text, e.g. Integer 12 becomes "12".
                        // Any type other than String or Integer leaves serverId unset.
                        gameReportData.serverId = String.valueOf(data.get("serverId"));
                    } else {
                        LogTool.v("aw_event", "请检查serverId数据类型");
                    }
                }
                if (Kits.Empty.check(data.get("roleId"))) {
                    LogTool.v("aw_event", "roleId不能为空");
                } else {
                    if (data.get("roleId") instanceof String) {
                        gameReportData.roleId = (String) data.get("roleId");
                    } else {
                        LogTool.v("aw_event", "请检查roleId数据类型");
                    }
                }
                if (Kits.Empty.check(data.get("nickName"))) {
                    LogTool.v("aw_event", "nickName不能为空");
                } else {
                    gameReportData.nickName = (String) data.get("nickName");
                }
                if (Kits.Empty.check(data.get("time"))) {
                    LogTool.v("aw_event", "time不能为空");
                } else {
                    if (data.get("time") instanceof Long) {
                        gameReportData.time = (Long) data.get("time");
                    } else if (data.get("time") instanceof Integer) {
                        // An Integer time is widened through its decimal string, e.g. 42 becomes
                        // 42L. A Long is taken as is. regTime below follows the same rule.
                        gameReportData.time = Long.parseLong(String.valueOf(data.get("time")));
                    } else {
                        LogTool.v("aw_event", "请检查time数据类型");
                    }
                }
                if (Kits.Empty.check(data.get("regTime"))) {
                    LogTool.v("aw_event", "regTime不能为空");
                } else {
                    if (data.get("regTime") instanceof Long) {
                        gameReportData.regTime = (Long) data.get("regTime");
                    } else if (data.get("regTime") instanceof Integer) {
                        gameReportData.regTime = Long.parseLong(String.valueOf(data.get("regTime")));
                    } else {
                        LogTool.v("aw_event", "请检查regTime数据类型");
                    }
                }
                // level, server_name, power and stage are optional. A missing value is skipped
                // silently, and only a wrong type is logged.
                if (!Kits.Empty.check(data.get("level"))) {
                    if (data.get("level") instanceof Integer) {
                        gameReportData.level = (Integer) data.get("level");
                    } else {
                        LogTool.v("aw_event", "请检查level数据类型");
                    }
                }
                if (!Kits.Empty.check(data.get("server_name"))) {
                    gameReportData.server_name = (String) data.get("server_name");
                }
                if (!Kits.Empty.check(data.get("power"))) {
                    if (data.get("power") instanceof Integer) {
                        gameReportData.power = (Integer) data.get("power");
                    } else {
                        LogTool.v("aw_event", "请检查power数据类型");
                    }
                }
                if (!Kits.Empty.check(data.get("stage"))) {
                    if (data.get("stage") instanceof Integer) {
                        gameReportData.stage = (Integer) data.get("stage");
                    } else {
                        LogTool.v("aw_event", "请检查stage数据类型");
                    }
                }
                if (!Kits.Empty.check(data.get("ext"))) {
                    // ext is copied only when it is a non-empty string.
                    String ext = (String) data.get("ext");
                    if (!Kits.Empty.check(ext)) {
                        gameReportData.ext = ext;
                    }
                }
                AwinReporter.report(gameReportData);

                // AIHelp
                if (AIHelpState.disabled) {
                    LogTool.d("调用失败，AIHelp未启用");
                } else {
                    // 获取用户信息
                    String userId = "";
                    if (SPUtils.getUserInfo() != null) userId = SPUtils.getUserInfo().account;
                    // The AIHelp user name joins server id, role id and nick name with dashes,
                    // e.g. "12-r7-Ann". A field left unset above appears as "null". The stored
                    // account is used as both user id and tag, and is empty when no user is saved.
                    UserConfig userConfig = new UserConfig.Builder()
                            .setUserId(userId)
                            .setUserName(gameReportData.serverId + "-" + gameReportData.roleId + "-" + gameReportData.nickName)
                            .setUserTags(userId)
                            .build();
                    AIHelpSupport.updateUserInfo(userConfig);
                }
            } else {
                // 自定义事件
                GameReportData gameReportData = new GameReportData();
                gameReportData.reportType = "custom";
                // The custom payload is a JSON string built by concatenation. For example,
                // shop_open with {"a":1} gives {"event_name": "shop_open","event_properties":
                // {"a":1}}.
                gameReportData.ext = "{\"event_name\": \"" + eventName + "\",\"event_properties\": " + FastJsonUtils.toJson(data) + "}";
                AwinReporter.report(gameReportData);
            }

            // Runs only on the guarded path, after the Awin and AIHelp reports and before the
            // fan-out to the platforms.
            init();

            // ThinkingData
            if (SdkFlags.thinkingDisabled) {
                LogTool.d("上报失败，ThinkingData未启用");
            } else {
                // Empty data is tracked with an empty property object. Otherwise the map is
                // serialized and parsed back, and a parse failure is rethrown, which skips the
                // Firebase, Adjust and AppsFlyer calls.
                if (Kits.Empty.check(data)) {
                    TDAnalytics.track(eventName, new JSONObject());
                } else {
                    try {
                        TDAnalytics.track(eventName, new JSONObject(FastJsonUtils.toJson(data)));
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            // Firebase
            FirebaseHelper.logEvent(eventName, data);

            // AdJust
            AdjustTracker.trackEvent(eventName, data);

            // AF
            AppsFlyerTracker.trackEvent(eventName, data);
        }
    }

    /**
     * 上报谷歌聚合的ADMobRevenue ads广告收入
     */
    public static void reportAdmobRevenue(AdapterResponseInfo adapterResponseInfo, AdValue adValue) {
        // adjust
        if (AdjustTracker.adjustDisabled) {
            LogTool.d("eventAdmobAdRevenue，adjust未启用");
        } else {
            // AdMod广告的ADJust上报
            AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
            // AdMob reports value in micros, so dividing by 1,000,000 gives currency units: 1500
            // micros become 0.0015. Adjust gets AdMob's own currency code and the ad source name
            // as the network.
            adRevenue.setRevenue(adValue.getValueMicros() / 1000000.0, adValue.getCurrencyCode());
            adRevenue.setAdRevenueNetwork(adapterResponseInfo.getAdSourceName());
            Adjust.trackAdRevenue(adRevenue);
        }

        // AF
        if (AppsFlyerTracker.disabled) {
            LogTool.d("eventAdmobAdRevenue，AF未启用");
        } else {
            // AppsFlyer gets the ad source name, the AdMob mediation tag and a currency fixed to
            // US dollars, with no extra parameters.
            HashMap<String, String> additionalParameters = new HashMap<>();
            AppsFlyerAdRevenue.logAdRevenue(adapterResponseInfo.getAdSourceName(), MediationNetwork.googleadmob,
                    Currency.getInstance(Locale.US), adValue.getValueMicros() / 1000000.0, additionalParameters);
        }

        // This method does not call init(). The map below holds the converted revenue labelled USD
        // and the precision name.
        HashMap<String, Object> map = new HashMap<>();
        double revenue = adValue.getValueMicros() / 1000000.0;
        int precisionType = adValue.getPrecisionType();
        String precisionTypeStr = "Invalid";
        // Maps AdValue's precision codes 0 to 3 to their names. Any other code keeps the default
        // "Invalid".
        switch (precisionType) {
            case 0:
                precisionTypeStr = "UNKNOWN";
                break;
            case 1:
                precisionTypeStr = "ESTIMATED";
                break;
            case 2:
                precisionTypeStr = "PUBLISHER_PROVIDED";
                break;
            case 3:
                precisionTypeStr = "PRECISE";
                break;
        }
        map.put("value", revenue);
        map.put("currency", "USD");
        map.put("precisionType", precisionTypeStr);

        // Firebase
        FirebaseHelper.logEvent("Ad_Impression_Revenue", map);

        // Each call passes the same impression revenue to RevenueReporter under its own event name
        // and amount. reportMaxAdRevenue uses the same list.
        RevenueReporter.accumulateRevenue(revenue, "Total_Ads_Renenue_test", 1e-05);
        RevenueReporter.accumulateRevenue(revenue, "Total_Ads_Renenue_001", 0.01);
        RevenueReporter.accumulateRevenue(revenue, "Total_Ads_Renenue_002", 0.02);
        RevenueReporter.accumulateRevenue(revenue, "Total_Ads_Renenue_005", 0.05);
        RevenueReporter.accumulateRevenue(revenue, "Total_Ads_Renenue_010", 0.1);
        RevenueReporter.reportRevenue(revenue, "iaa_revenue_test_00001", 1e-05);
        RevenueReporter.reportRevenue(revenue, "iaa_revenue_test_00005", 5e-05);
        RevenueReporter.reportRevenue(revenue, "iaa_revenue_test_0001", 0.0001);
        RevenueReporter.reportRevenue(revenue, "iaa_revenue_test_0002", 0.0002);
        RevenueReporter.reportRevenue(revenue, "iaa_revenue_02", 0.02);
        RevenueReporter.reportRevenue(revenue, "iaa_revenue_03", 0.03);
        RevenueReporter.reportRevenue(revenue, "iaa_revenue_04", 0.04);
        RevenueReporter.reportRevenue(revenue, "iaa_revenue_05", 0.05);
        RevenueReporter.reportRevenue(revenue, "iaa_revenue_06", 0.06);
        RevenueReporter.reportRevenue(revenue, "iaa_revenue_08", 0.08);
        RevenueReporter.reportRevenue(revenue, "iaa_revenue_10", 0.1);
    }

    /**
     * 上报MAX ads广告收入
     */
    public static void reportMaxAdRevenue(MaxAd ad) {
        // ThinkingData
        if (SdkFlags.thinkingDisabled) {
            LogTool.d("上报失败，ThinkingData未启用");
        } else {
            // ThinkingData receives the ad only through this third-party sharing call; no
            // ThinkingData event is tracked here.
            TDAnalytics.enableThirdPartySharing(512, ad);
        }

        // adjust
        if (AdjustTracker.adjustDisabled) {
            LogTool.d("eventMaxAdRevenue失败，adjust未启用");
        } else {
            // MAX广告的ADJust上报
            AdjustAdRevenue adRevenue = new AdjustAdRevenue("applovin_max_sdk");
            // MAX revenue is passed through unchanged with a fixed USD currency, together with
            // network, ad unit and placement.
            adRevenue.setRevenue(ad.getRevenue(), "USD");
            adRevenue.setAdRevenueNetwork(ad.getNetworkName());
            adRevenue.setAdRevenueUnit(ad.getAdUnitId());
            adRevenue.setAdRevenuePlacement(ad.getPlacement());
            Adjust.trackAdRevenue(adRevenue);
        }

        // AF
        if (AppsFlyerTracker.disabled) {
            LogTool.d("eventMaxAdRevenue失败，AF未启用");
        } else {
            HashMap<String, String> additionalParameters = new HashMap<>();
            AppsFlyerAdRevenue.logAdRevenue(ad.getNetworkName(), MediationNetwork.applovinmax,
                    Currency.getInstance(Locale.US), ad.getRevenue(), additionalParameters);
        }

        // Firebase
        if (FirebaseHelper.analytics != null) {
            // This event goes straight to Firebase using the ad format's label, and is skipped
            // when the handle is null.
            double revenue = ad.getRevenue();
            Bundle bundle = new Bundle();
            bundle.putString("ad_platform", "appLovin");
            bundle.putString("ad_source", ad.getNetworkName());
            bundle.putString("ad_format", ad.getFormat().getLabel());
            bundle.putString("ad_unit_name", ad.getAdUnitId());
            bundle.putDouble("value", revenue);
            bundle.putString("currency", "USD");
            FirebaseHelper.analytics.logEvent("ad_impression", bundle);
        }

        // Holds the same fields, but with the format's display name. It is sent through
        // FirebaseHelper under both ad_impression and Ad_Impression_Revenue.
        HashMap<String, Object> map = new HashMap<>();
        double revenue = ad.getRevenue();
        map.put("ad_platform", "appLovin");
        map.put("ad_source", ad.getNetworkName());
        map.put("ad_format", ad.getFormat().getDisplayName());
        map.put("ad_unit_name", ad.getAdUnitId());
        map.put("value", revenue);
        map.put("currency", "USD");

        // Firebase
        FirebaseHelper.logEvent("ad_impression", map);

        FirebaseHelper.logEvent("Ad_Impression_Revenue", map);

        // Same RevenueReporter list as for AdMob revenue.
        RevenueReporter.accumulateRevenue(revenue, "Total_Ads_Renenue_test", 1e-05);
        RevenueReporter.accumulateRevenue(revenue, "Total_Ads_Renenue_001", 0.01);
        RevenueReporter.accumulateRevenue(revenue, "Total_Ads_Renenue_002", 0.02);
        RevenueReporter.accumulateRevenue(revenue, "Total_Ads_Renenue_005", 0.05);
        RevenueReporter.accumulateRevenue(revenue, "Total_Ads_Renenue_010", 0.1);
        RevenueReporter.reportRevenue(revenue, "iaa_revenue_test_00001", 1e-05);
        RevenueReporter.reportRevenue(revenue, "iaa_revenue_test_00005", 5e-05);
        RevenueReporter.reportRevenue(revenue, "iaa_revenue_test_0001", 0.0001);
        RevenueReporter.reportRevenue(revenue, "iaa_revenue_test_0002", 0.0002);
        RevenueReporter.reportRevenue(revenue, "iaa_revenue_02", 0.02);
        RevenueReporter.reportRevenue(revenue, "iaa_revenue_03", 0.03);
        RevenueReporter.reportRevenue(revenue, "iaa_revenue_04", 0.04);
        RevenueReporter.reportRevenue(revenue, "iaa_revenue_05", 0.05);
        RevenueReporter.reportRevenue(revenue, "iaa_revenue_06", 0.06);
        RevenueReporter.reportRevenue(revenue, "iaa_revenue_08", 0.08);
        RevenueReporter.reportRevenue(revenue, "iaa_revenue_10", 0.1);
    }
}
