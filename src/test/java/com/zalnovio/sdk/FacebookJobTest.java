/*
 * Runs the Facebook features after a login: the friends list, link and image shares, and the
 * customer service page. The backend config gets a kefu block whose fb entry points at a page on
 * the backend, and openFacebookService later opens that page. Share successes are counted from
 * CALLBACKS. Installing a package under the Facebook app's name changes what a bitmap share does.
 */
package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.zalnovio.example.ExampleActivity;
import com.zalnovio.sdk.util.AssetsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class FacebookJobTest {
    @Test
    public void friendsSharesAndServicePage() throws Exception {
        StandInBackend backend = StandInBackend.start(Uri.parse(AssetsUtil.getValue(RuntimeEnvironment.getApplication(), "base_url")).getPort());
        // This is set before startAndLogin, so the config the SDK fetches at start already carries
        // the fb link.
        backend.configOverrides.put("kefu", JSONObject.parseObject("{\"email\":\"\",\"phone\":\"\",\"fb\":\"" + backend.baseUrl + "page/fb\"}"));
        ExampleActivity game = startAndLogin().get();
        AwInSDK sdk = AwInSDK.getInstance();

        sdk.getFacebookFriends();
        assertTrue(runUntil(() -> ExampleActivity.CALLBACKS.contains("onSuccess [[]]")));

        sdk.shareFacebookUrl(backend.baseUrl + "page/share");
        sdk.shareFacebookImageUrl(backend.baseUrl + "page/share.png");
        Bitmap shot = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        sdk.shareFacebookImage(shot); // without the Facebook app: only a toast
        // The two successes come from the URL share and the image-URL share. The bitmap share adds
        // none while no Facebook app is installed.
        assertEquals(2, shares());
        PackageInfo facebookApp = new PackageInfo();
        facebookApp.packageName = "com.facebook.katana";
        shadowOf(game.getPackageManager()).installPackage(facebookApp);
        sdk.shareFacebookImage(shot);
        // Once the package is present, the same bitmap share succeeds and brings the count to 3.
        assertEquals(3, shares());

        sdk.openFacebookService();
        Intent page = shadowOf(game).getNextStartedActivity();
        // The page opens through the facewebmodal scheme, with the configured link appended as
        // href without encoding.
        assertEquals("fb://facewebmodal/f?href=" + backend.baseUrl + "page/fb", page.getDataString());
    }

    private static long shares() {
        return ExampleActivity.CALLBACKS.stream().filter(l -> l.startsWith("onFacebookShareSuccess ")).count();
    }
}
