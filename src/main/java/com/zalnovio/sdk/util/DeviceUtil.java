/*
 * Most getters get a context through context(), read one fact from the system and turn null into
 * "". context() takes the context stored by init, then AwInSDK's application, then its activity.
 * getMac reads the network interfaces and needs no context. The bar heights read the activity
 * passed in.
 */
package com.zalnovio.sdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.zalnovio.sdk.AwInSDK;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device facts for reports. Every getter works before init: it then falls back to the SDK's
 * application or activity, and gives "" (or 0) when there is no context at all.
 */
public class DeviceUtil {

    /**
     * Volatile, so a context set by init on one thread is seen by getters on other threads. It
     * keeps the application context rather than the activity.
     */
    private static volatile Context appContext;

    public static void init(Activity activity) {
        appContext = activity.getApplicationContext();
    }

    /**
     * May return null; every caller in this class checks for that.
     */
    private static Context context() {
        if (appContext != null) return appContext;
        if (AwInSDK.mApplication != null) return AwInSDK.mApplication;
        return AwInSDK.mActivity;
    }

    /**
     * MAC address of wlan0, "" when the system does not give it.
     */
    public static String getMac() {
        try {
            // If getNetworkInterfaces gives null, Collections.list throws, and the catch below
            // turns that into "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) return "";
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // Each byte becomes two upper-case hex digits, joined by colons: {0x0A, (byte)
                    // 0xAB} gives "0A:AB". %X prints a negative Byte as its unsigned value, so
                    // there is never a minus sign.
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            LogTool.e(e);
        }
        return "";
    }

    public static String getPackageName() {
        Context context = context();
        return context == null ? "" : context.getPackageName();
    }

    public static int getNavigationBarHeight(Activity activity) {
        return getSystemDimen(activity, "navigation_bar_height");
    }

    public static int getStatusBarHeight(Activity activity) {
        return getSystemDimen(activity, "status_bar_height");
    }

    private static int getSystemDimen(Context context, String name) {
        if (context == null) return 0;
        Resources res = context.getResources();
        // getIdentifier gives 0 when the platform has no dimen of that name, and that is reported
        // as 0 pixels.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * "WIFI", "MOBILE" and so on for the connected network, "NONE" when offline.
     */
    @SuppressLint("MissingPermission")
    public static String GetNetworkType() {
        Context context = context();
        if (context == null) return "";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A network that is present but not connected also counts as "NONE".
            if (info == null || !info.isConnected()) return "NONE";
            return info.getTypeName();
        } catch (Exception e) {
            LogTool.e(e);
            return "";
        }
    }

    /**
     * SIM serial number; "" when the system refuses it (it needs a privileged permission).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIccId() {
        // Null when no context is found or the service is not available.
        TelephonyManager tm = telephony();
        if (tm == null) return "";
        try {
            String id = tm.getSimSerialNumber();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        Context context = context();
        if (context == null) return "";
        // The platform's Settings.Secure.getString returns null for a missing key, hence the
        // check.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Name of the SIM's operator.
     */
    public static String getProvidersName() {
        TelephonyManager tm = telephony();
        if (tm == null) return "";
        String name = tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    /**
     * Screen size in pixels as "width*height".
     */
    public static String getScreen() {
        Context context = context();
        if (context == null) return "";
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, a display 1080 pixels wide and 2400 high gives "1080*2400".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    private static TelephonyManager telephony() {
        Context context = context();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
