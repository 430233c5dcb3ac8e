/*
 * Groups static Android helpers used across the SDK: emptiness checks, package and process
 * lookups, input validators that show a toast on rejection, intent launchers for the dialer, mail,
 * browser and other apps, clipboard access, day comparisons in Asia/Shanghai time, and key-sorted
 * map copies. Several helpers read their context from AwInSDK.mActivity or AwInSDK.mApplication
 * instead of taking one, so they return defaults such as 0 or "" while that field is null. Many
 * lookups catch failures and log them through LogTool or show a toast instead of throwing.
 */
package com.zalnovio.sdk.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.MailTo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.zalnovio.sdk.AwInSDK;

import common.TextParts;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

public class Kits {

    /**
     * Each overload treats null as empty. Which overload runs is fixed by the argument's static
     * type at compile time, so a String or List passed as Object only gets the null test.
     * getAppMetaData's metaData.get(key) is such a case.
     */
    public static class Empty {

        public static boolean check(byte[] data){
            if (data == null) {
                return true;
            } else if (data.length == 0) {
                return true;
            }
            return false;
        }

        public static boolean check(Object object) {
            if (object == null) {
                return true;
            }
            return false;
        }

        public static boolean check(Map obj) {
            return obj == null || obj.isEmpty();
        }

        /**
         * Only a zero-length string counts as empty; a string of spaces such as " " returns false.
         */
        public static boolean check(String str) {
            return str == null || "".equals(str);
        }

        public static boolean check(List list) {
            return list == null || list.isEmpty();
        }

        public static boolean check(Set set) {
            return set == null || set.isEmpty();
        }

        public static boolean check(Object[] obj) {
            return obj == null || obj.length == 0;
        }

        /**
         * The null and empty tests run first, so only a non-empty string made up entirely of
         * digits returns true: "123" gives true, while "" and "12a" give false.
         */
        public static boolean isDigitsOnly(String str) {
            return str != null && !"".equals(str) && TextUtils.isDigitsOnly(str);
        }
    }

    public static class Package {

        /**
         * Reads the version code of the package that hosts AwInSDK.mActivity. It returns 0 both
         * when no activity is set and when the lookup throws, so a 0 result cannot be told apart
         * from a missing value.
         */
        public static int getVersionCode() {
            Context context = AwInSDK.mActivity;
            if(context == null) return 0;
            PackageManager manager = context.getPackageManager();
            PackageInfo info = null;
            try {
                info = manager.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (info != null) {
                return info.versionCode;
            } else {
                return 0;
            }
        }

        /**
         * Does the same lookup as getVersionCode but returns the version name, or "" when there is
         * no activity or the lookup fails.
         */
        public static String getVersionName() {
            Context context = AwInSDK.mActivity;
            if(context == null) return "";
            PackageManager manager = context.getPackageManager();
            PackageInfo info = null;
            try {
                info = manager.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (info != null) {
                return info.versionName;
            } else {
                return "";
            }
        }

        /**
         * Compares names exactly in a linear scan over every package the PackageManager lists for
         * this caller. A null or empty name returns false before the query runs. activity must not
         * be null.
         */
        public static boolean isApplicationInstall(Activity activity, String packageName) {
            if (Empty.check(packageName)) return false;

            List<PackageInfo> packages = activity.getPackageManager().getInstalledPackages(0);
            for (PackageInfo pinfo : packages) {
                if (pinfo.packageName.equals(packageName)) return true;
            }
            return false;
        }

        /**
         * Finds this process's name by matching android.os.Process.myPid() against the running app
         * processes. Returns null for a null context or when no entry matches.
         */
        public static String getProcessName(Context context) {
            if (context == null) {
                return null;
            }
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
            return null;
        }

        /**
         * Reads a manifest meta-data value through AwInSDK.mApplication. Non-string values are
         * turned into text by String.valueOf, so an integer 42 comes back as "42". A missing key,
         * a null value, a null application or a failed lookup all give "".
         */
        public static String getAppMetaData(String key) {
            Context context = AwInSDK.mApplication;
            if (context == null || TextUtils.isEmpty(key)) {
                return "";
            }

            String value = "";
            try {
                PackageManager manager = context.getPackageManager();
                if (manager != null) {
                    Bundle metaData = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                    if ((metaData != null) && (metaData.containsKey(key)) && !Empty.check(metaData.get(key))) {
                        value = String.valueOf(metaData.get(key));
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogTool.e(e);
            }
            return value;
        }
    }

    /**
     * True only for ORIENTATION_LANDSCAPE; portrait and undefined orientations both give false.
     * activity must not be null.
     */
    static public boolean isLandscapeScreen(Activity activity) {
        Resources res = activity.getResources();
        int orientation = res.getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Replaces every "key=..." run after '?' or '&' up to the next '&' with "key=value". For
     * example, "a?x=1&yx=2" with x and 9 gives "a?x=9&yx=2". An absent key leaves the URL
     * unchanged. Both key and value reach replaceAll as they are, so regex characters in key, and
     * '$' or '\' in value, are interpreted rather than taken literally.
     */
    public static String changeParamForKey(String url, String key, String value) {
        String regEx;
        if (Empty.check(url) || Empty.check(key)) {
            return url;
        }
        // The lookbehind matches the '?' or '&' without consuming it, so the replacement only
        // needs key=value and the separator stays in place.
        regEx = TextParts.join("(?<=[?&])(", key, "=[^&]*)");
        String replacement = key + "=" + value;
        return url.replaceAll(regEx, replacement);

    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, which gives false;
     * otherwise the result is that network's connected state.
     */
    public static boolean isNetConnected(Context context) {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The validators below share one pattern: a rejected input shows a toast with a string
     * resource looked up by name and returns false, so callers only branch on the result.
     */
    public static boolean checkPhone(String numberStr) {
        if (Empty.check(numberStr)) {
            ToastUtil.toast(ResourceUtil.getString("aw_please_input_phone"));
            return false;
        }
        return true;
    }

    public static boolean checkEmail(String emailData) {
        if (Empty.check(emailData)) {
            ToastUtil.toast(ResourceUtil.getString("aw_please_input_email"));
            return false;
        }
        return true;
    }

    /**
     * Accepts lengths of 6 to 18 chars inclusive: "abcde" (5) and any 19-char string fail, while
     * "abcdef" and an 18-char string pass. The empty check short-circuits first, so length() is
     * not reached for null.
     */
    public static boolean checkPW(String inputPW) {
        if (Empty.check(inputPW) || inputPW.length() < 6 || inputPW.length() > 18) {
            ToastUtil.toast(ResourceUtil.getString("aw_hint_input_pw"));
            return false;
        }
        return true;
    }

    /**
     * Accepts 4 to 20 chars, and short and long inputs each get their own hint. The order of
     * checks decides the toast: "" gets the input prompt rather than the length hint.
     */
    public static boolean checkAccountAlias(String inputAccountAlias) {
        if (Empty.check(inputAccountAlias)) {
            ToastUtil.toast(ResourceUtil.getString("aw_please_input_account_alias"));
            return false;
        }
        int length = inputAccountAlias.length();
        if (length < 4) {
            ToastUtil.toast(ResourceUtil.getString("aw_alias_length_hint"));
            return false;
        }
        if (length > 20) {
            ToastUtil.toast(ResourceUtil.getString("aw_alias_length_hint_max"));
            return false;
        }
        return true;
    }

    public static boolean checkVerifyCode(String inputCode) {
        if (Empty.check(inputCode)) {
            ToastUtil.toast(ResourceUtil.getString("aw_please_input_verify"));
            return false;
        }
        return true;
    }

    /**
     * nextInt(900000) yields 0 to 899999, so adding 100000 gives 100000 to 999999: always six
     * digits with no leading zero. A new Random is built per call.
     */
    public static String createRandom6(){
        Random r = new Random();
        int randomData = r.nextInt(900000) + 100000; // 随机数区间[100000,1000000）
        return randomData + "";
    }

    /**
     * For each signing certificate of the app, computes a SHA-1 digest ("SHA" in MessageDigest)
     * and logs it Base64-encoded through LogTool.e; nothing is returned. Base64.DEFAULT adds a
     * line break to the encoded text. Needs AwInSDK.mApplication to be set.
     */
    static public void getKeyHashValue() {
        PackageInfo info;
        try {
            info = AwInSDK.mApplication.getPackageManager().getPackageInfo(
                    AwInSDK.mApplication.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = new String(Base64.encodeToString(md.digest(), Base64.DEFAULT));
                LogTool.e("密钥散列：" + keyHash);
            }

        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            LogTool.e(e.toString());
        }

    }

    public static class App {
        /**
         * ACTION_DIAL opens the dialer prefilled with tel, so the user still places the call. A
         * call for which ClickUtils.isFastClick() is true returns at once, and launch errors are
         * logged.
         */
        public static void startSystemTel(Activity a, String tel) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            try {
                Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                a.startActivity(call);
            } catch (Exception e) {
                LogTool.e(e);
            }
        }

        /**
         * Prefixes "mailto:" so MailTo splits the input into a recipient and query parts such as
         * subject and body, each copied into the matching extra. The message/rfc822 type targets
         * apps that accept mail content.
         */
        public static void startSystemEmail(Activity a, String email) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            try {
                MailTo mailTo = MailTo.parse("mailto:" + email);
                Intent mailIntent = new Intent(Intent.ACTION_SEND);
                mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
                mailIntent.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
                mailIntent.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
                mailIntent.putExtra(Intent.EXTRA_CC, new String[]{mailTo.getCc()});
                mailIntent.setType("message/rfc822");
                mailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                a.startActivity(mailIntent);
            } catch (Exception e) {
                LogTool.e(e);
            }
        }

        /**
         * Launches packageName through its launch intent when it is installed. When it is missing
         * or the launch throws, storeUrl opens through openBrowser, which applies its own
         * fast-click guard.
         */
        public static void startApplication(Activity activity, String packageName, String storeUrl) {
            boolean isApplicationInstall = Package.isApplicationInstall(activity, packageName);
            if (isApplicationInstall) {
                try {
                    PackageManager packageManager = activity.getPackageManager();
                    Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(packageName);
                    activity.startActivity(launchIntentForPackage);
                } catch (Exception e) {
                    e.printStackTrace();
                    openBrowser(activity, storeUrl);
                }
            } else {
                openBrowser(activity, storeUrl);
            }
        }

        /**
         * resolveActivity checks first that some activity can view the URL, so a device without a
         * handler gets the "aw_phone_no_browser" toast. Any exception while starting shows the
         * "aw_open_browser_fail" toast instead.
         */
        public static void openBrowser(Activity activity, String url) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            try {
                PackageManager pm = activity.getPackageManager();
                ComponentName componentName = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).resolveActivity(pm);
                if (componentName != null) {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    activity.startActivity(i);
                } else {
                    ToastUtil.toast(ResourceUtil.getString("aw_phone_no_browser"));
                }
            } catch (Exception e) {
                ToastUtil.toast(ResourceUtil.getString("aw_open_browser_fail"));
            }
        }

        /**
         * Runs the same checks as openBrowser but starts the view with startActivityForResult and
         * request code 0xffff (65535), so the outcome reaches the activity's onActivityResult
         * under that code.
         */
        public static void openBrowserForResult(Activity activity, String url) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            try {
                PackageManager pm = activity.getPackageManager();
                ComponentName componentName = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).resolveActivity(pm);
                if (componentName != null) {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    activity.startActivityForResult(i, 0xffff);
                } else {
                    ToastUtil.toast(ResourceUtil.getString("aw_phone_no_browser"));
                }
            } catch (Exception e) {
                ToastUtil.toast(ResourceUtil.getString("aw_open_browser_fail"));
            }
        }

        /**
         * Replaces the system clipboard's primary clip with copy as plain text labelled "Label".
         */
        public static void copyClipboard(Activity a, String copy) {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData clipData = ClipData.newPlainText("Label", copy);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(clipData);
        }

        /**
         * 判断当前日期是否为注册后的第二天
         */
        public static boolean isNextDayAfterRegister(long time) {
            // time is in seconds, so it is scaled by 1000 for Date.
            Date nowTime = new Date(System.currentTimeMillis());
            Date regTime = new Date(time * 1000);
            //现在的时间
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            dayFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));//转成北京时间时用
            String nowStr = dayFormat.format(nowTime);
            // 注册时间
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            timeFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            String regStr = timeFormat.format(regTime);
            LogTool.e("注册时间：" + regStr + "登录时间:" + nowStr);
            Date regDate;
            Date nowDate = null;
            try {
                // nowStr holds only the date, so nowDate is midnight at the start of the current
                // day, while regDate keeps the time of day of registration.
                nowDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(nowStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            regDate = null;
            try {
                regDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(regStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            LogTool.e("注册时间中国时间：" + regDate + "登录时间中国时间:" + nowDate);
            // True only when registration falls within the 24 hours before that midnight. A
            // registration at 15:00 the previous day is 9 hours earlier and gives true. One made
            // earlier today gives a gap of 0 or less, and one two days back exceeds 86400000 ms;
            // both give false.
            if (nowDate != null) {
                if (nowDate.getTime() - regDate.getTime() > 0 &&
                        nowDate.getTime() - regDate.getTime() <= 86400000) {
                    LogTool.e("是第二天");
                    return true;
                } else if (nowDate.getTime() - regDate.getTime() <= 0) {//同一天
                    LogTool.e("不是第二天");
                    return false;
                } else {//不是同一天
                    LogTool.e("不是第二天");
                    return false;
                }

            } else {
                LogTool.e("不是第二天");
                return false;
            }

        }

        /**
         * Both stamps are in seconds and are compared as yyyy-MM-dd strings in Asia/Shanghai time.
         * So 23:59 and 00:01 the next morning there are two minutes apart yet give false, while
         * 00:01 and 23:59 of one day give true.
         */
        public static boolean isSameDay(long lastLoginTimeStamp, long nowLoginTimeStamp) {
            //上一次登录时间
            SimpleDateFormat lastLoginTime = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            lastLoginTime.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));//转成北京时间时用
            //转成日期类型
            Date lastLoginTimeDate = new Date(lastLoginTimeStamp * 1000);
            String lastLoginTimeStr = lastLoginTime.format(lastLoginTimeDate);

            //现在登录时间
            SimpleDateFormat nowLoginTime = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            nowLoginTime.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));//转成北京时间时用
            //转成日期类型
            Date nowLoginTimeDate = new Date(nowLoginTimeStamp * 1000);
            String nowLoginTimeStr = nowLoginTime.format(nowLoginTimeDate);
            LogTool.e("注册时间：" + lastLoginTimeStr + "现在时间:" + nowLoginTimeStr);
            LogTool.e("是否同一天:" + lastLoginTimeStr.equals(nowLoginTimeStr));
            return lastLoginTimeStr.equals(nowLoginTimeStr);
        }

        /**
         * Returns the first clip item as text, with coerceToText rendering a URI or intent item as
         * text. A missing clipboard service, an empty clip or null text all give "".
         */
        public static String getClipboardContent(Context context) {
            ClipboardManager clipboard = (ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 检查剪贴板是否有内容
            if (clipboard != null) {
                ClipData clipData = clipboard.getPrimaryClip();
                if (clipData != null && clipData.getItemCount() > 0) {
                    ClipData.Item item = clipData.getItemAt(0);
                    if (item != null) {
                        CharSequence text = item.coerceToText(context);
                        if (text != null) {
                            return text.toString(); // 返回剪贴板中的内容
                        }
                    }
                }
            }
            return ""; // 如果没有内容，返回空字符串
        }
    }

    // 判读当前线程是否是mian线程，是：true，否：false
    public static boolean isOnMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * Returns a new TreeMap copy ordered by MapKeyComparator, or null rather than an empty map for
     * null or empty input. The source map is left unchanged.
     */
    public static <V> Map<String, V> sortMapByKey(Map<String, V> map) {
        if (map == null || map.isEmpty())
            return null;

        // 创建一个空的TreeMap，并使用自定义的Comparator进行排序
        Map<String, V> sortedMap = new TreeMap<>(new MapKeyComparator());
        sortedMap.putAll(map);
        return sortedMap;
    }

    // 自定义的Comparator类，用于对Map的键进行字母顺序排序
    public static class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(String str1, String str2) {
            return str1.compareTo(str2);
        }
    }

}
