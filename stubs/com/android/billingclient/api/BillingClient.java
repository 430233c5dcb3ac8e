// Stand-in for the Play Billing client. It answers unpaid: the connection sets up OK, owned purchase
// queries find only what a test added, product queries know only TEST_PRODUCTS, and a purchase flow ends as
// USER_CANCELED unless a test sets testAnswersPaid; consuming answers OK.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int DEVELOPER_ERROR = 5;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    /** The only products product queries know. Only test code adds to this list. */
    public static final List<ProductDetails> TEST_PRODUCTS = new CopyOnWriteArrayList<>();
    /**
     * Only test code sets this: a purchase flow then ends paid, with a PURCHASED purchase of the
     * flow's first product carrying the flow's obfuscated account and profile ids.
     */
    public static volatile boolean testAnswersPaid = false;
    /** Owned purchases the purchase queries find, by product type. Only test code adds; consuming removes. */
    public static final List<Purchase> TEST_OWNED_INAPP = new CopyOnWriteArrayList<>(), TEST_OWNED_SUBS = new CopyOnWriteArrayList<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public boolean isReady() {
        return ready;
    }

    private BillingResult result() {
        return ready ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service not connected");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> owned = ProductType.SUBS.equals(params.productType) ? TEST_OWNED_SUBS : TEST_OWNED_INAPP;
        listener.onQueryPurchasesResponse(result(), ready ? new ArrayList<>(owned) : new ArrayList<>());
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            for (ProductDetails details : TEST_PRODUCTS) {
                if (ready && details.getProductId().equals(product.productId) && details.getProductType().equals(product.productType)) {
                    found.add(details);
                }
            }
        }
        listener.onProductDetailsResponse(result(), found);
    }

    /** The flow is launched at once; its purchase result reaches the listener later on the main thread. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return result();
        if (params.productDetailsParamsList.isEmpty() || params.productDetailsParamsList.get(0).productDetails == null) {
            return new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "No product details in the billing flow");
        }
        final List<Purchase> purchases = testAnswersPaid ? Collections.singletonList(paidPurchase(params)) : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (purchasesUpdatedListener == null) return;
            if (purchases != null) {
                purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), purchases);
            } else {
                purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    private static Purchase paidPurchase(BillingFlowParams params) {
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        try {
            JSONObject json = new JSONObject()
                    .put("productId", productId)
                    .put("purchaseToken", "purchase-token." + productId + "." + params.obfuscatedProfileId)
                    .put("purchaseState", Purchase.PurchaseState.PURCHASED)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("obfuscatedAccountId", params.obfuscatedAccountId)
                    .put("obfuscatedProfileId", params.obfuscatedProfileId);
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        if (ready) {
            TEST_OWNED_INAPP.removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken));
            TEST_OWNED_SUBS.removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken));
        }
        listener.onConsumeResponse(result(), params.purchaseToken);
    }
}
