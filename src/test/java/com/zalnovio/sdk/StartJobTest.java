package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    @Test
    public void startAgreeAndLogin() throws Exception {
        startAndLogin();
        assertTrue(called("initSDKSuccess"));
    }
}
