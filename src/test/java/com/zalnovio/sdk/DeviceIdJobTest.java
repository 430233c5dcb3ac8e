/*
 * Checks that the advertising id from a Google Play services binding reaches the game's onResult
 * callback once, and that the SDK does not take the Robolectric device for an emulator.
 * Robolectric connects service bindings at once and returns the Binder below for the
 * advertising-id intent. The SDK's bind during startGame is therefore answered from the test.
 */
package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;

import com.zalnovio.example.ExampleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdJobTest {

    /**
     * The binder writes this value as its reply, and the assertions look for it inside the
     * onResult line.
     */
    private static final String AD_ID = "38400000-8cf0-11bd-b23e-10b96e40000d";

    /** The device's Google advertising id reaches DeviceIdListener; a device with test build props is no emulator. */
    @Test
    public void deviceIdReachesTheGame() throws Exception {
        // Google Play services' advertising id service, as on a device: it answers at once, whatever
        // the main thread is busy with.
        shadowOf(RuntimeEnvironment.getApplication()).setBindServiceCallsOnServiceConnectedDirectly(true);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), new Binder() {
                    @Override
                    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                        // An AIDL proxy checks the reply for an exception marker before it reads
                        // the result, so the marker must come before the id.
                        reply.writeNoException();
                        reply.writeString(AD_ID);
                        return true;
                    }
                });
        ActivityController<ExampleActivity> game = startGame();
        assertTrue(runUntil(() -> called("onResult")));
        // Exactly one onResult line is expected, so a second delivery fails here even if the first
        // carried the right id.
        assertEquals(1, ExampleActivity.CALLBACKS.stream().filter(c -> c.startsWith("onResult ")).count());
        assertTrue(ExampleActivity.CALLBACKS.contains("onResult [" + AD_ID + "]"));
        assertFalse(AwInSDK.getInstance().isEmulator(game.get()));
    }
}
