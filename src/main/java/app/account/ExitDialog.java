/*
 * Shows a confirm-or-cancel exit prompt, records a tracking event when it appears and for each
 * choice, and reports the choice to the caller's ExitListener. Confirming dismisses the prompt,
 * calls onSuccess and then ends the process with System.exit(0), so onSuccess is the last code the
 * caller gets to run.
 */
package app.account;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import app.login.EventTracker;
import app.ui.CustomDialog;

import com.zalnovio.sdk.callback.ExitListener;
import com.zalnovio.sdk.util.ClickUtils;
import com.zalnovio.sdk.util.ResourceUtil;

public final class ExitDialog {

    public CustomDialog dialog;

    public final void showExitDialog(final Activity activity, final ExitListener exitListener) {
        // 统一防爆点击，拦截退出游戏的多次点击
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Replaces any prompt this instance already shows, so repeated calls leave only one on
        // screen.
        if (dialog != null) {
            dialog.dismiss();
        }
        EventTracker.saveLocaleEvent("app_exit_show");
        dialog = new CustomDialog.Builder(activity, "aw_dialog_exit_game", ExitDialog.class.getName())
                .setWidth(320)
                .setClickListener(ResourceUtil.getId(activity, "tv_cancel"), v -> onExitCancelled(exitListener, v))
                .setClickListener(ResourceUtil.getId(activity, "tv_confirm"), v -> onExitConfirmed(exitListener, v))
                .create();

        dialog.show();
        // Returning true for the back key consumes it, so back cannot close the prompt; only the
        // two buttons can.
        dialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }

    private void onExitCancelled(final ExitListener exitListener, View view) {
        EventTracker.saveLocaleEvent("app_exit_cancel");
        if (dialog != null) {
            dialog.dismiss();
        }
        exitListener.onCancel();
    }

    private void onExitConfirmed(final ExitListener exitListener, View view) {
        EventTracker.saveLocaleEvent("app_exit_yes");
        if (dialog != null) {
            dialog.dismiss();
        }
        exitListener.onSuccess();
        System.exit(0);
    }
}
