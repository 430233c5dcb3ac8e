/*
 * Callback for the server request that reports a Google purchase for delivery. On success it
 * consumes the purchase and, while pendingList is non-empty, moves PayManager.purchaseIndex
 * forward and notifies the server with that list. On error it retries through
 * PayManager.notifyServer with growing delays, using the shared counter PayManager.pendingQueries.
 * After three retries it stores a "sys.paynoticefailed" event and moves on through the list in the
 * same way.
 */
package app.billing;

import com.android.billingclient.api.Purchase;
import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.bean.PayData;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.SPUtils;

import app.net.ApiException2;
import app.ui.ApiCallback;
import app.ui.BaseResponse;

import java.util.List;
import java.util.Map;

public final class PurchaseRetryTask extends ApiCallback<BaseResponse> {
    public final Purchase purchase;
    public final boolean notifyEnabled;
    /**
     * Raw list of purchases still to report; when it is non-empty, each outcome ends by moving to
     * its next entry through purchaseIndex.
     */
    public final List pendingList;
    public final PayData payData;

    public PurchaseRetryTask(Purchase purchase, PayData payData, List pendingList, boolean notifyEnabled) {
        this.purchase = purchase;
        this.notifyEnabled = notifyEnabled;
        this.pendingList = pendingList;
        this.payData = payData;
    }

    @Override
    public final void onApiError(ApiException2 apiException2) {
        // pendingQueries is a static shared by every task. Trace: the first three errors raise it
        // to 1, 2 and 3 and retry after 1000, 2000 and 3000 ms; the fourth error finds 3, resets
        // it to 0 and gives up.
        if (PayManager.pendingQueries < 3) {
            PayManager.pendingQueries++;
            MainLooper.getInstance().postDelayed(() -> {
                LogTool.e("通知服务端发货, 重试" + PayManager.pendingQueries + "次");
                PayManager.notifyServer(purchase, payData, null, notifyEnabled);
            }, PayManager.pendingQueries * 1000);
        } else {
            PayManager.pendingQueries = 0;
            // The failure event is recorded only when the order's PayData is known.
            if (payData != null) {
                EventData.EventsBean eventsBean = new EventData.EventsBean();
                Map<String, Object> properties = eventsBean.properties;
                properties.put("goods_id", payData.product_id);
                properties.put("goods_name", payData.product_name);
                properties.put("order_id", payData.getSdkOrderId());
                properties.put("payment", "PAY_GOOGLE");
                properties.put("order_amount", payData.amount_usd);
                eventsBean.event = "sys.paynoticefailed";
                SPUtils.saveEventData(eventsBean);
            }
            // Giving up on this purchase still moves on to the next pending one.
            if (!Kits.Empty.check(pendingList)) {
                PayManager.purchaseIndex++;
                PayManager.notifyServer(null, payData, pendingList, notifyEnabled);

            }
        }

    }

    @Override
    public final void handleSuccess(BaseResponse baseResponse) {
        ProgressDialogUtil.getInstance().close();
        // The purchase is consumed only after the server has accepted it; notifyEnabled is passed
        // through unchanged.
        PayManager.consumePurchase(purchase, notifyEnabled);
        if (!Kits.Empty.check(pendingList)) {
            PayManager.purchaseIndex++;

            PayManager.notifyServer(null, payData, pendingList, notifyEnabled);
        }

    }
}
