/*
 * Drives queryGameIndent and querySubsIndent through an order's life: an order number the backend
 * never saw, a subscription pay that ends in onPayCancel, then one the store answers as paid. Each
 * step waits on the line the shared PRINTER records in ExampleActivity.CALLBACKS, so a status is
 * queried only after the pay that creates it has reported back. BillingClient.testAnswersPaid and
 * TEST_PRODUCTS are static, so what one step sets holds for the rest of the test.
 */
package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.zalnovio.example.ExampleActivity;
import com.zalnovio.sdk.bean.PayData;
import com.zalnovio.sdk.callback.GameIndentListener;
import com.zalnovio.sdk.callback.SubsIndentListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OrderStatusJobTest {
    /**
     * Builds on PayJobTest.payData and turns the order into a subscription on the "year" base
     * plan, which matches one of the two offers registered for "vip".
     */
    static PayData subs(String orderNum) {
        PayData p = PayJobTest.payData(orderNum, "vip");
        p.orderType = "subs";
        p.basePlanId = "year";
        return p;
    }

    /**
     * Only the exact line counts; the same callback with other arguments keeps the wait going.
     */
    static boolean answered(String line) throws InterruptedException {
        return runUntil(() -> ExampleActivity.CALLBACKS.contains(line));
    }

    /** Order status: unknown 0, unpaid 2, paid 1; subscriptions: none, then the paid one. */
    @Test
    public void orderAndSubscriptionStatus() throws Exception {
        BillingClient.TEST_PRODUCTS.add(new ProductDetails("vip", "subs", null,
                Arrays.asList(LocalPriceJobTest.offer("month", "$1.99"), LocalPriceJobTest.offer("year", "$19.99"))));
        startAndLogin();
        AwInSDK sdk = AwInSDK.getInstance();
        // One PRINTER object serves as both listener types, so both queries record into the single
        // CALLBACKS list.
        GameIndentListener orders = (GameIndentListener) ExampleActivity.PRINTER;
        SubsIndentListener subscriptions = (SubsIndentListener) ExampleActivity.PRINTER;
        sdk.queryGameIndent("game-unknown", orders);
        assertTrue(answered("onResult [0]"));
        sdk.querySubsIndent(subscriptions);
        // With no subscription bought yet, the query ends in onFail rather than an empty result.
        assertTrue(runUntil(() -> called("onFail")));

        Thread.sleep(1000); // the SDK drops a pay within 1 s of the last tap
        sdk.pay(subs("game-1"));
        assertTrue(answered("onPayCancel [game-1]"));
        sdk.queryGameIndent("game-1", orders);
        assertTrue(answered("onResult [2]"));

        BillingClient.testAnswersPaid = true;
        Thread.sleep(1000); // the SDK drops a pay within 1 s of the last one
        sdk.pay(subs("game-2"));
        // Waits for both the callback and the backend setting status 1, so the query below reads
        // the settled order.
        assertTrue(runUntil(() -> called("onPaySuccess") && PayJobTest.order("game-2").getIntValue("status") == 1));
        sdk.queryGameIndent("game-2", orders);
        assertTrue(answered("onResult [1]"));
        sdk.querySubsIndent(subscriptions);
        assertTrue(runUntil(() -> ExampleActivity.CALLBACKS.stream().anyMatch(line -> line.startsWith("onResult [[{") && line.contains("vip|year"))));
    }
}
