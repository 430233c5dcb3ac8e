/*
 * Holds one start event: app_id, version, post_time, phonetime and timezone are captured at
 * construction, while event_name, event_properties and channel_id stay null until set.
 */
package com.zalnovio.sdk.bean;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.Kits;

import java.util.TimeZone;

public class FirstStartData{

    public String app_id = Constants.APP_ID;
    public String app_ver = Kits.Package.getVersionName() + "&2.0.9.1";
    public long post_time = System.currentTimeMillis() / 1000;
    public String timezone = TimeZone.getDefault().getID();
    public String event_name;
    public String event_properties;
    public String channel_id;
    public String phonetime = String.valueOf(System.currentTimeMillis() / 1000);

}
