/*
 * Follows an invite from share to bind. user_Invite opens a share chooser whose text is a link
 * carrying the room and the inviter's id, and that link is fed back as an AppsFlyer deep link.
 * After a logout, a second invite is reported to the game as a share error and brings up the login
 * dialog. Its fast-game row logs in again, and that login sends the kept inviter to the share/bind
 * endpoint.
 */
package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkResult;
import com.zalnovio.example.ExampleActivity;
import com.zalnovio.sdk.util.AssetsUtil;
import com.zalnovio.sdk.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.account.LoginDialog2;
import backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class InviteJobTest {
    @Test
    public void inviteLinkSharedThenBoundOnNextLogin() throws Exception {
        StandInBackend backend = StandInBackend.start(Uri.parse(AssetsUtil.getValue(RuntimeEnvironment.getApplication(), "base_url")).getPort());
        ExampleActivity game = startAndLogin().get();

        AwInSDK.getInstance().user_Invite("room-7");
        assertTrue(runUntil(() -> shadowOf(game).peekNextStartedActivity() != null));
        Intent chooser = shadowOf(game).getNextStartedActivity();
        // The chooser wraps the actual send intent, so the shared text is read from its
        // EXTRA_INTENT.
        Uri link = Uri.parse(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("/tpl-1001", link.getPath());
        assertEquals("room-7", link.getQueryParameter("deep_link_sub1"));
        // deep_link_sub2 carries the inviter id, and the later bind sends it as invite_id.
        assertEquals("10000001", link.getQueryParameter("deep_link_sub2"));
        assertEquals("room-7", link.getQueryParameter("af_og_description"));

        // The link opens the game (AppsFlyer reports it); the SDK keeps the inviter for the next login.
        Map<String, String> params = new HashMap<>();
        for (String name : link.getQueryParameterNames()) params.put(name, link.getQueryParameter(name));
        // Every query parameter becomes a deep link value, as if the link had been opened, and
        // goes to the listener the SDK registered.
        AppsFlyerLib.getInstance().deepLinkListener.onDeepLinking(
                new DeepLinkResult(DeepLinkResult.Status.FOUND, new DeepLink(params, false), null));

        // Signed out, the invite fails: the game hears it as a share error, and the SDK asks for a login.
        AwInSDK.getInstance().logout(false);
        runUntil(() -> called("onLogout"));
        AwInSDK.getInstance().user_Invite("room-8");
        assertTrue(runUntil(() -> called("onFacebookShareError") && showing(LoginDialog2.class) != null));
        tapRow(LoginDialog2.class, ResourceUtil.getString("aw_fast_game"));
        // The bind is only looked for after the new login, since the SDK holds the inviter until
        // then.
        assertTrue(runUntil(() -> !backend.reports("activity-center/v1/share/bind").isEmpty()));
        assertEquals("10000001", backend.reports("activity-center/v1/share/bind").get(0).getJSONObject("data").getString("invite_id"));
    }
}
