/*
 * Handles the reply to a subscription product-details query with one JSON entry per offer, keyed
 * by product id and priced at the offer's first pricing phase. The string is built in the shared
 * BillingConnector.subsJson, closed with closeJson and delivered through notifyQueryResult with
 * target 2. A failed query or an empty list delivers "[]".
 */
package app.billing;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.zalnovio.sdk.util.LogTool;

import java.util.List;

public final class SubsQueryListener implements ProductDetailsResponseListener{
    @Override
    public final void onProductDetailsResponse(final BillingResult billingResult, List<ProductDetails> productDetailsList) {
        // Any non-OK code still ends the query with an empty array.
        if (billingResult.getResponseCode() != BillingResponseCode.OK) {
            LogTool.i("商品查询失败订阅:%s", billingResult.getResponseCode() + billingResult.getDebugMessage());
            BillingConnector.subsJson="[]";
            BillingConnector.notifyQueryResult(2, "[]");
        } else if (productDetailsList == null || productDetailsList.isEmpty()) {
            BillingConnector.subsJson="[]";
            BillingConnector.notifyQueryResult(2, "[]");
        } else { //正常流程
            // Reset first, because subsJson is a shared static that may hold an earlier result.
            BillingConnector.subsJson="[{";
            for (ProductDetails productDetails : productDetailsList) {
                // Every entry ends with "},{"; the last one is closed with "}]" below.
                for (ProductDetails.SubscriptionOfferDetails offerDetails : productDetails.getSubscriptionOfferDetails()) {
                    // Each offer gets its own entry, so a product "p" with offers at "$1" and "$5"
                    // yields two entries, both with productId "p".
                    String itemStr = "\"productId\":\"" + productDetails.getProductId() + "\",\"price\":\"" + offerDetails.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + "\"},{";
                    BillingConnector.subsJson = BillingConnector.subsJson + itemStr;
                }
            }
            // If no product has any offers, the string is still "[{" and closes to "[]".
            BillingConnector.subsJson = BillingConnector.closeJson(BillingConnector.subsJson);
            BillingConnector.notifyQueryResult(2, BillingConnector.subsJson);
        }
    }
}
