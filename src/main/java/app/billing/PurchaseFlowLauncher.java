/*
 * Receives the product details for the item being bought, builds the billing flow parameters and
 * opens the Play purchase screen on AwInSDK.mActivity. The PayData given at construction supplies
 * the order type, an optional base plan, the account id and the SDK order id. A failed query, an
 * empty list or a launch that does not return OK is reported through PayManager.callbackFail with
 * "app_order_failed". A successful launch stores an "app_order_ok" event through SPUtils. Only the
 * first product in the list is used.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.bean.PayData;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class PurchaseFlowLauncher implements ProductDetailsResponseListener {
    /**
     * The order this query was made for; it is read for the order type, base plan, ids and event
     * properties.
     */
    public final PayData payData;

    public PurchaseFlowLauncher(PayData payData) {
        this.payData = payData;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        // Closed before any check, so the dialog goes away on every path, failures included.
        ProgressDialogUtil.getInstance().close();
        String displayName = payData.getSdkOrderId();
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            PayManager.callbackFail(displayName, billingResult.getDebugMessage(), "app_order_failed");
            return;
        }
        // Stops here when Kits.Empty.check reports the list as empty.
        if (Kits.Empty.check(list)) {
            PayManager.callbackFail(displayName, "Google下单失败"+",商品列表0", "app_order_failed");
            return;
        }
        LogTool.i("Google商品查询详情：%s", Arrays.toString(new Object[]{list}));
        ProductDetails productDetails = list.get(0);
        ArrayList<ProductDetailsParams> productDetailsParamsList = new ArrayList<>();


        // Only "subs" orders get an offer token; every other orderType is treated as a one-time
        // product, whose params carry no token.
        if (payData.orderType.equals("subs")){//订阅类型商品参数
            // With a base plan id, the loop takes the first offer in list order whose base plan
            // matches and then stops.
            if (!payData.basePlanId.equals("")){
                for (ProductDetails.SubscriptionOfferDetails offerDetails : productDetails.getSubscriptionOfferDetails()) {
                    if (offerDetails.getBasePlanId().equals(payData.basePlanId)){
                        productDetailsParamsList.add(
                                ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetails)
                                        .setOfferToken(offerDetails.getOfferToken())
                                        .build()
                        );
                        break;
                    }
                }
            }else {
                // With an empty base plan id, the first listed offer's token is used.
                productDetailsParamsList.add(
                        ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                                .build()
                );
            }
        }
        else{//内购类型商品参数
            productDetailsParamsList.add(
                    ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build()
            );
        }

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(this.payData.site_uid)//匿名化付款帐号ID
                .setObfuscatedProfileId(displayName)//账户上的匿名化Profile信息
                .build();
//拉起谷歌内购系统
        BillingResult billingResultReference = PayManager.billingClient.launchBillingFlow(AwInSDK.mActivity, billingFlowParams);
        // OK here only means the purchase screen was shown; the purchase itself arrives through
        // the client's purchases listener. The event records goods, amount, pay type, order id and
        // the device's default-locale country.
        if (billingResultReference.getResponseCode() == BillingClient.BillingResponseCode.OK) {

            EventData.EventsBean eventsBean = new EventData.EventsBean();
            Map<String, Object> properties = eventsBean.properties;
            properties.put("goods_name", payData.product_name);
            properties.put("goods", payData.product_id);
            properties.put("amount", payData.amount_usd);
            properties.put("pay_type", payData.getPayType());
            properties.put("order_id", payData.getSdkOrderId());
            properties.put("country", Locale.getDefault().getCountry());
            eventsBean.event = "app_order_ok";
            SPUtils.saveEventData(eventsBean);
            return;
        }
        // Reached for any launch result other than OK.
        PayManager.callbackFail(displayName, billingResultReference.getDebugMessage(), "app_order_failed");
    }
}
