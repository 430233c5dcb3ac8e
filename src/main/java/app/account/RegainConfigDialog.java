/*
 * Shows a tip that back can't close. Its tv_regain button requests the SDK configuration again
 * through SdkInitializer.requestConfig with true, passing a RegainConfigCallback that closes this
 * dialog once the request ends. showRegainDialogOnMain posts a new instance to the main looper,
 * and the activity is taken from AwInSDK.mActivity at construction.
 */
package app.account;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;

import app.login.SdkInitializer;
import app.ui.CustomDialog;

public final class RegainConfigDialog {
    public final Activity activity;
    public CustomDialog dialog;

    public RegainConfigDialog() {
        activity = AwInSDK.mActivity;
    }

    public static void showRegainDialogOnMain(String logTip) {
        MainLooper.getInstance().post(() -> { new RegainConfigDialog().showRegainTip(logTip); });
    }

    private void onRegainClick(View v) {
        // The button does not close the dialog itself. The callback reads this instance's dialog
        // field, so each tap sends another request and the tip stays up until one ends.
        SdkInitializer.requestConfig(true, new RegainConfigCallback(this));
    }

    public final void showRegainTip(String logTip) {
        if (dialog != null) {
            dialog.dismiss();
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(activity, "aw_dialog_regain_sdk_config", RegainConfigDialog.class.getName());
        builder.setWidth(320);
        builder.setClickListener(ResourceUtil.getId(activity, "tv_regain"), this::onRegainClick);
        dialog = builder.create();
        dialog.show();
        // Consumes back so the tip stays until a request finishes.
        dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

        TextView errorTipView = dialog.findViewById(ResourceUtil.getId(activity, "error_tip"));
        // An empty logTip keeps the layout's default text.
        if (!Kits.Empty.check(logTip)) {
            errorTipView.setText(logTip);
        }
    }
}
