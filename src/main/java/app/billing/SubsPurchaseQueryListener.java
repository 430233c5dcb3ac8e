/*
 * Receives the startup query result for subscriptions and hands the whole list to
 * PayManager.notifyServer as history, whatever the response code.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

public final class SubsPurchaseQueryListener implements PurchasesResponseListener {
    @Override
    public void onQueryPurchasesResponse(@androidx.annotation.NonNull BillingResult billingResult, List<Purchase> list) {
        PayManager.notifyServer(null, null, list, true);
    }
}
