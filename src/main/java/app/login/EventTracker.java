/*
 * Builds one event tagged with the device MAC and the default locale's country code, and hands it
 * to SPUtils.saveEventData for local storage. Both methods build exactly the same payload from the
 * given event name.
 */
package app.login;

import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.SPUtils;

import java.util.Locale;

/**
 * 工具类，保存各种上报事件
 */
public final class EventTracker {

    /**
     * 保存带设备MAC和国家的事件到本地
     *
     * @param event 需要上报的事件
     */
    public static void saveDeviceEvent(String event) {
        EventData.EventsBean eventsBean = new EventData.EventsBean();
        eventsBean.event = event;
        // 传MAC和国家
        eventsBean.properties.put("mac", DeviceUtil.getMac());
        // The country comes from Locale.getDefault(), e.g. "US" for en_US, or an empty string when
        // the locale has no country.
        eventsBean.properties.put("country", Locale.getDefault().getCountry());
        SPUtils.saveEventData(eventsBean);
    }

    /**
     * 保存带设备MAC和国家的事件到本地
     *
     * @param event 需要上报的事件
     */
    public static void saveLocaleEvent(String event) {
        EventData.EventsBean eventsBean = new EventData.EventsBean();
        eventsBean.event = event;
        // 传MAC和国家
        eventsBean.properties.put("mac", DeviceUtil.getMac());
        eventsBean.properties.put("country", Locale.getDefault().getCountry());
        SPUtils.saveEventData(eventsBean);
    }
}
