package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.account.LoginDialog2;
import app.account.PrivacyAgreementDialog;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    @Test
    public void startAgreeAndLogin() throws Exception {
        startGame();
        assertTrue(runUntil(() -> called("initSDKSuccess") && showing(PrivacyAgreementDialog.class) != null));
        tap(PrivacyAgreementDialog.class, "tv_agree");
        assertTrue(runUntil(() -> called("onAgree")));
        AwInSDK.getInstance().startLogin();
        runUntil(() -> showing(LoginDialog2.class) != null);
        System.out.println(com.zalnovio.example.ExampleActivity.CALLBACKS);
    }
}
