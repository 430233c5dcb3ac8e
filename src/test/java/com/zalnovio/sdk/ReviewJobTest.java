/*
 * Calls reviewStart before and after reviewInit; only once reviewInit has reported onInitSuccess
 * does reviewStart lead to OnComplete.
 */
package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;

import com.zalnovio.example.ExampleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReviewJobTest {
    @Test
    public void reviewRequestedThenLaunched() throws Exception {
        ExampleActivity game = startAndLogin().get();
        AwInSDK.getInstance().reviewStart(game); // before reviewInit: nothing to launch
        AwInSDK.getInstance().reviewInit();
        assertTrue(runUntil(() -> called("onInitSuccess")));
        // No OnComplete yet shows the first reviewStart did nothing.
        assertFalse(called("OnComplete"));
        AwInSDK.getInstance().reviewStart(game);
        assertTrue(runUntil(() -> called("OnComplete")));
    }
}
