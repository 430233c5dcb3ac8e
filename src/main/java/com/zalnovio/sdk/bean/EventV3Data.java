/*
 * Builds the payload for the newer event format. Field initializers and the constructor read
 * Constants, Kits, DeviceUtil and Build, so each instance captures app, channel and device state
 * when it is created. User, device and ad fields start empty for the caller to fill. Each
 * EventsBean in events records one event with its own creation time, a value from
 * Kits.createRandom6 and a property map.
 */
package com.zalnovio.sdk.bean;

import android.os.Build;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.Kits;
import com.snail.antifake.jni.EmulatorDetectUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class EventV3Data implements Serializable {
    public String user_id = "";
    public String device_id = "";
    public String customer_id = Constants.CUSTOM_ID;
    public String channel_id = Constants.regChannelId;
    public String app_ver = Kits.Package.getVersionName();
    public String sdk_ver = "2.0.9.1";
    public String network_type = DeviceUtil.GetNetworkType();
    public String timezone = TimeZone.getDefault().getID();
    public List<EventsBean> events;
    public String package_name = DeviceUtil.getPackageName();
    /**
     * reg_time has no initializer and stays 0 unless the caller sets it.
     */
    public long reg_time ;
    public String ad_platform = "";
    public String ad_account_id = "";
    public String ad_plan_id = "";
    public String ad_creative_id = "";
    public String ad_material_id = "";
    public String ad_site = "";


    public int simulator;
    public String os;
    public String carrier;
    public String os_ver;
    public String manufacturer;
    public String model;
    public String screen;
    public String data_source;


    public EventV3Data() {
        // Stored as 1 when EmulatorDetectUtil.a() returns true and 0 otherwise, so the field stays
        // numeric.
        simulator = (EmulatorDetectUtil.a()) ? 1 : 0;
        os = "android";
        carrier = DeviceUtil.getProvidersName();
        os_ver = Build.VERSION.RELEASE;
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        screen = DeviceUtil.getScreen();
        data_source = "client";
    }

    public static class EventsBean implements Serializable {
        public String event_id = "";
        /**
         * Reads Constants.CHANNEL_ID, while the batch-level channel_id reads
         * Constants.regChannelId.
         */
        public String event_channel_id = Constants.CHANNEL_ID;
        public long event_time = System.currentTimeMillis() / 1000;
        public String event_flag = Kits.createRandom6();
        public Map<String, Object> properties = new HashMap<>();
    }
}
