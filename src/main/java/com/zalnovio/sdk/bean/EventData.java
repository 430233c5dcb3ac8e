/*
 * Holds a batch of events sent together. App, network, version and timezone fields are set once
 * per batch at construction. Each EventsBean in events carries its own name, time and property
 * map.
 */
package com.zalnovio.sdk.bean;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.Kits;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class EventData implements Serializable {
    public String app_id = Constants.APP_ID;
    public String device_id;
    public String unique_id = "";
    public List<EventsBean> events;
    public String channel_id = "0";
    public String network_type = DeviceUtil.GetNetworkType();
    public String app_ver = Kits.Package.getVersionName() + "&2.0.9.1";
    public String timezone = TimeZone.getDefault().getID();

    public static class EventsBean implements Serializable {
        public String event = "";
        /**
         * Seconds since the epoch taken when this EventsBean is created, not when the batch is
         * sent.
         */
        public long timestamp = System.currentTimeMillis() / 1000;
        public Map<String, Object> properties = new HashMap<>();
    }
}
