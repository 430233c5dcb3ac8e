/*
 * Receives the outcome of invite link generation and logs it along with the invite data. Both
 * outcomes post their work to the main looper, and both close the progress dialog first, before
 * any other step.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;

import com.appsflyer.share.LinkGenerator;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.ContextUtil;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ProgressDialogUtil;

/**
 * Answer of the invite link generation: the progress dialog closes and the link is shared through
 * the system share sheet; an error goes to the game's FacebookShareCallback.
 */
public final class InviteLinkListener implements LinkGenerator.ResponseListener {

    /**
     * This value is only written to the log; the shared text is the link alone.
     */
    public final String inviteData;

    public InviteLinkListener(String inviteData) {
        this.inviteData = inviteData;
    }

    @Override
    public void onResponse(String link) {
        LogTool.d("invite link: " + link + " data: " + inviteData);
        MainLooper.getInstance().post(() -> {
            ProgressDialogUtil.getInstance().close();
            // The activity is read when the posted task runs. If it has been destroyed by then,
            // the share is dropped, though the progress dialog is already closed.
            Activity activity = AwInSDK.mActivity;
            if (ContextUtil.isDestroy(activity)) return;
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, link);
            // A null title leaves the chooser with its default heading.
            activity.startActivity(Intent.createChooser(intent, null));
        });
    }

    @Override
    public void onResponseError(String error) {
        LogTool.e("invite link error: " + error);
        MainLooper.getInstance().post(() -> {
            ProgressDialogUtil.getInstance().close();
            // With no share callback set, the error reaches only the log.
            if (AwInSDK.facebookShareCallback != null) {
                AwInSDK.facebookShareCallback.onFacebookShareError(error);
            }
        });
    }
}
