package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;


import app.account.LoginDialog2;
import com.zalnovio.example.ExampleActivity;
import com.zalnovio.sdk.callback.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.StandInBackend;

/** What the cloud data jobs rest on: a server error reaches onFailed, no login sends the player to log in. */
@RunWith(RobolectricTestRunner.class)
public class GameDataBranchTest {
    private static final Object GAME = ExampleActivity.PRINTER;
    private final AwInSDK sdk = AwInSDK.getInstance();



    @Test
    public void serverErrorFailsAndNoLoginRelogs() throws Exception {
        startAndLogin();
        StandInBackend b = backend();
        b.accounts.values().forEach(a -> a.deleted = true); // deleted elsewhere: the server refuses (401)
        assertTrue(GameDataJobTest.answer(() -> sdk.getUserGameData((GameUserDataCallback) GAME)).startsWith("onFailed "));
        runUntil(() -> called("onLogout") && showing(LoginDialog2.class) != null);
        assertTrue(showing(LoginDialog2.class) != null);

        // Logged out now: no request goes out (its 401 would answer onFailed first), the player is sent to log in.
        assertEquals("onLogout [2]", GameDataJobTest.answer(() -> sdk.saveGameConfigData("ui", "dark", (SaveGameConfigDataCallback) GAME)));
    }
}
