/*
 * Saves and reads back cloud game data and per-key game config through the SDK, then exchanges
 * props the backend granted. Each call goes through answer(), which returns the first new
 * CALLBACKS line, so the calls run one after another and each assertion sees only its own
 * callback. Strings come back JSON-quoted inside brackets, so expected values are built with
 * JSON.toJSONString.
 */
package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;


import com.alibaba.fastjson.JSON;
import com.zalnovio.example.ExampleActivity;
import com.zalnovio.sdk.callback.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.StandInBackend;

/** Cloud game data, game config per group, prop exchange. */
@RunWith(RobolectricTestRunner.class)
public class GameDataJobTest {
    /**
     * The same PRINTER object is cast to each callback type below, and every call it gets lands in
     * CALLBACKS.
     */
    private static final Object GAME = ExampleActivity.PRINTER;
    private final AwInSDK sdk = AwInSDK.getInstance();


    /** Runs the call and returns the first callback the game gets after it. */
    static String answer(Runnable call) throws InterruptedException {
        int before = ExampleActivity.CALLBACKS.size();
        call.run();
        // The wait ends on the first new line or when runUntil gives up. Either way, the line at
        // index before is the first answer if there is one; otherwise "no callback" is returned.
        runUntil(() -> ExampleActivity.CALLBACKS.size() > before);
        return ExampleActivity.CALLBACKS.size() > before ? ExampleActivity.CALLBACKS.get(before) : "no callback";
    }

    @Test
    public void gameDataConfigAndProps() throws Exception {
        startAndLogin();
        String saved = "{\"stage\":7,\"gold\":120}";
        String back = "onSuccess [" + JSON.toJSONString(saved) + "]";
        assertEquals(back, answer(() -> sdk.saveUserGameData(saved, (SaveUserGameDataCallback) GAME)));
        assertEquals(back, answer(() -> sdk.getUserGameData((GameUserDataCallback) GAME)));

        // The save answers are not checked; they are awaited only so each save finishes before the
        // next call.
        answer(() -> sdk.saveGameConfigData("ui", "dark", (SaveGameConfigDataCallback) GAME));
        answer(() -> sdk.saveGameConfigData("sound", "off", (SaveGameConfigDataCallback) GAME));
        assertEquals("onSuccess [\"dark\"]", answer(() -> sdk.getGameConfigData("ui", (GameConfigDataCallback) GAME)));
        assertEquals("onSuccess [\"off\"]", answer(() -> sdk.getGameConfigData("sound", (GameConfigDataCallback) GAME)));
        // Config values are kept as plain text, so the quotes and the escaped backslash come back
        // exactly, quoted once more in the callback.
        String layout = "{\"hud\":\"left\",\"path\":\"C:\\\\saves\"}"; // JSON text, with quotes and a backslash
        answer(() -> sdk.saveGameConfigData("layout", layout, (SaveGameConfigDataCallback) GAME));
        assertEquals("onSuccess [" + JSON.toJSONString(layout) + "]", answer(() -> sdk.getGameConfigData("layout", (GameConfigDataCallback) GAME)));

        StandInBackend b = backend();
        String account = b.accounts.keySet().iterator().next();
        b.grantProp(account, "gem", 5);
        b.grantProp(account, "key", 1);
        // With both gem and key granted, exchange "1" answers with gem and not key, and its ext
        // text reaches the props_exchange report unchanged.
        String props = answer(() -> sdk.exchangeGameProp("1", "from-mail", (ExchangeGamePropCallback) GAME));
        assertTrue(props, props.startsWith("onSuccessResult [") && props.contains("\"id\":\"gem\"") && !props.contains("\"key\""));
        assertEquals("from-mail", b.reports("h5/props_exchange").get(0).getJSONObject("data").getString("ext"));
    }
}
