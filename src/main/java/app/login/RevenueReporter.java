/*
 * Adds up ad revenue per event name in SPUtils and emits an event only once the running total
 * reaches a threshold, then resets that total to zero. Both methods share one stored counter per
 * adEventName. reportRevenue sends to FirebaseHelper and AppsFlyerTracker and saves an EventData
 * entry; accumulateRevenue sends only to FirebaseHelper. The sum is narrowed to float before the
 * compare and the save. Example: cached 0.5 plus 0.25 against a threshold of 0.75 fires with value
 * 0.75 and resets; against 1.0, 0.75 is stored instead.
 */
package app.login;

import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;

import app.billing.FirebaseHelper;
import app.tracking.AppsFlyerTracker;

import java.util.HashMap;

/**
 * 广告收益分阈值上报
 */
public final class RevenueReporter {

    /**
     * @param currentImpressionRevenue  当前impression的广告收益
     * @param adEventName   广告事件名称
     * @param threshold     累计收益阈值
     * */
    public static void reportRevenue(double currentImpressionRevenue, String adEventName , double threshold) {
        // 获取缓存的收益值
        float cachedRevenue = SPUtils.getCurrentTaichiTroasCach(adEventName);

        // 计算最新的累计收益
        float totalRevenue = (float) (cachedRevenue + currentImpressionRevenue);

        LogTool.d("adRevenueReport--" + adEventName + "---currentImpressionRevenue=" + currentImpressionRevenue);
        LogTool.d("adRevenueReport--" + adEventName + "---total_adRevenue+" + threshold);
        LogTool.d("adRevenueReport--" + adEventName + "---iaa_ads_renenue_Cache=" + cachedRevenue);
        //累积达到threshold 对应的金额，上报iaa_ads_renenue 事件
        if (totalRevenue >= threshold) {
            //组装事件上报内容
            HashMap<String, Object> itemParams = new HashMap<>();
            // value is the whole accumulated total, not just this impression.
            itemParams.put("value", totalRevenue);
            itemParams.put("currency", "USD");

            FirebaseHelper.logEvent(adEventName, itemParams);  // 上报事件 ad_eventname
            AppsFlyerTracker.trackEvent(adEventName, itemParams);
            EventData.EventsBean eventsBean = new EventData.EventsBean();
            eventsBean.event = "report_ads_renenue";

            HashMap<String, Object> properties = new HashMap<>();
            properties.put("ad_eventname", adEventName);
            properties.put("iaa_ads_renenue", itemParams);

            eventsBean.properties = properties;
            // The event is queued through SPUtils.saveEventData rather than sent here.
            SPUtils.saveEventData(eventsBean);

            // Resetting to 0 drops any excess over the threshold from the next cycle; for example,
            // a total of 0.9 against 0.75 sends 0.9 and the next cycle starts from 0.
            SPUtils.saveCurrentTaichiTroasCach(adEventName, 0);
            // Read back only for the log line.
            float cachedAfterReset = SPUtils.getCurrentTaichiTroasCach(adEventName);
            LogTool.d("adRevenueReport111--" + adEventName + "---iaa_ads_renenue_Cache=" + cachedAfterReset);
        } else {
            SPUtils.saveCurrentTaichiTroasCach(adEventName, totalRevenue); // 存储累计收益
        }
    }

    /**
     * @param currentImpressionRevenue  当前impression的广告收益
     * @param adEventName   广告事件名称
     * @param threshold     累计收益阈值
     * */
    public static void accumulateRevenue(double currentImpressionRevenue, String adEventName , double threshold) {
        // Uses the same counter and threshold rule as reportRevenue, but only FirebaseHelper
        // receives the event.
        float cachedRevenue = SPUtils.getCurrentTaichiTroasCach(adEventName);
        float totalRevenue = (float) (cachedRevenue + currentImpressionRevenue);
        if (totalRevenue>=threshold) {
            HashMap<String, Object> itemParams = new HashMap<>();
            itemParams.put("value", totalRevenue);
            itemParams.put("currency", "USD");

            FirebaseHelper.logEvent(adEventName, itemParams);  // 上报事件 ad_eventname

            SPUtils.saveCurrentTaichiTroasCach(adEventName, 0);
        } else {
            SPUtils.saveCurrentTaichiTroasCach(adEventName, totalRevenue); // 存储累计收益
        }
    }
}
