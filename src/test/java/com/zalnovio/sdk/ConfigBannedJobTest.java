/*
 * Swaps the backend for a local server on the same port that answers every request with config
 * code 405. It then checks that init fails with the server's message, shown as a toast, and that
 * config is requested once. The port is reused, so requests the SDK sends to that port reach this
 * server.
 */
package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;

import android.os.SystemClock;

import com.sun.net.httpserver.HttpServer;
import com.zalnovio.example.ExampleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ConfigBannedJobTest {

    /** Config code 405 (banned emulator): initSDKFailed and the message, no retry; the exit waits 3 s (not run here). */
    @Test
    public void bannedConfigFailsWithoutRetry() throws Exception {
        // The game starts against the normal backend; it is then stopped so its port can be taken.
        startGame();
        int port = backend().port;
        backend().stop();
        AtomicInteger configRequests = new AtomicInteger();
        // Binds loopback on the old backend's port; a backlog of 0 leaves the queue length to the
        // system.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", ex -> {
            // Only paths ending in "app/config" are counted, so other requests do not change the
            // retry count.
            if (ex.getRequestURI().getPath().endsWith("app/config")) configRequests.incrementAndGet();
            // The failure is in the JSON code, with HTTP status 200, so the SDK must read the
            // body's code rather than the status.
            byte[] body = "{\"code\":405,\"msg\":\"emulators are not allowed\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            assertTrue(runUntil(() -> called("initSDKFailed")));
            // About 2 seconds of uptime are run, short of the 3 second exit, which leaves room for
            // a retry to show up without reaching the exit.
            long end = SystemClock.uptimeMillis() + 2000; // the exit is due 3 s after the answer
            runUntil(() -> SystemClock.uptimeMillis() >= end);
            assertTrue(ExampleActivity.CALLBACKS.contains("initSDKFailed [emulators are not allowed]"));
            assertEquals("emulators are not allowed", ShadowToast.getTextOfLatestToast());
            // Exactly one config request means the 405 answer was not retried.
            assertEquals(1, configRequests.get());
        } finally {
            // In `finally` so the port is freed even when an assert fails.
            server.stop(0);
        }
    }
}
