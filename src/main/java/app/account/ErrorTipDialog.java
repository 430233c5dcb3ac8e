/*
 * Shows an error tip that can't be closed with back, and whose button starts login again based on
 * AccountManager.jumpLoginType. showErrorTipOnMain posts a new instance to the main looper. The
 * constructor captures AwInSDK.mActivity, and showErrorTip builds the dialog and wires tv_regain
 * to onLoginTypeClick. That handler starts a Google Play or visitor login and then dismisses the
 * dialog held in the shared dialog field.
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

import app.billing.GameCenterLogin;
import app.login.AccountManager;
import app.login.EventTracker;
import app.login.LoginUtils;
import app.ui.CustomDialog;

/**
 * Error tip whose button retries login with the jump login type.
 */
public final class ErrorTipDialog {
    /**
     * Captured from AwInSDK.mActivity at construction and used both for the dialog builder and for
     * every resource id lookup by name.
     */
    public final Activity activity;
    public CustomDialog dialog;

    public ErrorTipDialog() {
        activity = AwInSDK.mActivity;
    }

    public static void showErrorTipOnMain(String logTip) {
        MainLooper.getInstance().post(() -> { new ErrorTipDialog().showErrorTip(logTip); });
    }

    /**
     * Google Play goes to GameCenterLogin. A visitor type, or no recorded type, starts visitor
     * login. A retried login closes the tip; any other recorded type does nothing.
     */
    private void onLoginTypeClick(View v) {
        // Read when the button is pressed, so the type recorded at click time decides the path,
        // not the type recorded when the tip was shown.
        String jumpLoginType = AccountManager.jumpLoginType;

        if (!Kits.Empty.check(jumpLoginType)) {
            if (jumpLoginType.equals("LOGIN_GOOGLE_PLAY")) {
                EventTracker.saveDeviceEvent("app_login_google_play");
                GameCenterLogin.startLogin(0);
                dialog.dismiss();
            } else if (jumpLoginType.equals("LOGIN_VISITOR")) {
                LoginUtils.startVisitorLogin();
                EventTracker.saveLocaleEvent("app_login_quick");
                dialog.dismiss();
            }
        } else {
            LoginUtils.startVisitorLogin();
            EventTracker.saveLocaleEvent("app_login_quick");
            dialog.dismiss();
        }
    }

    public final void showErrorTip(String logTip) {
        // Closes a dialog this instance showed before, then replaces the field. showErrorTipOnMain
        // makes a fresh instance each time, so on that path it is null.
        if (dialog != null) {
            dialog.dismiss();
        }

        // Uses the same layout as RegainConfigDialog; only the tv_regain handler differs.
        CustomDialog.Builder builder = new CustomDialog.Builder(activity, "aw_dialog_regain_sdk_config", ErrorTipDialog.class.getName());
        builder.setWidth(320);
        builder.setClickListener(ResourceUtil.getId(activity, "tv_regain"), this::onLoginTypeClick);
        dialog = builder.create();
        dialog.show();
        // Returning true for KEYCODE_BACK consumes the key, so back does not close the tip.
        dialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

        TextView errorTipView = dialog.findViewById(ResourceUtil.getId(activity, "error_tip"));
        // An empty logTip keeps the layout's own error_tip text.
        if (!Kits.Empty.check(logTip)) {
            errorTipView.setText(logTip);
        }
    }
}
