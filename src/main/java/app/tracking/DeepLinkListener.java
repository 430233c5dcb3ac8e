package app.tracking;

import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkResult;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;

/**
 * AppsFlyer's deep-link listener. An invite link (deep_link_value "invite", built by
 * InviteShareListener) carries the inviter's account as deep_link_sub2; it is kept as the invite
 * id that the next login binds.
 */
public final class DeepLinkListener implements com.appsflyer.deeplink.DeepLinkListener {

    @Override
    public void onDeepLinking(DeepLinkResult result) {
        LogTool.d("AF deep link: " + result);
        if (result.getStatus() != DeepLinkResult.Status.FOUND || result.getDeepLink() == null) {
            return;
        }
        DeepLink deepLink = result.getDeepLink();
        if ("invite".equals(deepLink.getDeepLinkValue())) {
            String inviter = deepLink.getStringValue("deep_link_sub2");
            if (!Kits.Empty.check(inviter)) {
                SPUtils.save(SPUtils.AF_INVITE_ID, inviter);
            }
        }
    }
}
