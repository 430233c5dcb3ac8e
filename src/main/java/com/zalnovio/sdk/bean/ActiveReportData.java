/*
 * Builds one activation report as a snapshot taken at construction. Each field reads Constants,
 * DeviceUtil, Kits, TimeZone or android.os.Build at the moment the object is created. The one
 * exception is device_id, which has no initializer and stays null until the caller sets it.
 */
package com.zalnovio.sdk.bean;

import android.os.Build;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.Kits;

import java.io.Serializable;
import java.util.TimeZone;

public class ActiveReportData implements Serializable {
    public String channel_id = Constants.CHANNEL_ID;
    public String app_id = Constants.APP_ID;
    /**
     * The app's version name joined by '&' to a fixed suffix; several other report beans build the
     * same string.
     */
    public String app_ver = Kits.Package.getVersionName() + "&2.0.9.1";
    public String device_id;
    public String network_type = DeviceUtil.GetNetworkType();
    public String sim = DeviceUtil.getIccId();
    public String manufacturer = android.os.Build.MANUFACTURER;
    public String model = Build.MODEL;
    public String os = "android";
    public String os_ver = Build.VERSION.RELEASE;
    public String screen = "android";
    public String carrier = "";
    public String imei = Constants.IMEI;
    public String imei2 = Constants.IMEI2;
    public String oaid = Constants.OAID;
    public String android_id = DeviceUtil.getAndroidId();
    public String mac = DeviceUtil.getMac();
    public String timezone = TimeZone.getDefault().getID();
    /**
     * Whole seconds since the epoch, as a string; for example 5999 ms becomes "5".
     */
    public String phonetime = String.valueOf(System.currentTimeMillis() / 1000);
}
