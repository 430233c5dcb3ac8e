/*
 * Keeps a persisted queue of pending events in SPUtils under one key, as a JSON list of
 * EventV3Data records. Each record holds the events of one user id, or of no user while logged
 * out. appendEvent reads the whole list, adds the event to the matching record or to a new one,
 * and writes the list back through saveEventsLocally. While sending is true the write is skipped,
 * and appendEvent is retried 1500 ms later on the main looper. That retry re-reads the stored
 * list, so the in-memory copy is dropped. Every append is a full read, change and rewrite of the
 * stored JSON.
 */
package app.login;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.EventV3Data;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责在后台保存队列
 */
public final class EventQueueStore {

    /**
     * 控制程序是否正在发送数据
     */
    public static volatile boolean sending;

    /**
     * 保存上报数据到本地
     *
     * @param dataList        Awin这边整理的所有事件集合
     * @param event 本次需要保存的数据内容
     */
    public static void saveEventsLocally(List<EventV3Data> dataList, EventV3Data.EventsBean event) {
        // While sending is set, dataList is discarded even though the event was already added to
        // it. The retry appends the event once more and repeats every 1500 ms for as long as the
        // flag stays set.
        if (sending) {
            MainLooper.getInstance().postDelayed(() -> {
                LogTool.v("aw_event", "正在上报数据，延迟1500ms重新走一遍保存");
                appendEvent(event);
            }, 1500);
        } else {
            String json = FastJsonUtils.toJson(dataList);
            SPUtils.save("aw_sdk_sp_user_event_v3", json);
            LogTool.v("aw_event", "保存要上报的数据：" + json);
        }
    }

    /**
     * 按用户合并事件并保存到本地缓存
     *
     * @param event 需要保存到缓存中的事件
     */
    public static void appendEvent(EventV3Data.EventsBean event) {
        // 设置当前的项目
        if (event.event_id.equals("sys.exception") || event.event_id.equals("sys.startup")) {
            // Only startup and exception events are tagged with the game alias.
            event.properties.put("project_alias", Constants.GAME_ALIAS);
        }

        // 用户信息
        LoginResultBean.DataBean dataBean = SPUtils.getUserInfo();

        String eventDbJson = SPUtils.getValue("aw_sdk_sp_user_event_v3");
        List<EventV3Data> dataList = null;
        if (!Kits.Empty.check(eventDbJson)) {
            // 本地事件缓存队列JSON
            dataList = FastJsonUtils.toList(eventDbJson, EventV3Data.class);
        }

        // With a stored list and a logged-in user, the event joins that account's record, and the
        // record's device, version, registration and ad fields are refreshed from the current
        // profile. If no record matches, a new one is appended.
        if (!Kits.Empty.check(dataList) && dataBean != null) {
            // 判断之前的缓存队列是否存在当前账号的记录，如有则合并，没有则新建对象加入队列中
            boolean accountEntryFound = false;
            for (EventV3Data eventDB : dataList) {
                if (!Kits.Empty.check(eventDB.user_id) && eventDB.user_id.equals(dataBean.account)) {
                    // 当前账号的数据不为空，进行合并
                    List<EventV3Data.EventsBean> subEvents = eventDB.events;
                    //  更新下设备信息(以防之前统一获得不及时), 优先IMEI，否则OAID
                    eventDB.device_id = !Kits.Empty.check(Constants.IMEI) ? Constants.IMEI : Constants.OAID;
                    eventDB.app_ver = Kits.Package.getVersionName();
                    eventDB.sdk_ver = Constants.SDKVersionName.VERSION_NAME;
                    // 设置注册时间
                    eventDB.reg_time = dataBean.new_game_user_regtime;
                    // 设置注册用户广告信息
                    eventDB.ad_platform = dataBean.ad_platform;
                    eventDB.ad_account_id = dataBean.ad_account_id;
                    eventDB.ad_plan_id = dataBean.ad_plan_id;
                    eventDB.ad_creative_id = dataBean.ad_creative_id;
                    eventDB.ad_material_id = dataBean.ad_material_id;
                    eventDB.ad_site = dataBean.ad_site;

                    // 维护缓存队列事件
                    if (Kits.Empty.check(subEvents)) {
                        subEvents = new ArrayList<>();
                    }
                    subEvents.add(event);
                    eventDB.events = subEvents;
                    accountEntryFound = true;
                    break;
                }
            }
            if (!accountEntryFound) {
                // 缓存中没有当前账号的记录
                EventV3Data newDevice = new EventV3Data();
                if (!Kits.Empty.check(dataBean.account)) {
                    newDevice.user_id = dataBean.account;
                }
                // A new record's device_id is "0" when an IMEI is set and OAID otherwise. It
                // carries no registration or ad fields until a later append for the same account
                // fills them.
                newDevice.device_id = !Kits.Empty.check(Constants.IMEI) ? "0" : Constants.OAID;
                newDevice.app_ver = Kits.Package.getVersionName();
                newDevice.sdk_ver = Constants.SDKVersionName.VERSION_NAME;

                List<EventV3Data.EventsBean> subEvents = new ArrayList<>();
                subEvents.add(event);
                newDevice.events = subEvents;
                dataList.add(newDevice);
            }
        } else {
            // 缓存为空或者用户信息为空
            if (!Kits.Empty.check(dataList) && dataBean == null) {
                // 未登录时合并到没有用户id的记录
                for (EventV3Data item : dataList) {
                    // Logged out with a stored list: the event goes to the first record without a
                    // user id and is saved at once. If no such record exists, a new userless
                    // record is appended to the existing list below.
                    if (Kits.Empty.check(item.user_id)) {
                        if (item.events == null) {
                            item.events = new ArrayList<>();
                        }
                        item.events.add(event);
                        saveEventsLocally(dataList, event);
                        return;
                    }
                }
            } else {
                // Reached when nothing is stored, whether or not a user is logged in, so the queue
                // starts again with the single new record.
                dataList = new ArrayList<>();
            }
            // 新建一条记录加入队列
            EventV3Data newDevice = new EventV3Data();
            // user_id is set only for a logged-in account with a non-empty name. A record without
            // one later receives logged-out events.
            if (dataBean != null) {
                if (!Kits.Empty.check(dataBean.account)) {
                    newDevice.user_id = dataBean.account;
                }
            }
            newDevice.device_id = !Kits.Empty.check(Constants.IMEI) ? "0" : Constants.OAID;
            newDevice.app_ver = Kits.Package.getVersionName();
            newDevice.sdk_ver = Constants.SDKVersionName.VERSION_NAME;
            List<EventV3Data.EventsBean> subEvents = new ArrayList<>();
            subEvents.add(event);
            newDevice.events = subEvents;
            dataList.add(newDevice);
        }
        saveEventsLocally(dataList, event);
    }
}
