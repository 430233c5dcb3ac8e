/*
 * Runs three Google Play pays in a row and checks each outcome through the SDK callbacks, the
 * backend's order record and the cached order. Each pay is preceded by a one-second sleep and ends
 * with an "onFinish []" line, so the n-th pay is done once finishes() reaches n. payData and order
 * are also used by the other job tests to build orders and read the backend.
 */
package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;


import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.zalnovio.example.ExampleActivity;
import com.zalnovio.sdk.bean.PayData;
import com.zalnovio.sdk.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class PayJobTest {

    /**
     * A one-item order of 0.99 USD for "role-1" on "site-1"; only the order number and product
     * differ per call.
     */
    static PayData payData(String orderNum, String productId) {
        PayData p = new PayData();
        p.orderNum = orderNum;
        p.product_id = productId;
        p.product_name = "100 gems";
        p.product_num = 1;
        p.amount = "0.99";
        p.amount_unit = "USD";
        p.amount_usd = 0.99;
        p.ext = "role-1";
        p.site_uid = "site-1";
        p.notify_url = "";
        return p;
    }

    /** The backend's order for the game's order number. */
    static JSONObject order(String orderNum) {
        // The map is keyed by the backend's own order_no, so the game's number is matched against
        // "out_trade_no"; null when no order matches.
        return backend().orders.values().stream().filter(o -> orderNum.equals(o.getString("out_trade_no"))).findFirst().orElse(null);
    }

    static long finishes() {
        // Counts only the exact "onFinish []" line, one per finished pay flow.
        return ExampleActivity.CALLBACKS.stream().filter("onFinish []"::equals).count();
    }

    /** Unpaid (the stand-in) cancels, an unknown product fails, a paid one is confirmed, consumed and reported. */
    @Test
    public void payCancelFailAndPaid() throws Exception {
        BillingClient.TEST_PRODUCTS.add(new ProductDetails("gems_100", "inapp", new ProductDetails.OneTimePurchaseOfferDetails("$0.99"), null));
        startAndLogin();
        Thread.sleep(1000); // the SDK drops a pay within 1 s of the last tap
        AwInSDK.getInstance().pay(payData("game-1", "gems_100"));
        assertTrue(runUntil(() -> finishes() == 1));
        assertTrue(ExampleActivity.CALLBACKS.contains("onPayCancel [game-1]"));
        assertEquals(0, order("game-1").getIntValue("status"));

        Thread.sleep(1000); // the SDK drops a pay within 1 s of the last one
        AwInSDK.getInstance().pay(payData("game-2", "gems_unknown"));
        assertTrue(runUntil(() -> finishes() == 2 && called("onPayFail")));
        // The failure line must name the game's order number, the backend's order_no and the pay
        // type; what follows them is not checked.
        assertTrue(ExampleActivity.CALLBACKS.stream().anyMatch(line -> line.startsWith("onPayFail [game-2, " + order("game-2").getString("order_no") + ", PAY_GOOGLE, ")));

        BillingClient.testAnswersPaid = true;
        Thread.sleep(1000);
        AwInSDK.getInstance().pay(payData("game-3", "gems_100"));
        assertTrue(runUntil(() -> finishes() == 3));
        String orderNo = order("game-3").getString("order_no");
        assertTrue(ExampleActivity.CALLBACKS.contains("onPaySuccess [game-3, " + orderNo + ", PAY_GOOGLE]"));
        assertEquals(1, order("game-3").getIntValue("status"));
        // The order is cached under its order_no; an empty value after the pay shows the entry is
        // gone.
        assertEquals("consumed: the cached order is gone", "", SPUtils.getValue(orderNo));
        assertTrue(runUntil(() -> !backend().reports("data/report").isEmpty()));
    }
}
