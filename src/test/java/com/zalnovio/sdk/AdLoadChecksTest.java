/*
 * Checks the failures reported before an ad load, through the typed `loadAd` and the old call
 * without a type. Before the player agrees to the privacy dialog, loads fail as not initialised.
 * After initialisation, loads fail for an empty scene id and for an id the served config lacks.
 * Each check compares only the callbacks added since a recorded index.
 */
package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;

import com.zalnovio.example.ExampleActivity;
import com.zalnovio.sdk.bean.AdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.account.PrivacyAgreementDialog;

/** The checks before a load, on both networks the served config names and on the old rewarded API. */
@RunWith(RobolectricTestRunner.class)
public class AdLoadChecksTest {

    /**
     * A view of the callbacks recorded from index `n` on, so earlier runs' entries do not affect
     * the comparison.
     */
    static List<String> since(int n) {
        return ExampleActivity.CALLBACKS.subList(n, ExampleActivity.CALLBACKS.size());
    }

    @Test
    public void loadsFailUntilInitialisedAndWithoutSceneOrUnit() throws Exception {
        startGame();
        // Waits for the privacy dialog without asserting, just so the game is on screen before
        // loads are tried.
        runUntil(() -> showing(PrivacyAgreementDialog.class) != null);
        AwInSDK sdk = AwInSDK.getInstance();
        // The ad SDKs start once the player agrees.
        int n = ExampleActivity.CALLBACKS.size();
        sdk.loadAd(AdType.REWARDED, "main", 5);
        sdk.loadAd("main", 5);
        String notInit = "广告SDK未初始化成功";
        // The two calls give three callbacks in this order, all with the not-initialised message.
        assertEquals(List.of("onRewardedLoadFailed [" + notInit + "]", "onRewardedLoadFailed [" + notInit + "]",
                "loadFailed [" + notInit + "]"), since(n));

        tap(PrivacyAgreementDialog.class, "tv_agree");
        // Tapping agree starts the ad SDKs; both init callbacks must arrive before the next loads
        // can pass the init check.
        assertTrue(runUntil(() -> called("initAdSuccess") && called("initSuccess")));
        n = ExampleActivity.CALLBACKS.size();
        sdk.loadAd(AdType.INTERSTITIAL, "", 5);
        sdk.loadAd("", 5);
        sdk.loadAd(AdType.OPENAD, "nowhere", 5);
        sdk.loadAd("nowhere", 5);
        // An empty scene id fails with its own message on the interstitial and old paths. The
        // unconfigured id `"nowhere"` fails with a different message on the open-ad and old paths.
        // That is five callbacks from four calls.
        assertEquals(List.of("onInterstitialLoadFailed [场景id不能为空]", "onInterstitialLoadFailed [场景id不能为空]",
                "loadFailed [场景id不能为空]", "onOpenAdLoadFailed [服务端未配置该广告id]", "loadFailed [服务端未配置该广告id]"), since(n));
    }
}
