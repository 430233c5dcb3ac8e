/*
 * Drives Google Play Billing through static shared state. startBillingConnection builds one
 * BillingClient, retries failed connections, and after setup queries owned in-app and subscription
 * purchases so notifyServer reports them. onPurchasesUpdated takes a purchase result, finds the
 * PayData cached in SPUtils for it, fires the success callback and analytics, then sends the
 * signed receipt. consumePurchase drops the cache entry and consumes the purchase. callbackFail
 * and callbackCancel read the same cache for failure and cancel.
 * PurchaseFlowListener.startPurchase sets currentOrderId and currentOrderNum.
 */
package app.billing;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cn.thinkingdata.analytics.TDAnalytics;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.bean.PayData;
import com.zalnovio.sdk.util.Base64Util;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import app.login.AdjustTracker;
import app.login.AnalyticsReporter;
import app.login.PayReportTask;
import app.login.SdkFlags;
import app.awin.net.ApiServiceHolder;
import app.net.ServiceManager;
import bridge.CallbackNotifier;
import app.tracking.AppsFlyerTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pay Manager
 */
public final class PayManager {

    /**
     * Counts disconnects, and PurchaseFlowListener shares it, so disconnects on either path add to
     * the same limit of 3.
     */
    public static int reconnectCount = 0;
    // Delivery-notice retries, shared by all purchases (see PurchaseRetryTask).
    public static int pendingQueries = 0;
    /**
     * SDK order id of the last purchase started. It is the SPUtils key that callbackCancel and the
     * failure path of onPurchasesUpdated read.
     */
    public static String currentOrderId = "";
    /**
     * Game order number of that purchase, passed to onPayCancel.
     */
    public static String currentOrderNum = "";
    public static int payCode = 0;

    /**
     * Created once and reused for every purchase, query and consume. startPurchase and
     * consumePurchase need it to be non-null.
     */
    public static BillingClient billingClient;
    public static String ext;

    /**
     * Synchronized so two callers cannot build two clients; later calls reuse the client and only
     * reconnect.
     */
    public static synchronized void startBillingConnection(final Context context) {
        if (null == billingClient) {
            billingClient = BillingClient.newBuilder(context)
                    .setListener(PayManager::onPurchasesUpdated)
                    .enablePendingPurchases()
                    .build();
        }
        LogTool.e("billingClient:" + billingClient.toString());
        billingClient.startConnection(new BillingClientStateListener() {


            @Override
            public void onBillingServiceDisconnected() {
                // Example: the first and second disconnects each schedule a retry 1 s later, while
                // the third resets the counter to 0 and stops retrying.
                ++reconnectCount;
                LogTool.e("onBillingServiceDisconnected onError:重试" + reconnectCount + "次");
                if (reconnectCount >= 3) {
                    reconnectCount = 0;
                    return;
                }
                MainLooper.getInstance().postDelayed(() -> {
                    startBillingConnection(context);
                }, 1000);
            }

            @Override
            public void onBillingSetupFinished(@androidx.annotation.NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Runs on every successful setup, reconnects included, so purchases the user
                    // still owns are sent to the server again as history.
                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new InAppPurchaseQueryListener());
                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), new SubsPurchaseQueryListener());
                }
            }
        });

    }

    /**
     * 监听购买
     *
     * @param billingResult BillingResult
     * @param purchases     List<Purchase>
     */
    public static void onPurchasesUpdated(@androidx.annotation.NonNull BillingResult billingResult, List<Purchase> purchases) {
        String debugMsg = billingResult.getDebugMessage();
        // A null or empty list is treated as a cancel, whatever the response code.
        if (null != purchases && purchases.size() > 0) {
            int result = billingResult.getResponseCode();
            if (result == BillingClient.BillingResponseCode.OK) {
                PayData callbackSuccess = null;
                for (Purchase purchase : purchases) {
                    // Pending purchases are skipped. If no purchase matches, the loop falls
                    // through to callbackFail.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
                        if (null != accountIdentifiers) {
                            // Used as the SPUtils key, the same store where startPurchase saves
                            // PayData under the SDK order id.
                            String orderId = accountIdentifiers.getObfuscatedProfileId();
                            String localJson = SPUtils.getValue(orderId);
                            if (!Kits.Empty.check(localJson)) {
                                callbackSuccess = FastJsonUtils.toObj(localJson, PayData.class);
                            }
                            LogTool.w("callbackSuccess：" + FastJsonUtils.toJson(callbackSuccess));
                            // Only the first purchase with cached PayData is handled, because the
                            // method returns after it; later purchases in the same list are not
                            // processed here.
                            if (callbackSuccess != null) {
                                ToastUtil.toast(ResourceUtil.getString("aw_pay_success"));
                                CallbackNotifier.notifyPaySuccess(callbackSuccess.orderNum, callbackSuccess.getSdkOrderId(), callbackSuccess.getPayType());
                                LogTool.w(FastJsonUtils.toJson(callbackSuccess));
                                //计费上报
                                LogTool.d("pay report use USD");
                                AnalyticsReporter.privatePay();
                                // Firebase events go out only for PAY_GOOGLE orders, and only
                                // after FirebaseHelper has been initialized.
                                if (callbackSuccess.getPayType().equals("PAY_GOOGLE")) {
                                    if (FirebaseHelper.analytics != null) {
                                        Bundle bundle = new Bundle();
                                        String uid = "";
                                        // uid stays empty when no user info is stored.
                                        LoginResultBean.DataBean dataBean = SPUtils.getUserInfo();
                                        if(dataBean!=null){
                                            uid = dataBean.account;
                                            // The same-day check is only logged.
                                            LogTool.d("是否当日:"+Kits.App.isSameDay(dataBean.new_game_user_regtime,System.currentTimeMillis()/1000));
                                        }
                                        bundle.putString("uid", uid);
                                        bundle.putString("orderId", callbackSuccess.getSdkOrderId());
                                        bundle.putDouble("value", callbackSuccess.amount_usd);
                                        bundle.putString("currency", "USD");
                                        // The same bundle is logged under two event names.
                                        FirebaseHelper.analytics.logEvent("charge_ok", bundle);
                                        FirebaseHelper.analytics.logEvent("add_to_wishlist", bundle);
                                    }
                                }

                                // ThinkingData tracks only orders whose orderType is inapp.
                                if (SdkFlags.thinkingDisabled) {
                                    LogTool.d("上报失败，ThinkingData未启用");
                                } else {
                                    if (callbackSuccess.orderType.equals("inapp")) {
                                        try {
                                            JSONObject properties = new JSONObject();
                                            properties.put("product_orderid", callbackSuccess.orderNum);
                                            properties.put("product_name", callbackSuccess.product_num);
                                            properties.put("product_id", callbackSuccess.product_id);
                                            properties.put("product_amount", callbackSuccess.amount);
                                            properties.put("product_ext", callbackSuccess.ext);
                                            TDAnalytics.track("te_mobile_purchase", properties);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }



                                if(AdjustTracker.adjustDisabled){
                                    LogTool.d("支付上报失败，adjust未启用");
                                }else{
                                    // Revenue is reported as amount_usd in USD.
                                    AdjustEvent adjustEvent = new AdjustEvent(AdjustTracker.purchaseEventToken);
                                    adjustEvent.setRevenue(callbackSuccess.amount_usd, "USD");
                                    Adjust.trackEvent(adjustEvent);
                                }

                                // AppsFlyer, like ThinkingData, gets only inapp orders.
                                if(AppsFlyerTracker.disabled){
                                    LogTool.d("支付上报失败，AF未启用");
                                }else{
                                    if (callbackSuccess.orderType.equals("inapp")) {
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("af_currency", "USD");
                                        map.put("af_order_id", callbackSuccess.orderNum);
                                        map.put("af_revenue", callbackSuccess.amount_usd);
                                        map.put("product_id", callbackSuccess.product_id);
                                        AppsFlyerTracker.trackEvent("af_purchase", map);
                                    }
                                }
                                // Runs PayReportTask 3 s later on the looper of the calling
                                // thread.
                                new Handler().postDelayed(new PayReportTask(), 3000L);

                                //pay success data
                                EventData.EventsBean eventBean = new EventData.EventsBean();
                                Map<String, Object> eventData = eventBean.properties;
                                eventData.put("goods_name", callbackSuccess.product_name);
                                eventData.put("goods", callbackSuccess.product_id);
                                eventData.put("amount", callbackSuccess.amount_usd);
                                eventData.put("pay_type", callbackSuccess.getPayType());
                                eventData.put("order_id", callbackSuccess.getSdkOrderId());
                                eventData.put("country", java.util.Locale.getDefault().getCountry());
                                eventBean.event = "app_pay_success";
                                // The event is stored through SPUtils rather than sent here.
                                SPUtils.saveEventData(eventBean);
                                // The server notice comes last, after all client-side reporting.
                                notifyServer(purchase, callbackSuccess, null, false);
                                return;
                            }
                        }
                    }
                }
            } else if (result == BillingClient.BillingResponseCode.USER_CANCELED) {
                // Cancel returns before reaching callbackFail.
                callbackCancel();
                return;
            }
            // Reached for any code other than OK or cancel, and for OK lists where no purchased
            // item had cached PayData. It uses currentOrderId, not an id from the purchases.
            callbackFail(currentOrderId, debugMsg, "app_pay_failed");
        } else {
            callbackCancel();
        }
    }

    /**
     * Index of the next purchase notifyServer sends from a list. It is shared by the in-app and
     * subscription lists and reset to 0 once it passes the end.
     */
    public static int purchaseIndex = 0;

    /**
     * With a purchase given it sends that one; otherwise it sends purchaseList.get(purchaseIndex)
     * and passes the list on. Each call sends at most one request, whose result goes to a
     * PurchaseRetryTask.
     */
    public static void notifyServer(Purchase purchase, PayData payData, List<Purchase> purchaseList, boolean isHistory) {
        if (purchase != null) {
            PurchaseRetryTask retryTask = new PurchaseRetryTask(purchase, payData, null, isHistory);
            HashMap<String, Object> params = HttpUtil.getBaseParamsMap();
            // signedData is the Base64 of the purchase JSON, sent alongside the signature Play
            // returned for it.
            params.put("signedData", Base64Util.encode(purchase.getOriginalJson()));
            params.put("sign", purchase.getSignature());
            ApiServiceHolder.getGameApi().googlePayNotifyServer(params)
                    .compose(ServiceManager.resultTransformer()).compose(ServiceManager.schedulerTransformer()).subscribe(retryTask);
        } else {
            // Example with size 2: indexes 0 and 1 are sent; at index 2 the test 3 <= 2 fails, so
            // the index resets and nothing is sent. A null or empty list also resets the index.
            if (!Kits.Empty.check(purchaseList) && purchaseIndex + 1 <= purchaseList.size()) {
                purchase = purchaseList.get(purchaseIndex);
                PurchaseRetryTask retryTask = new PurchaseRetryTask(purchase, payData, purchaseList, isHistory);
                HashMap<String, Object> params = HttpUtil.getBaseParamsMap();
                if (purchase != null) {
                    params.put("signedData", Base64Util.encode(purchase.getOriginalJson()));
                    params.put("sign", purchase.getSignature());
                }

                ApiServiceHolder.getGameApi().googlePayNotifyServer(params)
                        .compose(ServiceManager.resultTransformer()).compose(ServiceManager.schedulerTransformer()).subscribe(retryTask);
            } else {
                purchaseIndex = 0;
            }
        }
    }

    /**
     * Live purchases notify pay finish even when purchase is null; history purchases never do.
     */
    public static void consumePurchase(Purchase purchase, boolean History) {
        if (!History) {
            CallbackNotifier.notifyPayFinish();
        }
        if (null == purchase) {
            return;
        }
        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
        if (null != accountIdentifiers) {
            String orderId = accountIdentifiers.getObfuscatedProfileId();
            //删除本地缓存订单
            SPUtils.remove(orderId);
            LogTool.w("删除本地订单：" + orderId);
        }
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@androidx.annotation.NonNull BillingResult billingResult, @androidx.annotation.NonNull String s) {
                // Non-OK consume results are ignored.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    LogTool.w("消耗成功");
                }
            }
        };
        billingClient.consumeAsync(consumeParams, consumeResponseListener);

    }

    /**
     * The toast and finish notice always run. The event and notifyPayFail need the order's PayData
     * in SPUtils, and an empty eventName skips only the event.
     */
    public static void callbackFail(String order, String msg, String eventName) {
        ToastUtil.toast(ResourceUtil.getString("aw_pay_fail"));
        CallbackNotifier.notifyPayFinish();
        LogTool.d("callbackFail:" + order + "  msg:" + msg);
        PayData callbackSuccess = null;
        // order is the SDK order id used as the cache key.
        String localJson = SPUtils.getValue(order);
        if (!Kits.Empty.check(localJson)) {
            callbackSuccess = FastJsonUtils.toObj(localJson, PayData.class);
        }
        if (callbackSuccess != null) {
            if (!Kits.Empty.check(eventName)) {
                EventData.EventsBean eventBean = new EventData.EventsBean();
                Map<String, Object> eventData = eventBean.properties;
                eventData.put("goods_name", callbackSuccess.product_name);
                eventData.put("goods", callbackSuccess.product_id);
                eventData.put("amount", callbackSuccess.amount_usd);
                eventData.put("pay_type", callbackSuccess.getPayType());
                eventData.put("order_id", callbackSuccess.getSdkOrderId());
                eventData.put("err_msg", msg);
                eventData.put("country", java.util.Locale.getDefault().getCountry());
                eventBean.event = eventName;
                SPUtils.saveEventData(eventBean);
            }
            CallbackNotifier.notifyPayFail(callbackSuccess.orderNum, order, callbackSuccess.getPayType(), msg);
        }
    }

    /**
     * Reports the order most recently started by startPurchase and notifies pay finish. The cached
     * PayData is left in place, and onPayCancel is sent only when a pay listener is set.
     */
    public static void callbackCancel() {
        LogTool.w("callbackCancel：" + currentOrderNum);
        CallbackNotifier.notifyPayFinish();
        PayData callbackSuccess = null;
        // The key is currentOrderId, so with no cached order only the finish notice and the
        // listener call remain.
        String localJson = SPUtils.getValue(currentOrderId);
        if (!Kits.Empty.check(localJson)) {
            callbackSuccess = FastJsonUtils.toObj(localJson, PayData.class);
        }
        if (callbackSuccess != null) {
            EventData.EventsBean eventBean = new EventData.EventsBean();
            Map<String, Object> eventData = eventBean.properties;
            eventData.put("goods_name", callbackSuccess.product_name);
            eventData.put("goods", callbackSuccess.product_id);
            eventData.put("amount", callbackSuccess.amount_usd);
            eventData.put("pay_type", callbackSuccess.getPayType());
            eventData.put("order_id", callbackSuccess.getSdkOrderId());
            eventData.put("err_msg", "取消支付");
            eventData.put("country", java.util.Locale.getDefault().getCountry());
            eventBean.event = "app_pay_cancel";
            SPUtils.saveEventData(eventBean);
        }

        // The finish notice and cancel event have already been recorded even without a listener.
        if (null == AwInSDK.payListener) {
            return;
        }
        AwInSDK.payListener.onPayCancel(currentOrderNum);


    }

}
