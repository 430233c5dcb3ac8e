/*
 * Checks that each local price query answers the game with exactly one localPriceResult holding
 * valid JSON. It covers one-time products, subscriptions and a subscription group. Products go
 * into BillingClient.TEST_PRODUCTS before the game starts. A query made while the privacy dialog
 * is still up gets an empty inappList, and after agreeing the prices follow the order of the
 * request. Each subscription offer gives its own entry, and a subscription with no offers gives
 * none.
 */
package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetails.PricingPhase;
import com.android.billingclient.api.ProductDetails.PricingPhases;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;
import com.zalnovio.example.ExampleActivity;
import com.zalnovio.sdk.callback.InquireLisener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import app.account.PrivacyAgreementDialog;

@RunWith(RobolectricTestRunner.class)
public class LocalPriceJobTest {
    /**
     * Builds an offer on basePlan with one pricing phase at price. The offer id is derived from
     * the plan: offer("month", "$1.99") gets the id offer-month.
     */
    static SubscriptionOfferDetails offer(String basePlan, String price) {
        return new SubscriptionOfferDetails(basePlan, "offer-" + basePlan, new PricingPhases(Collections.singletonList(new PricingPhase(price))));
    }

    /** The one price list the game gets for the query; it must be valid JSON. */
    static String prices(Runnable query) {
        // Only callbacks after this index are looked at, so earlier results in the shared
        // CALLBACKS list are ignored.
        int before = ExampleActivity.CALLBACKS.size();
        query.run();
        // The list is read right after run() with no waiting, so the query must answer
        // synchronously; an answer that came later would count as none.
        List<String> answers = ExampleActivity.CALLBACKS.subList(before, ExampleActivity.CALLBACKS.size()).stream()
                .filter(line -> line.startsWith("localPriceResult [")).collect(Collectors.toList());
        assertEquals(1, answers.size());
        // Strips the prefix and the closing bracket, so "localPriceResult [{...}]" leaves "{...}".
        // parseObject then throws if that text is not a JSON object.
        String json = answers.get(0).substring("localPriceResult [".length(), answers.get(0).length() - 1);
        JSON.parseObject(json);
        return json;
    }

    /** Every query answers valid JSON, whatever the products and offers, also before billing is set up. */
    @Test
    public void localPrices() throws Exception {
        BillingClient.TEST_PRODUCTS.add(new ProductDetails("gems_100", "inapp", new ProductDetails.OneTimePurchaseOfferDetails("$0.99"), null));
        BillingClient.TEST_PRODUCTS.add(new ProductDetails("gems_500", "inapp", new ProductDetails.OneTimePurchaseOfferDetails("$4.99"), null));
        BillingClient.TEST_PRODUCTS.add(new ProductDetails("vip", "subs", null, Arrays.asList(offer("month", "$1.99"), offer("year", "$19.99"))));
        BillingClient.TEST_PRODUCTS.add(new ProductDetails("club", "subs", null, Collections.singletonList(offer("week", "$0.49"))));
        // This subscription has no offers. Queried together with club it adds nothing, and queried
        // as a group it gives an empty subsList.
        BillingClient.TEST_PRODUCTS.add(new ProductDetails("gone", "subs", null, Collections.emptyList()));
        InquireLisener game = (InquireLisener) ExampleActivity.PRINTER;
        AwInSDK sdk = AwInSDK.getInstance();
        startGame();
        runUntil(() -> showing(PrivacyAgreementDialog.class) != null);
        // Billing is not set up before the agreement, so even a known product answers with an
        // empty list.
        assertEquals("{\"inappList\":[]}", prices(() -> sdk.queryLocalPriceInapp(Arrays.asList("gems_100"), game)));

        tap(PrivacyAgreementDialog.class, "tv_agree");
        runUntil(() -> called("onAgree"));
        assertEquals("{\"inappList\":[{\"productId\":\"gems_100\",\"price\":\"$0.99\"},{\"productId\":\"gems_500\",\"price\":\"$4.99\"}]}",
                prices(() -> sdk.queryLocalPriceInapp(Arrays.asList("gems_100", "gems_500"), game)));
        // Each of vip's two offers adds its own entry under the product id, in offer order, and
        // club follows.
        assertEquals("{\"subsList\":[{\"productId\":\"vip\",\"price\":\"$1.99\"},{\"productId\":\"vip\",\"price\":\"$19.99\"},"
                + "{\"productId\":\"club\",\"price\":\"$0.49\"}]}", prices(() -> sdk.queryLocalPriceSubs(Arrays.asList("vip", "club"), game)));
        assertEquals("{\"subsList\":[{\"productId\":\"club\",\"price\":\"$0.49\"}]}",
                prices(() -> sdk.queryLocalPriceSubs(Arrays.asList("club", "gone"), game)));
        assertEquals("{\"subsList\":[]}", prices(() -> sdk.queryLocalPriceSubsGroup("gone", game)));
        // Queried by group, the entries are named by base plan instead of by product id.
        assertEquals("{\"subsList\":[{\"productId\":\"month\",\"price\":\"$1.99\"},{\"productId\":\"year\",\"price\":\"$19.99\"}]}",
                prices(() -> sdk.queryLocalPriceSubsGroup("vip", game)));
    }
}
