/*
 * Once share info arrives, builds an invite deep link. The link carries the invite data, the share
 * image, title and description, and the cached account when a user exists. It is then generated
 * asynchronously with an InviteLinkListener while the progress dialog shows. Errors go to
 * facebookShareCallback when one is set.
 */
package app.login;

import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.ShareInfoBean;
import com.zalnovio.sdk.callback.onInviteGoResultListener;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.SPUtils;

import app.share.InviteLinkListener;

public final class InviteShareListener implements onInviteGoResultListener {


        /**
         * Sent as deep_link_sub1 and also given to the InviteLinkListener.
         */
        public final String inviteData;

        public InviteShareListener(String inviteData) {
            this.inviteData = inviteData;
        }

        @Override
        public void onSuccess(ShareInfoBean infoBean) {
            LinkGenerator linkGenerator = ShareInviteHelper.generateInviteUrl(
                    AwInSDK.mActivity.getApplicationContext());
            linkGenerator.addParameter("deep_link_value", "invite");

            linkGenerator.addParameter("deep_link_sub1", inviteData);
            linkGenerator.addParameter("af_og_image", infoBean.data.share_img);
            linkGenerator.addParameter("af_og_title", infoBean.data.share_title);
            linkGenerator.addParameter("af_og_description", infoBean.data.share_desc);
            // The account is added only when cached user info exists; otherwise deep_link_sub2 is
            // left out.
            if (SPUtils.getUserInfo() != null) {
                linkGenerator.addParameter("deep_link_sub2", SPUtils.getUserInfo().account);
            }
            LogTool.d("Link params:" + linkGenerator.getUserParams().toString());
            // The dialog opens here and is left for the asynchronous link result; this class never
            // closes it.
            ProgressDialogUtil.getInstance().show();
            InviteLinkListener inviteLinkListener = new InviteLinkListener(inviteData);
            linkGenerator.generateLink(AwInSDK.mActivity.getApplicationContext(), inviteLinkListener);
        }

        @Override
        public void onError(String errorMsg) {
            if (AwInSDK.facebookShareCallback != null) {
                AwInSDK.facebookShareCallback.onFacebookShareError(errorMsg);
            }
        }
    }
