package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;

import app.account.PrivacyAgreementDialog;
import app.account.RegainConfigDialog;
import app.ui.CustomDialog;
import backend.StandInBackend;
import com.alibaba.fastjson.JSONObject;
import com.zalnovio.example.ExampleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigRetryJobTest {

    private static long failures() {
        return ExampleActivity.CALLBACKS.stream().filter(c -> c.startsWith("initSDKFailed ")).count();
    }

    /** No server: initSDKFailed, one retry, then the fetch-again dialog, whose button closes it on either result. */
    @Test
    public void failedConfigIsRetriedOnceThenFetchedAgainFromTheDialog() throws Exception {
        startGame();
        int port = backend().port;
        backend().stop();
        assertTrue(runUntil(() -> showing(RegainConfigDialog.class) != null));
        assertEquals(2, failures());

        // Fetching again while the server is still away: this dialog closes, a new one comes.
        CustomDialog first = showing(RegainConfigDialog.class);
        tap(RegainConfigDialog.class, "tv_regain");
        assertTrue(runUntil(() -> failures() == 3 && !first.isShowing() && showing(RegainConfigDialog.class) != null));

        // Its config now has a thinking block with no client in it: the start goes on all the same.
        StandInBackend.start(port).configOverrides.put("thinking", new JSONObject());
        tap(RegainConfigDialog.class, "tv_regain");
        assertTrue(runUntil(() -> called("initSDKSuccess") && showing(RegainConfigDialog.class) == null));
        assertTrue(runUntil(() -> showing(PrivacyAgreementDialog.class) != null));
        assertEquals(List.of("PAY_GOOGLE"), Constants.PAY_TYPE_LIST);
    }
}
