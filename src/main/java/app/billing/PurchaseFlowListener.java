/*
 * Starts one purchase, reconnecting the shared BillingClient first when it is not ready.
 * startPurchase caches the PayData in SPUtils under its SDK order id and records currentOrderId
 * and currentOrderNum in PayManager for later callbacks. It then queries product details and hands
 * them to PurchaseFlowLauncher. An instance is the connection listener for one order: it retries
 * startPurchase after disconnects and calls callbackFail at the shared third disconnect or a
 * failed setup.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.zalnovio.sdk.bean.PayData;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseFlowListener implements BillingClientStateListener{

    /**
     * SDK order id of this purchase, the SPUtils key that callbackFail uses.
     */
    public final String orderId;
    public final PayData payData;

    public PurchaseFlowListener(PayData payData, String orderId) {
        this.orderId = orderId;
        this.payData = payData;
    }

    /**
     * PayManager.billingClient must already exist, since it is used without a null check.
     */
    public static void startPurchase(PayData payData) {
        ProgressDialogUtil.getInstance().show();
        String orderId = payData.getSdkOrderId();
        // Cached before any billing call so onPurchasesUpdated, callbackFail and callbackCancel
        // can find the order; consumePurchase removes it.
        SPUtils.save(orderId, FastJsonUtils.toJson(payData));
        PayManager.currentOrderId = orderId;
        PayManager.currentOrderNum = payData.orderNum;
        BillingClient billingClient = PayManager.billingClient;
        if (billingClient.isReady()) {
            // orderType is passed straight to setProductType, so it must be a Play product type
            // such as inapp or subs.
            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(payData.product_id)
                            .setProductType(payData.orderType)
                            .build()
            );
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();
            PayManager.billingClient.queryProductDetailsAsync(queryProductDetailsParams, new PurchaseFlowLauncher(payData));
        } else {
            // Each attempt gets a new listener that carries this order's data into the callbacks.
            billingClient.startConnection(new PurchaseFlowListener(payData, orderId));

        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Shares PayManager's counter. Example: the first two disconnects retry 1 s later, and the
        // third fails the order and resets the counter to 0.
        PayManager.reconnectCount++;
        LogTool.e("onBillingServiceDisconnected onError：重试" + PayManager.reconnectCount + "次");
        if (PayManager.reconnectCount >= 3) {
            PayManager.callbackFail(orderId, "onBillingServiceDisconnected", "app_pay_failed");
            PayManager.reconnectCount = 0;
            return;
        }
        MainLooper.getInstance().postDelayed(() -> {
            // The retry re-runs startPurchase, which saves the same cache entry again and shows
            // the dialog again.
            startPurchase(payData);
        }, 1000);
    }

    @Override
    public void onBillingSetupFinished(@androidx.annotation.NonNull BillingResult billingResult) {
        // Closes the dialog that startPurchase showed before it reconnected.
        ProgressDialogUtil.getInstance().close();
        LogTool.d("onBillingSetupFinished:" + billingResult.getResponseCode() + ";--" + billingResult.getDebugMessage());
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(payData.product_id)
                            .setProductType(payData.orderType)
                            .build()
            );
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();
            PayManager.billingClient.queryProductDetailsAsync(queryProductDetailsParams, new PurchaseFlowLauncher(payData));
        } else {
            // Any non-OK setup code fails the order at once, with no retry.
            PayManager.callbackFail(orderId, billingResult.getDebugMessage(), "app_pay_failed");
        }
    }
}
