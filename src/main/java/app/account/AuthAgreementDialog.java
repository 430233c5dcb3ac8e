/*
 * Shows a full-screen agreement page in a WebView and treats closing it as acceptance. open posts
 * the creation of a new instance to the main looper. show sizes the dialog to the real screen,
 * blocks the back key, and hooks the WebView to AgreementChromeClient and a JavaScript bridge. It
 * then loads the page with the progress dialog up. On dismissal, the given SDK config is saved,
 * permissions are requested and an agree event is logged, so these steps follow the close button
 * rather than anything the page does.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.util.ContextUtil;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.PermissionsUtil;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.WebViewConfigUtil;

import app.login.EventTracker;
import app.login.WebJsBridge;
import app.ui.CustomDialog;

public final class AuthAgreementDialog {


    public CustomDialog dialog;
    /**
     * Loaded on the first refresh tap and reused for later taps.
     */
    public Animation refreshAnimation;

    /**
     * Each call builds a fresh instance on the main thread, so the dialog and animation fields
     * never carry over between openings.
     */
    public static void open(final Activity activity, final SdkConfigBean.DataBean config) {
        MainLooper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                new AuthAgreementDialog().show(activity, config);
            }
        });
    }

    public void show(final Activity activity, final SdkConfigBean.DataBean config) {

        if (dialog != null) {
            dialog.dismiss();
        }
        // Stops before building anything when either the activity or the SDK's application is
        // reported destroyed.
        if (ContextUtil.isDestroy(activity)) {
            return;
        }
        if (ContextUtil.isDestroy(AwInSDK.mApplication)) {
            return;
        }
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes the system bars, so the width and height cover the whole
        // display.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        int styleId = ResourceUtil.getStyleId(activity, "NullAnimationDialog");
        CustomDialog.Builder builder = new CustomDialog.Builder(activity, "aw_south_asia_auth", AuthAgreementDialog.class.getName());
        builder.width = screenWidth;
        builder.height = screenHeight;
        builder.mAnimStyle = styleId;
        dialog = builder.setClickListener(ResourceUtil.getId(activity, "iv_close"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(v);
            }
        }).create();
        dialog.show();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // BACK is consumed so the page is not left that way; the close button dismisses it
                // and runs the dismiss listener.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        WebView webView = dialog.findViewById(ResourceUtil.getId(activity, "webView"));
        final ImageView refreshView = dialog.findViewById(ResourceUtil.getId(activity, "refresh_view"));
        TextView textTitle = dialog.findViewById(ResourceUtil.getId(activity, "title_text"));
        ProgressBar progressBar = dialog.findViewById(ResourceUtil.getId(activity, "pb"));
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Kept invisible until AgreementChromeClient reports 100 percent progress.
        webView.setVisibility(View.INVISIBLE);
        WebViewConfigUtil.setWebViewConfig(webView);
        // Exposes WebJsBridge to the page's scripts under the name awsdk.
        webView.addJavascriptInterface(new WebJsBridge(activity), "awsdk");
        webView.setWebChromeClient(new AgreementChromeClient(progressBar, webView, textTitle));
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation is posted to the view's queue, while the reload starts at once.
                refreshView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshAnimation == null) {
                            int id = ResourceUtil.getAnimId(activity, "aw_anim_refresh");
                            refreshAnimation = AnimationUtils.loadAnimation(activity, id);
                        }
                        refreshView.startAnimation(refreshAnimation);
                    }
                });
                if (webView != null) {
                    webView.reload();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, so closing the dialog saves the config, starts the
                // permission flow and logs agreement.
                SPUtils.saveSdkConfig(config);
                PermissionsUtil.initPermission(activity);
                EventTracker.saveLocaleEvent("app_notice_agree");
            }
        });
        String url = "https://web.vendor.example/vncert";
        webView.loadUrl(url);
        // Shown after loadUrl; AgreementChromeClient closes it when progress reaches 100.
        ProgressDialogUtil.getInstance().show();
        LogTool.e("url:" + url);
    }

    private void dismissDialog(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
