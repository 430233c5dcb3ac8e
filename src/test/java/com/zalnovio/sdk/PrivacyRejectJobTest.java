package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;

import app.account.PrivacyAgreementDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyRejectJobTest {

    /** Reject: onReject and nothing of the start after agreeing (the exit 2 s later is not run here). */
    @Test
    public void rejectTellsTheGame() throws Exception {
        startGame();
        assertTrue(runUntil(() -> showing(PrivacyAgreementDialog.class) != null));
        tap(PrivacyAgreementDialog.class, "tv_reject");
        assertTrue(runUntil(() -> called("onReject")));
        assertFalse(called("onAgree"));
        assertTrue(backend().reports("user-center/v1/device/activate").isEmpty());
    }
}
