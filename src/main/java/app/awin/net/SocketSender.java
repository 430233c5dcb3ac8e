/*
 * Network helpers for the SDK. scheduleUploads starts three fixed-delay tasks: event upload every
 * 3 s, a failed-event retry every 33 s and an online heartbeat every 30 s. Event upload moves data
 * through two preference keys over separate ticks. One pass copies the live queue into the
 * temporary key and empties the live events; a later pass sends the temporary batch on the network
 * executor and, on "200", prunes what was sent. The flags uploading and EventQueueStore.sending
 * make ticks skip while a stage runs. The remaining methods send signed parameter maps to user API
 * calls or route JSON bodies by type code to share API calls.
 */
package app.awin.net;

import android.os.Build;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.bean.AdjustData;
import com.zalnovio.sdk.bean.AdjustReportBean;
import com.zalnovio.sdk.bean.AuditVersionBean;
import com.zalnovio.sdk.bean.BaseSocketToHttpBean;
import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.bean.EventV3Data;
import com.zalnovio.sdk.bean.ReportBodyBean;
import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.util.AppExecutors;
import com.zalnovio.sdk.util.Base64Util;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;
import com.zalnovio.sdk.util.xxeta.XXTeaUtil;

import app.login.AccountManager;
import app.login.EventQueueStore;
import app.net.ApiException2;
import app.net.ServiceManager;
import app.ui.ApiCallback;
import app.ui.BaseResponse;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class SocketSender {

    //正在上传数据
    public static boolean uploading = false;
    //正在重试失败请求
    public static boolean retryingFailedEvents = false;

    //数据中心3.0定时上报数据
    public static void scheduleUploads(SdkConfigBean.DataBean dataBean) {
        // Without a payUrl or a dc section nothing is scheduled. Each call that gets past this
        // check adds three more tasks to the shared scheduled executor.
        if (Kits.Empty.check(ApiServiceHolder.payUrl) || dataBean.dc==null) {
            return;//数据中心配置没拿到
        }
        //定时器，定时上报事件
        AppExecutors.getInstance().scheduledExecutor().scheduleWithFixedDelay(() -> {
            // sending is raised while the live and temporary keys are being rewritten, either by
            // uploadEvents or by the pruning in sendEventBatch, so this tick waits rather than
            // reading a half-updated store.
            if (EventQueueStore.sending) {
                LogTool.d("正在清理上次遗留数据，延迟到下轮上报");
                return;
            }
            // uploading is set in uploadEvents before the batch is handed to the network thread, so
            // a tick skips until that batch has been sent and pruned.
            if (uploading) {
                LogTool.d("未完成上次请求");
                return;
            }
            // Uses the dataBean captured when the tasks were scheduled, not a fresh config.
            uploadEvents(dataBean);
        }, 0, 3000, TimeUnit.MILLISECONDS);

        //重试失败事件
        AppExecutors.getInstance().scheduledExecutor().scheduleWithFixedDelay(() -> {
            // This task runs at once, then 33,000 ms (1000 * 3 * 11) after each run ends, since
            // scheduleWithFixedDelay measures from completion.
            if (retryingFailedEvents) {
                LogTool.d("正在添加失败请求事件");
                return;
            }
            SPUtils.retryFailEvent();
        }, 0, 1000 * 3 * 11, TimeUnit.MILLISECONDS);


        //定时器，定时上报在线事件
        AppExecutors.getInstance().scheduledExecutor().scheduleWithFixedDelay(() -> reportOnline(), 0, 30000, TimeUnit.MILLISECONDS);
    }

    //上报在线时间
    public static void reportOnline() {
        // Runs every 30,000 ms from scheduleUploads, and the online_time of 30 matches that
        // spacing in seconds. No event is queued unless the user is logged in, the SDK is ready
        // and a token is stored.
        if (!AccountManager.isLoggedIn) return;
        if (!AccountManager.isSdkReady) return;//sdk没有初始化成功，不允许上报
        if (!Kits.Empty.check(SPUtils.getToken())) {
            EventData.EventsBean eventsBean = new EventData.EventsBean();
            eventsBean.properties.put("online_time", 30);
            eventsBean.event = "sys.online";
            SPUtils.saveEventData(eventsBean);
        }
    }

    //数据中心3.0上报数据
    @SuppressWarnings("ConstantConditions")
    public static void uploadEvents(SdkConfigBean.DataBean dataBean) {
        // Also accepts a direct call with a null dataBean and returns without doing any work.
        if (Kits.Empty.check(ApiServiceHolder.payUrl) || dataBean== null || dataBean.dc==null) return;//网络配置没拿到

        //取出上轮请求未完成的数据
        List<EventV3Data> eventV3DataList = FastJsonUtils.toList(SPUtils.getValue("aw_sdk_sp_user_event_v3_temporary"), EventV3Data.class);
        // Stage one: with no pending batch in the temporary key, the live queue is copied there
        // and nothing is sent this tick. The next tick finds the copy and sends it.
        if (Kits.Empty.check(eventV3DataList)) {//没有事件数据

            EventQueueStore.sending = true;

            String dataJson = SPUtils.getValue("aw_sdk_sp_user_event_v3");
            if (Kits.Empty.check(dataJson)) {
                EventQueueStore.sending = false;
                return;
            }
            SPUtils.save("aw_sdk_sp_user_event_v3_temporary", dataJson);
            // getAndClearEvent reads the live key again and empties every user's events but keeps
            // the user entries, so the live queue is written back as users with no events.
            eventV3DataList = getAndClearEvent();

            SPUtils.save("aw_sdk_sp_user_event_v3", FastJsonUtils.toJson(eventV3DataList));
            EventQueueStore.sending = false;
            return;//本轮只转存数据，下一轮再上报
        } else {//有事件数据
            //判断事件数据内容是否为空
            boolean allResEmpty = true;
            // Checks whether any user still has events. If none do, the temporary batch has been
            // fully sent, and stage one runs again to refill it from the live queue.
            for (EventV3Data eventV3Data : eventV3DataList) {
                if (!Kits.Empty.check(eventV3Data.events)) {//该用户中有事件数据
                    allResEmpty = false;
                    //判断事件数据量
                    if (eventV3Data.events.size() > 60) {
                        LogTool.d("数据上报事件超过60条，取前60条");
                        // The cap applies in memory only. Example: for 75 queued events, 60 are
                        // sent now; after a "200" those 60 are pruned from the temporary key, and
                        // the other 15 go out on a later tick.
                        eventV3Data.events = eventV3Data.events.subList(0, 60);
                    }

                }
            }

            if (allResEmpty) {
                EventQueueStore.sending = true;

                String dataJson = SPUtils.getValue("aw_sdk_sp_user_event_v3");
                if (Kits.Empty.check(dataJson)) {
                    EventQueueStore.sending = false;
                    return;
                }
                SPUtils.save("aw_sdk_sp_user_event_v3_temporary", dataJson);
                eventV3DataList = getAndClearEvent();

                SPUtils.save("aw_sdk_sp_user_event_v3", FastJsonUtils.toJson(eventV3DataList));
                EventQueueStore.sending = false;
                return;//本轮只转存数据，下一轮再上报
            }
        }


        if (Kits.Empty.check(eventV3DataList)) return;

        SdkConfigBean.DataBean.DCBean dc = dataBean.dc ;

        List<EventV3Data> finalEventV3DataList = eventV3DataList;
        uploading = true;
        // The send runs on the network executor; the 60-event cut touches only this in-memory
        // list, not the stored copy.
        AppExecutors.getInstance().networkIO().execute(() -> sendEventBatch(dc, finalEventV3DataList));
    }

    //数据中心3.0发送事件
    public static void sendEventBatch(SdkConfigBean.DataBean.DCBean dcBean, List<EventV3Data> eventV3DataList) {
        // Set at entry and cleared on every return path. After a "200" it is cleared only once the
        // temporary store is pruned.
        uploading = true;

        // Repeats the emptiness checks of uploadEvents because this public method can be called
        // with any list; every early return clears uploading.
        if (Kits.Empty.check(eventV3DataList)) {
            uploading = false;
            return;
        }

        //判断数据内容是否为空
        boolean allResEmpty = true;
        for (EventV3Data eventV3Data : eventV3DataList) {
            if (!Kits.Empty.check(eventV3Data.events)) {
                allResEmpty = false;
                break;
            }
        }
        if (allResEmpty) {
            uploading = false;
            return;
        }

        String dataJson = FastJsonUtils.toJson(eventV3DataList);
        if (Kits.Empty.check(dataJson)) {
            LogTool.e("json is null!");
            uploading = false;
            return;
        }

        LogTool.w("aw_event_v3", "数据中心3.0开始上报数据：" + dataJson);
        // alias and key come from the dc config, and time is in whole seconds.
        String appId = dcBean.alias;//项目id
        String key = dcBean.key;//签名key
        long time = System.currentTimeMillis() / 1000;//当前时间
        String reqType = "";//接口类型
        String md5 = "";//签名结果


        // reqType is empty, so base ends with an underscore. Example with alias "g1" and time
        // 1000: base is "g1_1000_", the MD5 input is "g1_1000_" + the JSON + "_" + the decrypted
        // key, and the sent parameter is the Base64 of "g1_1000_" followed by the digest.
        String base = appId + "_" + time + "_" + reqType;
        String baseAndJson = base + dataJson;
        // The dc key is decrypted with APP_KEY through XXTeaUtil and used only inside the hashed
        // string, never in the request itself.
        String last = baseAndJson + "_" + XXTeaUtil.decryptBase64StringToString(key, Constants.APP_KEY);
        md5 = MD5Util.md5Encode(last);
        base = base + md5;
        String base64Param = Base64Util.encode(base);

        // The signed parameter and the raw JSON go to payUrl, and the result comes back as a
        // status code string.
        String code = HttpUtil.sendPost(ApiServiceHolder.payUrl, base64Param, dataJson);
        LogTool.w("aw_event_v3", "数据中心3.0上报请求返回code:" + code);

        // Only the exact string "200" leads to pruning. Any other result leaves the temporary key
        // unchanged, so the same batch is sent again on a later tick.
        if (code.equals("200")) {
            //从暂存数据中移除已上报成功的事件
            if (!Kits.Empty.check(eventV3DataList)) {
                // Pruning works on the stored batch rather than the sent list, because the stored
                // copy still holds the events cut off by the 60-event cap.
                String dataJson_temp = SPUtils.getValue("aw_sdk_sp_user_event_v3_temporary");

                List<EventV3Data> eventV3DataList_temp = Kits.Empty.check(dataJson_temp) ? null : FastJsonUtils.toList(dataJson_temp, EventV3Data.class);

                // Raised so that scheduled ticks skip while the temporary key is read and
                // rewritten.
                EventQueueStore.sending = true;

                //暂无数据则直接返回
                if (Kits.Empty.check(eventV3DataList_temp)) {
                    EventQueueStore.sending = false;
                    uploading = false;
                    return;
                }

                // Null entries are skipped and stay in the list.
                for (Iterator<EventV3Data> it = eventV3DataList_temp.iterator(); it.hasNext(); ) {
                    EventV3Data data = it.next();
                    if (data == null) continue;

                    String userId = data.user_id;
                    if (Kits.Empty.check(userId)) {//用户id为空移除失败的队列
                        it.remove();
                        continue;
                    }

                    List<EventV3Data.EventsBean> eventsBeans = data.events;
                    if (Kits.Empty.check(eventsBeans)) {//用户id对应的事件为空移除失败的队列
                        it.remove();
                        continue;
                    }

                    //遍历正常请求的事件列表
                    for (int i = 0; i < eventV3DataList.size(); i++) {
                        EventV3Data eventV3Data_temp = eventV3DataList.get(i);

                        String id_temp = eventV3Data_temp.user_id;
                        // Sent entries are matched to the stored user by user_id; if several sent
                        // entries share that id, each one is checked.
                        if ((id_temp == null) || !userId.equals(id_temp)) continue;

                        List<EventV3Data.EventsBean> eventsBeans_temp = eventV3Data_temp.events;
                        if (Kits.Empty.check(eventsBeans_temp)) continue;

                        //查询相同事件,已上报的从缓存队列中移除
                        for (Iterator<EventV3Data.EventsBean> eventBeanIterator = eventsBeans.iterator(); eventBeanIterator.hasNext(); ) {
                            // A stored event counts as sent when some event in the matching sent
                            // entry has the same event_time, event_id and event_flag.
                            EventV3Data.EventsBean eventsBean = eventBeanIterator.next();

                            boolean find = false;
                            for (EventV3Data.EventsBean eventsBean_temp : eventsBeans_temp) {
                                if (eventsBean_temp.event_time == eventsBean.event_time
                                        && eventsBean_temp.event_id.equals(eventsBean.event_id)
                                        && eventsBean_temp.event_flag.equals(eventsBean.event_flag)) {
                                    find = true;
                                    break;
                                }
                            }
                            if (find) {
                                // Removing through the iterator rather than the list avoids a
                                // ConcurrentModificationException while the loop runs.
                                eventBeanIterator.remove();
                            }
                        }
                    }

                }

                //列表内的数据操作完毕更新整个用户数组
                SPUtils.save("aw_sdk_sp_user_event_v3_temporary", FastJsonUtils.toJson(eventV3DataList_temp));


                // A user whose events were all pruned stays in the saved list with an empty events
                // list. Once every user is in that state, the next uploadEvents tick refills the
                // temporary key from the live queue.
                EventQueueStore.sending = false;
            }
        }
        // Also reached after a non-200 result, with the temporary key unchanged.
        uploading = false;
    }
    /**
     * Returns null when the live key is empty. Otherwise every user entry is kept with its events
     * list emptied, which is the shape stage one writes back to the live key.
     */
    private static List<EventV3Data> getAndClearEvent() {
        String dataJson = SPUtils.getValue("aw_sdk_sp_user_event_v3");
        List<EventV3Data> eventBeans = Kits.Empty.check(dataJson) ? null : FastJsonUtils.toList(dataJson, EventV3Data.class);
        if (!Kits.Empty.check(eventBeans)) {
            for (EventV3Data eventBean : eventBeans) {
                eventBean.events.clear();
            }
        }
        return eventBeans;
    }
    /**
     * Fetches extra game config with a signed request carrying app_id and os.
     * AwInSDK.auditVersionListner gets the data field as JSON on success and "{}" on an API error.
     */
    public static void fetchGameConfig() {
        Map<String, String> map = HttpUtil.getBaseParamsMap();
        map.put("app_id", Constants.APP_ID);
        map.put("os", "android");

        // This signing recipe is shared by the other signed calls here: sort by key, join with
        // HttpUtil.getParamStr, append APP_KEY, then apply MD5. sign is put into map only after
        // hashing, so it is not part of its own input.
        Map<String, String> params = Kits.sortMapByKey(map);

        String sign = HttpUtil.getParamStr(params);
        sign = sign + Constants.APP_KEY;
        sign = MD5Util.md5Encode(sign);

        map.put("sign", sign);

        ApiServiceHolder.getUserApi().getExtraGameConfig(map)
                .compose(ServiceManager.resultTransformer())
                .compose(ServiceManager.schedulerTransformer())
                .subscribe(new ApiCallback<AuditVersionBean>() {
                    @Override
                    public void onSuccess(Object response) {
                        AuditVersionBean commonDataBean =(AuditVersionBean)response;
                        ProgressDialogUtil.getInstance().close();
                        if (AwInSDK.auditVersionListner!=null){
                            AwInSDK.auditVersionListner.onSuccessResult(FastJsonUtils.toJson(commonDataBean.data));
                        }
                    }

                    @Override
                    public void handleSuccess(AuditVersionBean commonDataBean) {
                        ProgressDialogUtil.getInstance().close();
                        if (AwInSDK.auditVersionListner!=null){
                            AwInSDK.auditVersionListner.onSuccessResult(FastJsonUtils.toJson(commonDataBean.data));
                        }
                    }

                    @Override
                    public void onApiError(ApiException2 e) {
                        ApiCallback.showError(e, true);
                        if (AwInSDK.auditVersionListner!=null){
                            AwInSDK.auditVersionListner.onSuccessResult("{}");
                        }
                    }
                });
    }
    /**
     * Counts failed activation reports so far. Only reportActivation changes it, and nothing here
     * resets it.
     */
    public static int activeRetryCount;
    public static void logout(int type) {
        String token = SPUtils.getToken();
        // Without a stored token the server call is skipped, but the local logout below still
        // runs.
        if (!Kits.Empty.check(token)) {

            Map<String, String> map = HttpUtil.getBaseParamsMap();
            map.put("token", token);
            Map<String, String> params = Kits.sortMapByKey(map);

            String sign = HttpUtil.getParamStr(params);
            sign = sign + Constants.APP_KEY;
            sign = MD5Util.md5Encode(sign);

            map.put("sign", sign);
            ApiServiceHolder.getUserApi().logout(map)
                    .compose(ServiceManager.resultTransformer())
                    .compose(ServiceManager.schedulerTransformer())
                    .subscribe(new ApiCallback<BaseResponse>() {
                        @Override
                        public void handleSuccess(BaseResponse response) {
                            ProgressDialogUtil.getInstance().close();
                        }

                        @Override
                        public void onApiError(ApiException2 e) {
                            ApiCallback.showError(e,false);
                        }

                        @Override
                        public void onSuccess(Object commonBean2) {
                            ProgressDialogUtil.getInstance().close();
                        }
                    });
        }

        // Runs right away, without waiting for the server reply; the second argument is false only
        // for type 3.
        AccountManager.logOut(type, type!=3);
    }
    public static void reportAdjust(AdjustData data) {
        if (data == null) return;
        Map<String, String> map = HttpUtil.getBaseParamsMap();
        map.put("adid", data.adid);
        map.put("idfa", data.idfa);
        map.put("tracker_token", data.tracker_token);
        map.put("tracker_name", data.tracker_name);
        map.put("network", data.network);
        map.put("campaign", data.campaign);
        map.put("ad_group", data.ad_group);
        map.put("creative", data.creative);
        map.put("click_label", data.click_label);
        map.put("ad_id", data.ad_id);
        map.put("cost_type", data.cost_type);
        map.put("device_id",Constants.OAID);
        // A null cost_amount becomes an empty string; the other fields are put as read from data.
        map.put("cost_amount", data.cost_amount == null ? "" : data.cost_amount + "");
        map.put("cost_currency", data.cost_currency);

        Map<String, String> params = Kits.sortMapByKey(map);

        String sign = HttpUtil.getParamStr(params);
        sign = sign + Constants.APP_KEY;
        sign = MD5Util.md5Encode(sign);

        map.put("sign", sign);
        // Success only closes the progress dialog; an API error shows nothing and is not retried.
        ApiServiceHolder.getUserApi().adjustDataReport(map)
                .compose(ServiceManager.resultTransformer())
                .compose(ServiceManager.schedulerTransformer())
                .subscribe(new ApiCallback<AdjustReportBean>() {
                    @Override
                    public void onSuccess(Object response) {
                        AdjustReportBean commonData =(AdjustReportBean)response;
                        ProgressDialogUtil.getInstance().close();
                        AdjustReportBean.DataBean reportData = commonData.data;
                    }

                    @Override
                    public void handleSuccess(AdjustReportBean commonData) {
                        ProgressDialogUtil.getInstance().close();
                        AdjustReportBean.DataBean reportData = commonData.data;
                    }

                    @Override
                    public void onApiError(ApiException2 e) {
                    }
                });
    }
    public static void sendEmailCode(String email, ApiCallback<BaseResponse> callback) {
        Map<String, String> map = HttpUtil.getBaseParamsMap();
        map.put("email", email);
        Map<String, String> params = Kits.sortMapByKey(map);

        String sign = HttpUtil.getParamStr(params);
        sign = sign + Constants.APP_KEY;
        sign = MD5Util.md5Encode(sign);

        map.put("sign", sign);
        // The dialog is shown before the request, and the caller's callback gets the result and
        // any error.
        ProgressDialogUtil.getInstance().show();

        ApiServiceHolder.getUserApi().sendEmailVerifyCode(map)
                .compose(ServiceManager.resultTransformer())
                .compose(ServiceManager.schedulerTransformer())
                .subscribe(callback);
    }

    public static void reportActivation() {

        Map<String, String> map = HttpUtil.getBaseParamsMap();

        map.put("manufacturer", Build.MANUFACTURER);
        map.put("model", Build.MODEL);
        Map<String, String> params = Kits.sortMapByKey(map);

        String sign = HttpUtil.getParamStr(params);
        sign = sign + Constants.APP_KEY;
        sign = MD5Util.md5Encode(sign);

        map.put("sign", sign);
        ApiServiceHolder.getUserApi().activeReport(map)
                .compose(ServiceManager.resultTransformer())
                .compose(ServiceManager.schedulerTransformer())
                .subscribe(new ApiCallback<BaseResponse>() {
                    @Override
                    public void handleSuccess(BaseResponse response) {
                        ProgressDialogUtil.getInstance().close();
                        SPUtils.setNotNeedActiveReport();
                    }

                    @Override public void onApiError(ApiException2 e) {
                        ApiCallback.showError(e, false);
                        // activeRetryCount starts at 0 and is checked before it is raised, so
                        // counts 0 to 3 each trigger a retry. One failing first call therefore
                        // leads to four retries, five requests in all, and the count carries over
                        // to later calls.
                        if (activeRetryCount > 3) {
                            return;
                        }
                        activeRetryCount++;
                        reportActivation();

                    }

                    @Override
                    public void onSuccess(Object data) {
                        // Untyped delivery goes through handleSuccess; the cast throws
                        // ClassCastException for anything but a BaseResponse.
                        handleSuccess((BaseResponse) data);
                    }
                });
    }

    public static void reportAd(AdReportData data) {
        // With no stored token, AccountManager.logOutAndRelogin runs and the report is dropped.
        if (Kits.Empty.check(SPUtils.getToken())) {
            AccountManager.logOutAndRelogin();
            return;
        }
        if (Kits.Empty.check(data)) return;
        data.setToken(SPUtils.getToken());

        BaseSocketToHttpBean bodyBean = new ReportBodyBean(FastJsonUtils.toJson(data));//请求体内容
        // Type 203 makes sendReport route the body to the ad report call, with an
        // EventRetryCallback holding the same JSON.
        bodyBean.type = 203;

        String socketToHttpBean = FastJsonUtils.toJson(bodyBean);
        sendReport(bodyBean.type, socketToHttpBean);
    }

    public static void sendReport(int type, String body) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        // Each type code picks one share API call and its handler. Types 202, 203 and 10090 also
        // hand the body string to their handler, and any other code sends nothing.
        switch (type) {
            case 202:
                ApiServiceHolder.getShareApi().createRoleReport(requestBody)
                        .compose(ServiceManager.resultTransformer())
                        .compose(ServiceManager.schedulerTransformer())
                        .subscribe(new EventDeleteCallback(body));
                break;
            case 203:
                ApiServiceHolder.getShareApi().adReport(requestBody)
                        .compose(ServiceManager.resultTransformer())
                        .compose(ServiceManager.schedulerTransformer())
                        .subscribe(new EventRetryCallback(body));
                break;
            case 204:
                ApiServiceHolder.getShareApi().saveUserGameData(requestBody)
                        .compose(ServiceManager.resultTransformer())
                        .compose(ServiceManager.schedulerTransformer())
                        .subscribe(new SaveUserGameDataHandler());
                break;
            case 205:
                ApiServiceHolder.getShareApi().getUserGameData(requestBody)
                        .compose(ServiceManager.resultTransformer())
                        .compose(ServiceManager.schedulerTransformer())
                        .subscribe(new GameUserDataHandler());
                break;
            case 206:
                ApiServiceHolder.getShareApi().saveGameConfigData(requestBody)
                        .compose(ServiceManager.resultTransformer())
                        .compose(ServiceManager.schedulerTransformer())
                        .subscribe(new SaveGameConfigHandler());
                break;
            case 207:
                ApiServiceHolder.getShareApi().getGameConfigData(requestBody)
                        .compose(ServiceManager.resultTransformer())
                        .compose(ServiceManager.schedulerTransformer())
                        .subscribe(new GameConfigHandler());
                break;
            case 10090:
                ApiServiceHolder.getShareApi().exchangeGameProp(requestBody)
                        .compose(ServiceManager.resultTransformer())
                        .compose(ServiceManager.schedulerTransformer())
                        .subscribe(new ExchangeGamePropHandler(body));
                break;
            default:
                break;
        }
    }

    public static void pushNotification(String registrationToken, String title, String body) {

        Map<String, String> map = HttpUtil.getBaseParamsMap();
        map.put("title", title);
        map.put("body", body);
        map.put("registration_token", registrationToken);
        // Nothing is sent without a stored token; title, body and registration_token are signed
        // together with it.
        if (!Kits.Empty.check(SPUtils.getToken())){

            map.put("token", SPUtils.getToken());

            Map<String, String> params = Kits.sortMapByKey(map);

            String sign = HttpUtil.getParamStr(params);
            sign = sign + Constants.APP_KEY;
            sign = MD5Util.md5Encode(sign);

            map.put("sign", sign);
            ApiServiceHolder.getUserApi().pushNotification(map)
                    .compose(ServiceManager.resultTransformer())
                    .compose(ServiceManager.schedulerTransformer())
                    .subscribe(new ApiCallback());
        }

    }

}
