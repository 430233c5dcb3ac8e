/*
 * Holds the static state shared by the query listeners, plus the single Play Billing client.
 * Listeners build a JSON array in subsJson or inappJson and pass it to notifyQueryResult, which
 * wraps it under "subsList" or "inappList", hands it to inquireListener and clears queryRunning.
 * connectBilling builds the client on its first call and starts a connection, retrying after
 * disconnects.
 */
package app.billing;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.zalnovio.sdk.callback.InquireLisener;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;

public final class BillingConnector {
    /**
     * Starts as an open "[{" prefix; each listener resets it before building.
     */
    public static String subsJson = "[{";
    public static String inappJson = "[{";
    /**
     * Cleared whenever a result is delivered for target 1 or 2.
     */
    public static boolean queryRunning = false;
    /**
     * Counts disconnects across connectBilling calls; it is reset only when the limit is reached,
     * not after a successful setup.
     */
    public static int retryCount = 0;
    public static InquireLisener inquireListener;
    public static BillingClient  billingClient;

    /**
     * Target 1 is one-time products and 2 is subscriptions; any other value does nothing and
     * leaves queryRunning unchanged. inquireListener must be set before a result arrives.
     */
    public static void notifyQueryResult(final int queryTarget, final String jsonArray){
        switch (queryTarget) {
            case 1:
                final String inappResult = "{\"inappList\":" + jsonArray + "}";
                LogTool.i("查询结果：" + inappResult);
                inquireListener.localPriceResult(inappResult);
                queryRunning = false;
                break;
            case 2:
                final String subsResult = "{\"subsList\":" + jsonArray + "}";
                LogTool.i("查询结果：" + subsResult);
                inquireListener.localPriceResult(subsResult);
                queryRunning = false;
                break;
            default:break;
        }
    }


    /** Closes a "[{" list whose entries each end with "},{": "[]" when it has none. */
    public static String closeJson(String json) {
        // Example: "[{" alone, with length 2, gives "[]"; "[{x},{" drops its final ",{" and
        // appends "]" to give "[{x}]".
        return json.length() > 2 ? json.substring(0, json.length() - 2) + "]" : "[]";
    }

    /**
     * Synchronized so that concurrent callers build only one client. Later calls reuse it and only
     * start a new connection. Its purchases listener does nothing.
     */
    public static synchronized void connectBilling(final Context context) {
        if (billingClient ==null){
            billingClient = BillingClient.newBuilder(context).setListener((billingResult, list) -> {
            }).enablePendingPurchases().build();
        }
        LogTool.e("billingClient:" + billingClient.toString());
        billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(final BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    LogTool.e("onBillingService_ok");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Reconnect after a second, giving up after three attempts
                retryCount++;
                LogTool.e("onBillingServiceDisconnected onError:重试" + retryCount + "次");
                if (retryCount >= 3) {
                    retryCount=0;
                    return;
                }
                // Runs on the main looper after 1000 ms and reuses the existing client.
                MainLooper.getInstance().postDelayed(() -> {
                    connectBilling(context);
                }, 1000);
            }
        });

    }
}
