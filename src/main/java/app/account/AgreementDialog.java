/*
 * Shows a user agreement, privacy policy or GDPR page in a WebView inside a fixed-size dialog.
 * showAgreement posts to the main looper; showDialog sizes the dialog for the orientation, picks
 * the title from the agreement type and loads the given url.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.ContextUtil;
import com.zalnovio.sdk.util.DensityUtil;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.WebViewConfigUtil;

import app.ui.CustomDialog;

public final class AgreementDialog {

    public CustomDialog dialog;

    public static void showAgreement(Activity activity, int agreementType, String url) {
        MainLooper.getInstance().post(() -> new AgreementDialog().showDialog(activity, agreementType, url));
    }

    public final void showDialog(Activity activity, int agreementType, String url) {
        if (dialog != null) dialog.dismiss();
        // Both the activity and the application context must still be alive, otherwise nothing is
        // shown; any earlier dialog has already been dismissed at that point.
        if (ContextUtil.isDestroy(activity)) return;
        Context context = AwInSDK.mApplication;
        if(ContextUtil.isDestroy(context)) return;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        int width;
        // Landscape is 380dp wide and the display height minus 80dp tall, e.g. with 80dp = 240px a
        // 1080px-tall display gives 840px; portrait is 320dp by 380dp.
        if (Constants.IS_LANDSCAPE) {
            width = DensityUtil.dp2px(380.0F);
        } else {
            width = DensityUtil.dp2px(320.0F);
        }
        int height;
        if (Constants.IS_LANDSCAPE) {
            height = size.y - DensityUtil.dp2px(80.0F);
        } else {
            height = DensityUtil.dp2px(380.0F);
        }
        int dialogAnimationID;
        dialogAnimationID = ResourceUtil.getStyleId(activity, "NullAnimationDialog");
        CustomDialog.Builder builder = new CustomDialog.Builder(activity, "aw_dialog_agreement",AgreementDialog.class.getName());
        builder.width = width;
        builder.height = height;
        builder.mAnimStyle = dialogAnimationID;
        dialog = builder.setClickListener(ResourceUtil.getId(activity, "iv_close"), this::dismissDialog).create();
        dialog.show();
        TextView tvName = dialog.findViewById(ResourceUtil.getId(activity, "tv_name"));
        String titleKey;
        // Type 0 gives the user agreement title and any other type the privacy title; type 2 then
        // overwrites that with the GDPR title, so 1 stays privacy and 2 ends as GDPR.
        if (agreementType == 0) {
            titleKey = "aw_user_agreement";
        } else {
            titleKey = "aw_privacy_tactics";
        }

        tvName.setText(ResourceUtil.getString(titleKey));
        if (agreementType == 2) {
            tvName.setText(ResourceUtil.getString("aw_eu_gdpr"));
        }
        WebView webView = dialog.findViewById(ResourceUtil.getId(activity, "webView"));
        WebViewConfigUtil.setWebViewConfig(webView);
        webView.loadUrl(url);
        LogTool.e("url:" + url);
    }

    private void dismissDialog(View view) {
        if (dialog != null) dialog.dismiss();
    }
}
