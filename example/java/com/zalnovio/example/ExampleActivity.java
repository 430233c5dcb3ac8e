/*
 * Turns each SDK callback into a text line and forwards the host activity's lifecycle to the SDK
 * singleton. One dynamic proxy serves as the listener for many callback interfaces, so a call such
 * as initSDKSuccess() becomes "initSDKSuccess []", which is printed and stored for test code to
 * poll. onCreate initialises the application and sets the listeners before calling initSDK, so
 * callbacks raised during initialisation can reach the proxy.
 */
package com.zalnovio.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.callback.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The example host game: it starts the SDK, sets every listener and forwards its lifecycle, as a
 * game's activity does. Each callback it gets is printed and kept in CALLBACKS.
 */
public class ExampleActivity extends Activity {
    /**
     * SDK callbacks may append to this list while test code streams over it. A copy-on-write list
     * lets those reads go on without a ConcurrentModificationException.
     */
    public static final List<String> CALLBACKS = new CopyOnWriteArrayList<>();

    /** One object answering every listener of the SDK: it prints the callback and what it got. */
    public static final Object PRINTER = Proxy.newProxyInstance(ExampleActivity.class.getClassLoader(),
            new Class<?>[]{AwInitListener.class, LoginListener.class, PayListener.class, PayFinishListener.class,
                    RewardedAdListener.class, AwAdListener.class, OpenAdListener.class, InterstitialAdListener.class,
                    BannerAdListener.class, AwPrivacyListener.class, AdInitListener.class, ReviewListener.class,
                    RefreshTokenFailListener.class, DeviceIdListener.class, FacebookFriendsCallback.class,
                    FacebookShareCallback.class, EmailVerifyCodeCallback.class, MessageReceivedListener.class,
                    InquireLisener.class, GameIndentListener.class, SubsIndentListener.class,
                    SaveUserGameDataCallback.class, GameUserDataCallback.class, SaveGameConfigDataCallback.class,
                    GameConfigDataCallback.class, ExchangeGamePropCallback.class},
            (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    // Object methods called on the proxy also pass through this handler. equals
                    // compares identity, hashCode is always 0, and toString gives "printer".
                    return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "printer";
                }
                List<String> given = new ArrayList<>();
                // Proxy hands a null args array to methods with no parameters, so those calls are
                // logged as "[]".
                for (Object arg : args == null ? new Object[0] : args) {
                    // Strings and nulls are printed as they are, and anything else is printed as
                    // fastjson output. For example, the argument "x" shows as [x], not ["x"].
                    given.add(arg == null || arg instanceof String ? String.valueOf(arg) : JSON.toJSONString(arg));
                }
                String line = method.getName() + " " + given;
                // Only the console line carries the "[game]" prefix. The stored line begins with
                // the method name, which is what RunExample.called matches.
                System.out.println("[game] " + line);
                CALLBACKS.add(line);
                return null;
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AwInSDK sdk = AwInSDK.getInstance();
        // The application is handed to the SDK first, ahead of every listener and initSDK.
        sdk.initApplication(getApplication());
        sdk.setAwInitListener((AwInitListener) PRINTER);
        sdk.setLoginListener((LoginListener) PRINTER);
        sdk.setPayListener((PayListener) PRINTER);
        sdk.setPayFinishListener((PayFinishListener) PRINTER);
        sdk.setRewardedAdListener((RewardedAdListener) PRINTER);
        sdk.setAwAdListener((AwAdListener) PRINTER);
        sdk.setOpenAdListener((OpenAdListener) PRINTER);
        sdk.setInterstitialAdListener((InterstitialAdListener) PRINTER);
        sdk.setBannerAdListener((BannerAdListener) PRINTER);
        sdk.setAwPrivacyListener((AwPrivacyListener) PRINTER);
        sdk.setAdInitListener((AdInitListener) PRINTER);
        sdk.setReviewListener((ReviewListener) PRINTER);
        sdk.setRefreshTokenFailListener((RefreshTokenFailListener) PRINTER);
        sdk.setDeviceCodeCallback((DeviceIdListener) PRINTER);
        sdk.setFacebookFriendsCallback((FacebookFriendsCallback) PRINTER);
        sdk.setFacebookShareCallback((FacebookShareCallback) PRINTER);
        sdk.setMessageReceivedListener((MessageReceivedListener) PRINTER);
        // The email-code callback is set through a static method, not through the instance.
        AwInSDK.setEmailVerifyCodeCallback((EmailVerifyCodeCallback) PRINTER);
        // initSDK comes last, once every listener above is in place.
        sdk.initSDK(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AwInSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AwInSDK.getInstance().onPause(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AwInSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AwInSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The SDK is told about destruction before super.onDestroy, while the other hooks call
        // super first.
        AwInSDK.getInstance().onDestroy(this);
        super.onDestroy();
    }
}
