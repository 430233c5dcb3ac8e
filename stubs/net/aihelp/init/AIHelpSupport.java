// Stand-in for the AIHelp customer support SDK's AIHelpSupport: init calls back the initialized
// callback, show records what was asked for, the unread count is the one it keeps.
package net.aihelp.init;

import android.content.Context;
import android.util.Log;

import net.aihelp.config.ApiConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;
import net.aihelp.ui.listener.OnMessageCountArrivedCallback;

public final class AIHelpSupport {
    private static final String TAG = "AIHelpSupport";

    public static String appKey;
    public static String domain;
    public static String appId;
    public static String language;
    public static boolean initialized;
    public static UserConfig userConfig;
    public static ApiConfig lastShown;
    /** Unread support messages; opening support reads them all. */
    public static int unreadCount;
    private static OnAIHelpInitializedCallback initializedCallback;

    public static void init(Context context, String key, String aiDomain, String id, String lang) {
        Log.d(TAG, "init appId=" + id + " domain=" + aiDomain);
        appKey = key;
        domain = aiDomain;
        appId = id;
        language = lang;
        initialized = true;
        if (initializedCallback != null) initializedCallback.onAIHelpInitialized(true, "initialized");
    }

    /** A callback set after init is called at once. */
    public static void setOnAIHelpInitializedCallback(OnAIHelpInitializedCallback callback) {
        initializedCallback = callback;
        if (initialized && callback != null) callback.onAIHelpInitialized(true, "initialized");
    }

    public static void updateUserInfo(UserConfig config) {
        Log.d(TAG, "updateUserInfo " + config.userId + " " + config.userName);
        userConfig = config;
    }

    public static void show(ApiConfig config) {
        Log.d(TAG, "show entranceId=" + config.entranceId + " welcome=" + config.welcomeMessage);
        lastShown = config;
        unreadCount = 0;
    }

    public static void fetchUnreadMessageCount(OnMessageCountArrivedCallback callback) {
        callback.onMessageCountArrived(unreadCount);
    }

    private AIHelpSupport() {
    }
}
