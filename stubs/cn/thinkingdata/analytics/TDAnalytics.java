// Stand-in for the ThinkingData analytics SDK's TDAnalytics: keeps and logs what it is given
// (events, super and user properties, account id) so a caller can read them back.
package cn.thinkingdata.analytics;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * In this stub each call only logs and keeps its arguments in public static fields, and track and
 * the user operations append to events, whereas the ThinkingData SDK queues them and sends them to
 * the server given to init.
 */
public final class TDAnalytics {
    private static final String TAG = "TDAnalytics";

    public static String appId;
    public static String serverUrl;
    public static boolean logEnabled;
    public static int autoTrackTypes;
    public static String accountId;
    public static final List<Object> thirdPartySharing = new ArrayList<>();
    public static JSONObject superProperties = new JSONObject();
    /** Each call as {event or user operation name, properties}, oldest first. */
    public static final List<Object[]> events = new ArrayList<>();
    private static String distinctId;

    public static void init(Context context, String id, String url) {
        Log.d(TAG, "init appId=" + id + " serverUrl=" + url);
        appId = id;
        serverUrl = url;
    }

    public static void enableLog(boolean enable) { logEnabled = enable; }

    public static void enableAutoTrack(int types) { autoTrackTypes = types; }

    public static void enableThirdPartySharing(int types) { thirdPartySharing.add(types); }

    public static void enableThirdPartySharing(int type, Object params) {
        thirdPartySharing.add(type);
        record("third_party_" + type, params);
    }

    public static synchronized String getDistinctId() {
        if (distinctId == null) distinctId = UUID.randomUUID().toString();
        return distinctId;
    }

    public static void login(String id) {
        Log.d(TAG, "login " + id);
        accountId = id;
    }

    public static void setSuperProperties(JSONObject properties) {
        try {
            for (java.util.Iterator<String> it = properties.keys(); it.hasNext(); ) {
                String k = it.next();
                superProperties.put(k, properties.get(k));
            }
        } catch (Exception e) {
            Log.e(TAG, "setSuperProperties", e);
        }
    }

    /**
     * The stored properties here never include superProperties, unlike the SDK, which adds super
     * properties to each tracked event.
     */
    public static void track(String eventName, JSONObject properties) { record(eventName, properties); }

    public static void userSet(JSONObject properties) { record("user_set", properties); }

    public static void userSetOnce(JSONObject properties) { record("user_setOnce", properties); }

    public static void userAdd(JSONObject properties) { record("user_add", properties); }

    public static void userUnset(String property) { record("user_unset", property); }

    public static void userDelete() { record("user_del", null); }

    public static void userAppend(JSONObject properties) { record("user_append", properties); }

    public static void userUniqAppend(JSONObject properties) { record("user_uniq_append", properties); }

    private static void record(String name, Object properties) {
        Log.d(TAG, name + " " + properties);
        synchronized (events) {
            events.add(new Object[]{name, properties});
        }
    }

    private TDAnalytics() {
    }
}
