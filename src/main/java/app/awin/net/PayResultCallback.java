/*
 * Handles the server's reply to an order request. On success it writes the returned ORDER_NO and
 * the pay type into the PayData. For PAY_GOOGLE it then saves that PayData as JSON under the order
 * number, makes it PayManager's current order and starts a Play Billing product-details query,
 * connecting the billing client first when it is not ready. handleSuccess and onSuccess repeat the
 * same steps. A reply without data, or an API error, ends in CallbackNotifier.notifyPayFail, and
 * the error path also queues an app_order_failed event.
 */
package app.awin.net;

import com.android.billingclient.api.QueryProductDetailsParams;
import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.bean.PayData;
import com.zalnovio.sdk.bean.PayResultBean;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import app.billing.PayManager;
import app.billing.PurchaseFlowLauncher;
import app.billing.PurchaseFlowListener;
import app.net.ApiException2;
import app.ui.ApiCallback;
import app.ui.BaseResponse;
import bridge.CallbackNotifier;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public final class PayResultCallback extends ApiCallback<PayResultBean> {

    public final PayData payData;
    /**
     * Switched on below against "PAY_GOOGLE"; a null payType makes that switch throw
     * NullPointerException.
     */
    public final String payType;

    public PayResultCallback(PayData payData, String payType) {
        this.payData = payData;
        this.payType = payType;
    }

    @Override
    public void handleSuccess(PayResultBean response) {
        PayResultBean payResultBean = (PayResultBean) response;
        ProgressDialogUtil.getInstance().close();
        PayResultBean.DataBean dataBean = payResultBean.data;
        // A reply without data counts as a failed payment: the user sees the localized message,
        // and the fail notice carries an empty second argument.
        if (dataBean==null){
            String msg = ResourceUtil.getString("aw_pay_interface_data_empty");
            ToastUtil.toast(msg);
            CallbackNotifier.notifyPayFail(payData.orderNum, "", payType, msg);

        }else {
            payData.setSdkOrderId(dataBean.ORDER_NO);
            payData.setPayType(payType);
            // Only PAY_GOOGLE has a case. Any other pay type stops after the two setters, with the
            // progress dialog already closed and no notice sent.
            switch (payType) {
                case "PAY_GOOGLE":
                    ProgressDialogUtil.getInstance().show();
                    String sdkOrderId = payData.getSdkOrderId();
                    // The two setters above must run first, because this saved JSON is what
                    // carries the order id and pay type.
                    SPUtils.save(sdkOrderId, FastJsonUtils.toJson(payData));
                    // These are static fields in PayManager, so they describe only the latest
                    // order to reach this step.
                    PayManager.currentOrderId = sdkOrderId;
                    PayManager.currentOrderNum = payData.orderNum;
                    // A ready client queries product details now, and PurchaseFlowLauncher
                    // receives them. Otherwise PurchaseFlowListener is passed to startConnection
                    // with the same PayData and order id.
                    if (PayManager.billingClient.isReady()) {
                        ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                        // orderType is passed as the billing product type, so it has to be one of
                        // Play Billing's product type strings.
                        productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(payData.product_id)
                                .setProductType(payData.orderType).build());
                        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList)
                                .build();
                        PayManager.billingClient.queryProductDetailsAsync(params, new PurchaseFlowLauncher(payData));
                    } else {
                        //未连接时先建立连接
                        PayManager.billingClient.startConnection(new PurchaseFlowListener(payData, sdkOrderId));
                    }
                    break;
            }
        }
    }
    /**
     * Runs the same steps for an untyped reply; the cast throws ClassCastException for anything
     * but a PayResultBean.
     */
    @Override
    public void onSuccess(Object data) {
        PayResultBean payResultBean = (PayResultBean) data;
        ProgressDialogUtil.getInstance().close();
        PayResultBean.DataBean dataBean = payResultBean.data;
        if (dataBean==null){
            String msg = ResourceUtil.getString("aw_pay_interface_data_empty");
            ToastUtil.toast(msg);
            CallbackNotifier.notifyPayFail(payData.orderNum, "", payType, msg);

        }else {
            payData.setSdkOrderId(dataBean.ORDER_NO);
            payData.setPayType(payType);
            switch (payType) {
                case "PAY_GOOGLE":
                    ProgressDialogUtil.getInstance().show();
                    String sdkOrderId = payData.getSdkOrderId();
                    SPUtils.save(sdkOrderId, FastJsonUtils.toJson(payData));
                    PayManager.currentOrderId = sdkOrderId;
                    PayManager.currentOrderNum = payData.orderNum;
                    if (PayManager.billingClient.isReady()) {
                        ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                        productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(payData.product_id)
                                .setProductType(payData.orderType).build());
                        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList)
                                .build();
                        PayManager.billingClient.queryProductDetailsAsync(params, new PurchaseFlowLauncher(payData));
                    } else {
                        //未连接时先建立连接
                        PayManager.billingClient.startConnection(new PurchaseFlowListener(payData, sdkOrderId));
                    }
                    break;
            }
        }
    }
    @Override
    public void onApiError(ApiException2 e) {
        ApiCallback.showError(e, true);

        PayData payDataBean = this.payData;
        //埋日志
        String error_message = e.getMessage()==null?"":e.getMessage();
        EventData.EventsBean eventsBean = new EventData.EventsBean();
        Map<String, Object> properties = eventsBean.properties;
        properties.put("goods_name", payDataBean.product_name);
        properties.put("goods", payDataBean.product_id);
        properties.put("amount", payDataBean.amount_usd);
        properties.put("pay_type", payDataBean.getPayType());
        properties.put("order_id", payDataBean.getSdkOrderId());
        properties.put("err_msg",  error_message);
        properties.put("country",  Locale.getDefault().getCountry());
        eventsBean.event = "app_order_failed";
        // Stored through SPUtils.saveEventData rather than sent from here.
        SPUtils.saveEventData(eventsBean);
        CallbackNotifier.notifyPayFail(payData.orderNum, "", payType, e.getMessage());
    }
}
