/*
 * Persists SDK state in one private SharedPreferences file. It holds a most-recent-first list of
 * up to five saved accounts, one-shot report flags, a cached config object, a capped queue of
 * socket protocol messages, and a list of failed reports waiting to be resent. Lists and objects
 * are stored as JSON strings through FastJsonUtils, and each list edit reparses the whole list,
 * changes it and writes it back through save or remove. Changes to the failed-report list set
 * SocketSender.retryingFailedEvents while they run, and the wrapper methods wait on that flag,
 * rechecking every 1500 ms on the main looper. Event saves wait on EventQueueStore.sending in the
 * same way.
 */
package com.zalnovio.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.BaseSocketToHttpBean;
import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.bean.EventV3Data;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.bean.LoginResultListBean;
import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.bean.SocketMessageProtocol;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import app.login.EventQueueStore;
import app.login.AccountManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import bridge.CallbackNotifier;

import app.awin.net.SocketSender;

public class SPUtils {
  /**
   * Preferences file name shared by getValue, save and remove; every key below is an entry in this
   * one file.
   */
  private static final String FILE_NAME = "aw_sdk_sp_";
  private static final String USER_INFO_LIST = "aw_sdk_sp_user_info_list";
  private static final String EMAIL_LOGIN_LIST = "aw_sdk_sp_email_login_list";
  /**
   * getSdkConfig and saveSdkConfig both read and write under this exact string, so changing it
   * leaves any config stored under the old key unread.
   */
  private static final String SDK_CONFIG = "aw_sdk_sp_sdk_config_v29";
  private static final String SOCKET_DATA_LIST = "aw_sdk_sp_socket_data_list";
  private static final String SOCKET_TO_HTTP_EVENT = "aw_sdk_sp_socket_to_http_event";
  private static final String RANDOM_ID = "aw_sdk_sp_random_id";
  private static final String RANDOM_CUSTOM_ID = "aw_sdk_sp_random_custom_id";

  private static final String CLICK_ROLL_CLOSE_NUM = "aw_sdk_sp_click_roll_close_num";

  // 客户端打开SDK第一次发送socket启动上报
  private static final String SOCKET_FIRST_START = "aw_sdk_sp_socket_first_start";
  // socket发送第一次充值
  private static final String FIRST_CHARGE_OK = "aw_sdk_sp_first_charge_ok";
  // socket是否上报留存量
  private static final String RETAINED_REPORT = "aw_sdk_sp_have_retained_report";
  // socket是否上报激活
  private static final String SOCKET_ACTIVE_REPORT = "aw_sdk_sp_socket_active_report";

  // 供第三方回显
  private static final String DEEP_FACEBOOK_ID = "aw_sdk_sp_deep_facebook_id";
  private static final String APPSFLYER_DATA = "aw_sdk_sp_appsflyer_data";

  private static final String ADJUST_DATA = "aw_sdk_sp_adjust_data";

  public static final String UMP_AUTHORIZATION = "aw_sdk_sp_ump_authorzation";

  private static final String HAVE_AUTH_SHOW = "aw_sdk_sp_have_auth_show";
  private static final String HAVE_PRIVACY_SHOW = "aw_sdk_sp_have_privacy_show";

  private static final String LAST_CHECKED_TIME = "aw_sdk_sp_last_checked_time";

  private static final String SHOW_VERSION_DIALOG_TIME = "aw_sdk_sp_show_version_dialog_time";

  public static final String USER_EVENT = "aw_sdk_sp_user_event";
  public static final String USER_EVENT_V3 = "aw_sdk_sp_user_event_v3";
  public static final String USER_EVENT_V3_TEMPORARY = "aw_sdk_sp_user_event_v3_temporary";
  public static final String AF_INVITE_ID = "aw_sdk_sp_af_invite_id";

  public static void saveUserInfo(LoginResultBean.DataBean data) {
    saveUserInfo(data, 0);
  }

  /**
   * Nulls in account, show_account, pwd and new_user_pwd become empty strings and a null type
   * becomes LOGIN_VISITOR, so entries written here have non-null fields for the equals calls in
   * this class. The single-argument overload passes state 0, which skips
   * CallbackNotifier.notifyLogin.
   */
  public static void saveUserInfo(LoginResultBean.DataBean data, int state) {
    LogTool.d("保存类型：" + state + ";保存用户信息：" + (data == null ? null : data.account));
    if (data == null) return;
    if (data.account == null) data.account = "";
    if (data.show_account == null) data.show_account = "";
    if (data.pwd == null) data.pwd = "";
    if (data.new_user_pwd == null) data.new_user_pwd = "";
    if (data.type == null) data.type = "LOGIN_VISITOR";
    ArrayList<LoginResultBean.DataBean> userInfoList = getUserInfoList();
    if (Kits.Empty.check(userInfoList)) {
      userInfoList = new ArrayList<>();
    }
    int index = -1;
    // The loop keeps the last matching index; because saving moves an existing account instead of
    // adding a copy, a list written only through this method has at most one match.
    for (int i = 0; i < userInfoList.size(); i++) {
      // 判断是否是同一个用户
      if (userInfoList.get(i).account.equals(data.account)) {
        index = i;
      }
    }

    // Example: with [A,B,C,D,E] stored, saving a new F removes E at index 4 and inserts F, giving
    // [F,A,B,C,D]; saving C again removes C and reinserts it, giving [C,A,B,D,E].
    if (index >= 0) {
      // 删除相同的用户
      userInfoList.remove(index);
    } else if (userInfoList.size() >= 5) {
      // 如果超过五个 则删除
      userInfoList.remove(4);
    }

    // 重新添加，保证是第一个
    userInfoList.add(0, data);
    refreshUserInfoList(userInfoList);
    if (state != 0) CallbackNotifier.notifyLogin(data, state);
  }

  /**
   * Returns null rather than an empty list when nothing is stored, which is why callers check the
   * result with Kits.Empty.check.
   */
  public static ArrayList<LoginResultBean.DataBean> getUserInfoList() {
    String value = getValue(USER_INFO_LIST);
    if (Kits.Empty.check(value))
      return null;

    return (ArrayList<LoginResultBean.DataBean>) FastJsonUtils.toList(value, LoginResultBean.DataBean.class);
  }

  /**
   * Removing first means an empty or null list leaves the key absent instead of storing an empty
   * JSON array.
   */
  public static void refreshUserInfoList(ArrayList<LoginResultBean.DataBean> userInfoList) {
    remove(USER_INFO_LIST);
    if (!Kits.Empty.check(userInfoList))
      save(USER_INFO_LIST, FastJsonUtils.toJson(userInfoList));
  }

  /**
   * Returns the front account only while AccountManager.isLoggedIn or Constants.IS_TD is true and
   * only if its token is non-empty; after logOut blanks the token this returns null.
   */
  public static LoginResultBean.DataBean getUserInfo() {
    if (!AccountManager.isLoggedIn && !Constants.IS_TD) return null;

    ArrayList<LoginResultBean.DataBean> userInfoList = getUserInfoList();

    if (Kits.Empty.check(userInfoList)) return null;

    LoginResultBean.DataBean dataBean = userInfoList.get(0);

    if (dataBean != null && !Kits.Empty.check(dataBean.token)) return dataBean;

    return null;
  }

  /**
   * Returns the first entry whose show_account equals the argument, ignoring login state and
   * token; an empty argument or empty list gives null.
   */
  public static LoginResultBean.DataBean getUserInfo(String show_account) {

    ArrayList<LoginResultBean.DataBean> userInfoList = getUserInfoList();

    if (Kits.Empty.check(userInfoList)) return null;

    if (Kits.Empty.check(show_account)) return null;

    for (LoginResultBean.DataBean bean : userInfoList) {
      if (bean.show_account.equals(show_account)) {
        return bean;
      }
    }

    return null;
  }

  /**
   * Unlike getUserInfo, this ignores login state and token and simply returns the front entry.
   */
  public static LoginResultBean.DataBean getFirstUserInfo() {

    ArrayList<LoginResultBean.DataBean> userInfoList = getUserInfoList();

    if (Kits.Empty.check(userInfoList)) return null;

    return userInfoList.get(0);
  }

  /**
   * The front account stays stored and stays first with a blank token, so getFirstUserInfo still
   * returns it while getUserInfo and getToken treat the user as logged out. The write back is what
   * persists the blanked token.
   */
  public static void logOut() {
    ArrayList<LoginResultBean.DataBean> userInfoList = getUserInfoList();
    if (Kits.Empty.check(userInfoList)) return;

    LoginResultBean.DataBean dataBean = userInfoList.get(0);
    dataBean.token = "";
    userInfoList.remove(0);
    userInfoList.add(0, dataBean);
    refreshUserInfoList(userInfoList);
  }

  public static String getRandomCustomId() {
    return getValue(RANDOM_CUSTOM_ID);
  }

  public static void setRandomCustomId(String randomCustomId) {
    save(RANDOM_CUSTOM_ID, randomCustomId);
  }

  public static String getRandomId() {
    return getValue(RANDOM_ID);
  }

  public static void setRandomId(String randomId) {
    save(RANDOM_ID, randomId);
  }

  /**
   * SocketSender.retryingFailedEvents works as a lock on the SOCKET_TO_HTTP_EVENT list. While it
   * is set, this re-checks every 1500 ms on the main looper.
   */
  public static void delayRemove(String json) {
    // The repost carries the same json and repeats for as long as the flag stays set; the removal
    // then runs from the main looper.
    if (SocketSender.retryingFailedEvents) {
      MainLooper.getInstance().postDelayed(new Runnable() {
        @Override
        public void run() {
          delayRemove(json);
        }
      }, 1500);
    } else {
      removeSuccessEvent(json);
    }
  }

  /**
   * Deletes every cached entry whose event_flag equals that of json, then writes the list back.
   * The flag is set for the whole edit, so saveFailEvent and delayRemove wait. A null stored list
   * clears the flag and returns without writing.
   */
  public static void removeSuccessEvent(String json) {
    SocketSender.retryingFailedEvents = true;
    List<String> datumList = getHttpReportEvent();
    if (datumList == null) {
      SocketSender.retryingFailedEvents = false;
      return;
    }
    Iterator<String> iterator = datumList.iterator();
    while (iterator.hasNext()) {
      String next = iterator.next();
      if (next == null) continue;
      BaseSocketToHttpBean cachedBean = FastJsonUtils.toObj(next, BaseSocketToHttpBean.class);
      BaseSocketToHttpBean addBean = FastJsonUtils.toObj(json, BaseSocketToHttpBean.class);
      if (cachedBean.event_flag.equals(addBean.event_flag)) iterator.remove();
    }
    // 保存当前数据
    save(SOCKET_TO_HTTP_EVENT, FastJsonUtils.toJson(datumList));
    SocketSender.retryingFailedEvents = false;
  }

  /**
   * Goes through getUserInfo, so it honors the login gate; getLocalToken below reads the front
   * entry regardless. Both return "" instead of null when there is no token.
   */
  public static String getToken() {
    LoginResultBean.DataBean userInfo = getUserInfo();

    if (userInfo != null) {
      if (Kits.Empty.check(userInfo.token)) return "";
      return userInfo.token;
    }

    return "";
  }

  public static String getLocalToken() {
    ArrayList<LoginResultBean.DataBean> userInfoList = getUserInfoList();

    if (Kits.Empty.check(userInfoList)) return "";

    LoginResultBean.DataBean userInfo = userInfoList.get(0);

    if (userInfo != null) {
      if (Kits.Empty.check(userInfo.token)) return "";
      return userInfo.token;
    }

    return "";
  }

  /**
   * Only the last entry whose account matches is removed, and the list is written back only on a
   * match; removing the sole entry leaves the key absent through refreshUserInfoList.
   */
  public static void deleteUserInfo(String account) {

    ArrayList<LoginResultBean.DataBean> dataBeans = getUserInfoList();

    if (Kits.Empty.check(dataBeans)) return;

    int index = -1;

    for (int i = 0; i < dataBeans.size(); i++) {
      if (dataBeans.get(i).account.equals(account)) index = i;
    }

    // 删除account相同的用户
    if (index >= 0) {
      dataBeans.remove(index);
      refreshUserInfoList(dataBeans);
    }
  }

  /**
   * Each one-shot flag below reads true until its setter stores false, and no method here stores
   * true again, so each report is flagged once for as long as this preferences data exists.
   */
  public static void setNoFirstStartReport() {
    save(SOCKET_FIRST_START, false);
  }

  public static void setNotNeedRetainedReport() {
    save(RETAINED_REPORT, false);
  }

  public static boolean isRetainedReport() {
    return (boolean) getValue(RETAINED_REPORT, true);
  }

  public static void setNoFirstChargeOk() {
    save(FIRST_CHARGE_OK, false);
  }

  public static boolean isNeedFirstChargeOk() {
    return (boolean) getValue(FIRST_CHARGE_OK, true);
  }

  public static boolean isNeedFirstStartReport() {
    return (boolean) getValue(SOCKET_FIRST_START, true);
  }

  public static void setNotNeedActiveReport() {
    save(SOCKET_ACTIVE_REPORT, false);
  }

  public static boolean isNeedActiveReport() {
    return (boolean) getValue(SOCKET_ACTIVE_REPORT, true);
  }

  public static void setDeepAttr(String deepAttr) {
    save(DEEP_FACEBOOK_ID, deepAttr);
  }

  public static String getDeepAttr() {
    return (String) getValue(DEEP_FACEBOOK_ID, "");
  }

  public static void setAppsFlyerData(String appsFlyerData) {
    save(APPSFLYER_DATA, appsFlyerData);
  }

  public static String getAppsFlyerData() {
    return getValue(APPSFLYER_DATA);
  }

  public static void setAdjustData(String adjustData) {
    save(ADJUST_DATA, adjustData);
  }

  public static String getAdjustData() {
    return getValue(ADJUST_DATA);
  }

  /**
   * Stored as an int and read back with an int default of 0, so both sides use getInt/putInt on
   * the same key.
   */
  public static void resetShowVersionDialogTime(int time) {
    save(SHOW_VERSION_DIALOG_TIME, time);
  }

  public static int getLastShowVersionDialogTime() {
    return (int) getValue(SHOW_VERSION_DIALOG_TIME, 0);
  }

  public static void setAuthShow() {
    LogTool.d("");
    save(HAVE_AUTH_SHOW, true);
  }

  public static boolean getHaveAuthShow() {
    return (boolean) getValue(HAVE_AUTH_SHOW, false);
  }

  public static void setPrivacyShow() {
    save(HAVE_PRIVACY_SHOW, true);
  }

  public static boolean getHavePrivacyShow() {
    return (boolean) getValue(HAVE_PRIVACY_SHOW, false);
  }

  /**
   * Stored through a boxed Long and read with the 0L default, so both sides use the long
   * accessors; mixing types on one key would make SharedPreferences throw ClassCastException.
   */
  public static void setLastCheckedTime(long time) {
    save(LAST_CHECKED_TIME, time);
  }

  public static long getLastCheckedTime() {
    return (long) getValue(LAST_CHECKED_TIME, 0L);
  }

  // 点击热区按钮，飘窗自动关闭3次！不再出现。
  public static void saveClickRollCloseNum() {
    // Each call adds one: 0 → 1 → 2 → 3, and from 3 on notShowRollMsg returns true.
    int num = (int) getValue(CLICK_ROLL_CLOSE_NUM, 0);
    save(CLICK_ROLL_CLOSE_NUM, ++num);
  }

  // 历史点击随机飘窗关闭是否大于三次
  public static boolean notShowRollMsg() {
    int num = (int) getValue(CLICK_ROLL_CLOSE_NUM, 0);
    return num >= 3;
  }

  /**
   * The default's simple class name picks the typed getter, so the default decides the type read:
   * 0 reads an int, 0L a long, 0f a float. A null default throws on getClass, and other types
   * return the default without reading.
   */
  private static Object getValue(String key, Object defValue) {
    SharedPreferences sp = AwInSDK.mApplication.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    String cls = defValue.getClass().getSimpleName();
    switch (cls) {
      case "String":
        return sp.getString(key, (String) defValue);
      case "Integer":
        return sp.getInt(key, (Integer) defValue);
      case "Long":
        return sp.getLong(key, (Long) defValue);
      case "Float":
        return sp.getFloat(key, (Float) defValue);
      case "Boolean":
        return sp.getBoolean(key, (Boolean) defValue);
    }
    // 不支持的类型直接返回默认值
    return defValue;
  }

  /**
   * An empty key returns "" without opening the preferences; a missing key also returns "".
   */
  public static String getValue(String key) {
    if (Kits.Empty.check(key)) return "";

    return (String) getValue(key, "");
  }

  /**
   * Appends json unless a cached entry already has the same event_flag, holding the flag during
   * the check. Example: cached flags [a,b] and adding b writes nothing; adding c stores [a,b,c].
   */
  public static void setHttpReportEvent(String json) {
    SocketSender.retryingFailedEvents = true;
    List<String> datumList = getHttpReportEvent();
    boolean isAdd = true;
    BaseSocketToHttpBean addBean = FastJsonUtils.toObj(json, BaseSocketToHttpBean.class);
    if (Kits.Empty.check(datumList)) {
      datumList = new ArrayList<>();
    } else {
      for (String s : datumList) {
        BaseSocketToHttpBean cachedBean = FastJsonUtils.toObj(s, BaseSocketToHttpBean.class);
        if (cachedBean.event_flag.equals(addBean.event_flag)) isAdd = false;
      }
    }

    if (isAdd) {
      datumList.add(json);
      // 保存当前数据
      save(SOCKET_TO_HTTP_EVENT, FastJsonUtils.toJson(datumList));
      SocketSender.retryingFailedEvents = false;
    } else {
      SocketSender.retryingFailedEvents = false;
    }
  }

  /**
   * Same wait pattern as delayRemove: recheck every 1500 ms until no list edit is running, then
   * add.
   */
  public static void saveFailEvent(String json) {
    if (SocketSender.retryingFailedEvents) {
      MainLooper.getInstance().postDelayed(new Runnable() {
        @Override
        public void run() {
          saveFailEvent(json);
        }
      }, 1500);
    } else {
      setHttpReportEvent(json);
    }
  }

  /**
   * Each element of the stored array is itself a JSON object string, parsed into
   * BaseSocketToHttpBean only when it is used.
   */
  public static List<String> getHttpReportEvent() {
    String json = (String) getValue(SOCKET_TO_HTTP_EVENT, "");
    return FastJsonUtils.toList(json, String.class);
  }

  /**
   * Resends each cached report under its type but leaves the list unchanged; in this class,
   * entries are removed only by removeSuccessEvent.
   */
  public static void retryFailEvent() {
    // 发送失败的上报
    List<String> datumList = getHttpReportEvent();
    if (Kits.Empty.check(datumList)) return;
    for (String bean : datumList) {
      BaseSocketToHttpBean socketToHttpBean = FastJsonUtils.toObj(bean, BaseSocketToHttpBean.class);
      SocketSender.sendReport(socketToHttpBean.type, bean);
    }
  }

  /**
   * Always returns a non-null list: a new empty one when nothing is stored or the parsed list is
   * empty.
   */
  public static List<LoginResultListBean.DataBean> getEmailLoginList() {
    List<LoginResultListBean.DataBean> dataBeans = new ArrayList<>();
    String json = getValue(EMAIL_LOGIN_LIST);
    if (Kits.Empty.check(json))
      return dataBeans;
    List<LoginResultListBean.DataBean> list = FastJsonUtils.toList(json, LoginResultListBean.DataBean.class);
    if (list.size() == 0) return dataBeans;
    return list;
  }

  /**
   * Waits in 1500 ms steps while EventQueueStore.sending is set, then queues an event that carries
   * only its id; an empty key is logged and dropped.
   */
  public static void saveEventData(String key) {
    if (EventQueueStore.sending) {
      MainLooper.getInstance().postDelayed(() -> saveEventData(key), 1500);
    } else {
      if (Kits.Empty.check(key)) {
        LogTool.e("保存要上报的数据Key为空");
        return;
      }

      EventV3Data.EventsBean eventsBean = new EventV3Data.EventsBean();
      eventsBean.event_id = key;
      EventQueueStore.appendEvent(eventsBean);
    }
  }

  public static void saveEventData(EventData.EventsBean eventsBean) {
    if (EventQueueStore.sending) {
      MainLooper.getInstance().postDelayed(() -> saveEventData(eventsBean), 1500);
    } else {
      saveData(eventsBean);
    }
  }

  /**
   * Copies event, timestamp and properties into the V3 bean's event_id, event_time and properties
   * before queueing it.
   */
  private static void saveData(EventData.EventsBean eventsBean) {
    EventV3Data.EventsBean v3Bean = new EventV3Data.EventsBean();
    v3Bean.event_id = eventsBean.event;
    v3Bean.event_time = eventsBean.timestamp;
    v3Bean.properties = eventsBean.properties;
    EventQueueStore.appendEvent(v3Bean);
  }

  /**
   * The simple class name picks the putter; an unsupported type such as Double puts nothing but
   * still calls apply, and a null value throws on getClass. apply updates memory at once and
   * writes to disk asynchronously.
   */
  public static void save(String key, Object value) {
    SharedPreferences sp;
    sp = AwInSDK.mApplication.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = sp.edit();

    String cls = value.getClass().getSimpleName();
    switch (cls) {
      case "String":
        edit.putString(key, (String) value);
        break;
      case "Integer":
        edit.putInt(key, (Integer) value);
        break;
      case "Long":
        edit.putLong(key, (Long) value);
        break;
      case "Float":
        edit.putFloat(key, (Float) value);
        break;
      case "Boolean":
        edit.putBoolean(key, (Boolean) value);
        break;
    }
    edit.apply();
  }

  /**
   * Same remove-then-save pattern as refreshUserInfoList, so an empty list leaves the key absent.
   */
  public static void saveEmailLoginList(List<LoginResultListBean.DataBean> list) {
    remove(EMAIL_LOGIN_LIST);
    if (!Kits.Empty.check(list)) {
      save(EMAIL_LOGIN_LIST, FastJsonUtils.toJson(list));
    }
  }

  /**
   * The caller supplies the key; the value is stored as a float, and the getter's 0f default reads
   * it back with the matching float accessor.
   */
  public static void saveCurrentTaichiTroasCach(String key, float cach) {
    save(key, cach);
  }

  public static float getCurrentTaichiTroasCach(String key) {
    return (float) getValue(key, 0f);
  }

  /**
   * 保存socket协议数据
   */
  public static synchronized void saveSocketData(SocketMessageProtocol protocol) {
    // A null protocol is ignored without touching storage.
    if (protocol == null)
      return;

    // saveSocketData, clearSocketData and getSocketDataList are synchronized on the class, so
    // their read-modify-write steps on this list do not interleave with each other.
    ArrayList<SocketMessageProtocol> protocolList = getSocketDataList();

    // Trimming runs only above 50 entries: 50 cached becomes 51 after adding, and 51 drops the
    // oldest five to 46 before adding, giving 47, so at most 51 are stored.
    if (Kits.Empty.check(protocolList))
      protocolList = new ArrayList<>();
    else if (protocolList.size() > 50)
      // 如果socket数据缓存大于50，先删除前5条；
      protocolList.subList(0, 5).clear();

    protocolList.add(protocol);

    save(SOCKET_DATA_LIST, FastJsonUtils.toJson(protocolList));
  }

  /**
   * 清除socket协议数据
   */
  public static synchronized void clearSocketData(int msgId) {
    // Only the first entry with a matching msgId is removed; a negative msgId or an empty list
    // returns without writing, while no match still rewrites the same list.
    List<SocketMessageProtocol> protocols = getSocketDataList();
    if (Kits.Empty.check(protocols) || msgId < 0)
      return;

    for (SocketMessageProtocol protocol : protocols) {
      if (protocol.getMsgId() == msgId) {
        LogTool.v("aw_socket", "清除Socket上报缓存，msgId:" + msgId);
        protocols.remove(protocol);
        break;
      }
    }

    save(SOCKET_DATA_LIST, FastJsonUtils.toJson(protocols));
  }

  /**
   * 获取缓存的socket协议数据
   */
  public static synchronized ArrayList<SocketMessageProtocol> getSocketDataList() {
    // Returns null when nothing is stored, which saveSocketData treats as an empty list.
    String json = getValue(SOCKET_DATA_LIST);
    if (Kits.Empty.check(json))
      return null;

    return (ArrayList<SocketMessageProtocol>) FastJsonUtils.toList(json, SocketMessageProtocol.class);
  }

  /**
   * A parsed config with a null domain counts as absent and returns null, as does an unset key.
   */
  public static SdkConfigBean.DataBean getSdkConfig() {
    String json = getValue(SDK_CONFIG);
    if (Kits.Empty.check(json))
      return null;

    SdkConfigBean.DataBean dataBean = FastJsonUtils.toObj(json, SdkConfigBean.DataBean.class);
    if (dataBean.domain == null)
      return null;

    else return dataBean;
  }

  /**
   * Removing first means an empty bean leaves the config key absent.
   */
  public static void saveSdkConfig(SdkConfigBean.DataBean bean) {
    remove(SDK_CONFIG);
    if (!Kits.Empty.check(bean)) {
      save(SDK_CONFIG, FastJsonUtils.toJson(bean));
    }
  }

  /**
   * Like save, this applies asynchronously, so a read straight after it already sees the key gone
   * from memory.
   */
  public static void remove(String key) {
    SharedPreferences sp;
    sp = AwInSDK.mApplication.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = sp.edit();
    edit.remove(key);
    edit.apply();
  }
}
