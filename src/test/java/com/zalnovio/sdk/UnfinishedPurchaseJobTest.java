/*
 * Seeds the backend and the store with purchases left from an earlier session, then starts and
 * logs in and checks the start clears them. unfinished() writes both sides: an order at status 0
 * keyed by its order_no, and a PURCHASED store purchase pointing back to it. The owned lists are
 * static, and the test waits for both to empty before reading the statuses.
 */
package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class UnfinishedPurchaseJobTest {
    /** A paid order the backend never heard of, and the store's purchase of it, still owned. */
    static void unfinished(StandInBackend backend, String orderNo, String productId, String type) throws Exception {
        JSONObject order = new JSONObject(true);
        order.put("order_no", orderNo);
        order.put("item_id", productId);
        order.put("order_type", type);
        order.put("account", "10000001");
        order.put("status", 0);
        backend.orders.put(orderNo, order);
        Purchase purchase = new Purchase(new JSONObject(true).fluentPut("productId", productId).fluentPut("purchaseToken", "token-" + orderNo)
                .fluentPut("purchaseState", Purchase.PurchaseState.PURCHASED).fluentPut("obfuscatedAccountId", "site-1")
                .fluentPut("obfuscatedProfileId", orderNo).toJSONString(), "");
        (type.equals("subs") ? BillingClient.TEST_OWNED_SUBS : BillingClient.TEST_OWNED_INAPP).add(purchase);
    }

    /** At start the owned in-app and subscription purchases are confirmed to the backend and consumed. */
    @Test
    public void unfinishedPurchasesConfirmedAndConsumed() throws Exception {
        StandInBackend backend = backend();
        unfinished(backend, "AW-old-1", "gems_100", "inapp");
        unfinished(backend, "AW-old-2", "vip", "subs");
        startAndLogin();
        // The lists empty as purchases are consumed; only then are the statuses read.
        assertTrue(runUntil(() -> BillingClient.TEST_OWNED_INAPP.isEmpty() && BillingClient.TEST_OWNED_SUBS.isEmpty()));
        assertEquals(1, backend.orders.get("AW-old-1").getIntValue("status"));
        assertEquals(1, backend.orders.get("AW-old-2").getIntValue("status"));
        assertFalse("history purchases do not end a pay flow", called("onFinish"));
    }
}
