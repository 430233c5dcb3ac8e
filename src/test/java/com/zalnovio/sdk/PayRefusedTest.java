package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;

import android.widget.TextView;

import com.zalnovio.sdk.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.account.LoginDialog2;
import app.account.TipDialog;
import app.ui.CustomDialog;

@RunWith(RobolectricTestRunner.class)
public class PayRefusedTest {
    /** No pay type: a tip and no order; not logged in: the login again and no order. */
    @Test
    public void emptyPayListTipsAndNoLoginRelogs() throws Exception {
        agree(startGame());
        Constants.PAY_TYPE_LIST.clear();
        AwInSDK.getInstance().pay(PayJobTest.payData("game-1", "gems_100"));
        assertTrue(runUntil(() -> showing(TipDialog.class) != null));
        CustomDialog tip = showing(TipDialog.class);
        assertEquals(ResourceUtil.getString("aw_pay_list_empty"),
                ((TextView) tip.findViewById(ResourceUtil.getId(tip.getContext(), "error_tip"))).getText().toString());
        tap(TipDialog.class, "tv_regain");

        Constants.PAY_TYPE_LIST.add("PAY_GOOGLE");
        Thread.sleep(1000); // the SDK drops a pay within 1 s of the last one
        AwInSDK.getInstance().pay(PayJobTest.payData("game-2", "gems_100"));
        assertTrue(runUntil(() -> showing(LoginDialog2.class) != null));
        assertTrue(backend().orders.isEmpty());
    }
}
