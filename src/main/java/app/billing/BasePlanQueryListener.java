/*
 * Handles the reply to a subscription product-details query by turning every offer into a JSON
 * entry of base plan id and first-phase price. The string is built by concatenation in the shared
 * BillingConnector.subsJson, closed with closeJson, and delivered through notifyQueryResult with
 * target 2. A failed query or an empty product list delivers "[]" instead.
 */
package app.billing;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.zalnovio.sdk.util.LogTool;

import java.util.List;

public final class BasePlanQueryListener implements ProductDetailsResponseListener{
    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        // Any non-OK code still ends the query with an empty array, so the listener always gets a
        // reply.
        if (billingResult.getResponseCode() != BillingResponseCode.OK) {
            LogTool.i("商品查询失败订阅:%s", billingResult.getResponseCode() + billingResult.getDebugMessage());
            BillingConnector.subsJson="[]";
            BillingConnector.notifyQueryResult(2, "[]");
        } else if (productDetailsList == null || productDetailsList.isEmpty()) {
            BillingConnector.subsJson="[]";
            BillingConnector.notifyQueryResult(2, "[]");
        } else { //正常流程
            // Reset first, because subsJson is a shared static that may still hold an earlier
            // result.
            BillingConnector.subsJson="[{";
            for (ProductDetails productDetails : productDetailsList) {
                // Every entry ends with "},{"; the last one is closed with "}]" below.
                for (ProductDetails.SubscriptionOfferDetails offerDetails : productDetails.getSubscriptionOfferDetails()) {
                    // productId is the base plan id, not the product id, and the price is taken
                    // from the offer's first pricing phase.
                    String itemStr = "\"productId\":\"" + offerDetails.getBasePlanId() + "\",\"price\":\"" + offerDetails.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + "\"},{";
                    BillingConnector.subsJson = BillingConnector.subsJson + itemStr;
                }
            }
            // Example: one offer "b1" at "$1.99" gives
            // "[{\"productId\":\"b1\",\"price\":\"$1.99\"},{", which closes to "...\"$1.99\"}]";
            // with no offers at all it stays "[{" and becomes "[]".
            BillingConnector.subsJson = BillingConnector.closeJson(BillingConnector.subsJson);
            BillingConnector.notifyQueryResult(2,BillingConnector.subsJson);
        }
    }
}
