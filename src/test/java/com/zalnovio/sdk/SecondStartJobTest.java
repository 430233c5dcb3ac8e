/*
 * Stores the privacy flag before the game starts, then checks the start reaches onAgree and the
 * SDK inits with no privacy dialog ever held.
 */
package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;

import app.account.PrivacyAgreementDialog;
import app.dialogs.AuthDialogManager;
import com.zalnovio.sdk.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecondStartJobTest {

    /** Privacy agreed on an earlier start: this start goes straight on without the dialog. */
    @Test
    public void secondStartSkipsPrivacy() throws Exception {
        // The application is set by hand before SPUtils is used, ahead of startGame.
        AwInSDK.mApplication = RuntimeEnvironment.getApplication();
        SPUtils.setPrivacyShow();
        startGame();
        assertTrue(runUntil(() -> called("onAgree") && called("initAdSuccess")));
        assertTrue(called("initSDKSuccess"));
        // Matches by tag over all of AuthDialogManager's dialogs, showing or not.
        assertTrue(AuthDialogManager.dialogs.stream().noneMatch(d -> d.tag.equals(PrivacyAgreementDialog.class.getName())));
    }
}
