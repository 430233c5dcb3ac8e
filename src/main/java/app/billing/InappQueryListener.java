/*
 * Handles the reply to a one-time product-details query. It builds a JSON array of product ids and
 * formatted one-time prices in the shared BillingConnector.inappJson and delivers it through
 * notifyQueryResult with target 1. A failed query or an empty list delivers "[]".
 */
package app.billing;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.zalnovio.sdk.util.LogTool;

import java.util.List;

public final class InappQueryListener implements ProductDetailsResponseListener{

    @Override
    public final void onProductDetailsResponse(final BillingResult billingResult, List<ProductDetails> productDetailsList) {
        if (billingResult.getResponseCode() != BillingResponseCode.OK) {
            LogTool.i("商品查询失败内购:%s", billingResult.getResponseCode() + billingResult.getDebugMessage());

            // Any non-OK code still ends the query with an empty array.
            BillingConnector.inappJson="[]";
            BillingConnector.notifyQueryResult(1, "[]");
        } else if (productDetailsList == null || productDetailsList.isEmpty()) {
            BillingConnector.inappJson="[]";
            BillingConnector.notifyQueryResult(1, "[]");
        } else { //正常流程
            // Reset first, because inappJson is a shared static that may hold an earlier result.
            BillingConnector.inappJson="[{";

            for (int i = 0; i < productDetailsList.size(); i++) {
                // The array is closed here rather than by closeJson: every entry except the last
                // ends with "},{" and the last ends with "}]". Example: products a and b give
                // "[{...a...},{...b...}]".
                if (i < productDetailsList.size() - 1) {
                    ProductDetails productDetails = productDetailsList.get(i);
                    String itemStr = "\"productId\":\"" + productDetails.getProductId() + "\",\"price\":\"" + productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice() + "\"},{";
                    BillingConnector.inappJson = BillingConnector.inappJson + itemStr;
                }
                else {
                    ProductDetails productDetails = productDetailsList.get(i);
                    String itemStr = "\"productId\":\"" + productDetails.getProductId() + "\",\"price\":\"" + productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice() + "\"}]";
                    BillingConnector.inappJson = BillingConnector.inappJson + itemStr;
                }
            }
            // Delivers the fully closed array built above.
            BillingConnector.notifyQueryResult(1, BillingConnector.inappJson);

        }
    }
}
