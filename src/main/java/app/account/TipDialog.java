/*
 * Shows a one-button message dialog on the main looper. Each show call builds a new instance,
 * which takes the SDK's current activity at construction. The back key is swallowed, so only the
 * button closes the dialog.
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

import app.ui.CustomDialog;

/**
 * Plain message dialog on the SDK's current activity; its button closes it.
 */
public final class TipDialog {

    public CustomDialog dialog;
    public final Activity activity = AwInSDK.mActivity;

    public static void show(String msg) {
        // Posting lets callers use show from any thread. Because each call makes a fresh instance,
        // the dismiss in showDialog only reaches a dialog shown earlier by that same instance.
        MainLooper.getInstance().post(() -> new TipDialog().showDialog(msg));
    }

    public void showDialog(String msg) {
        if (dialog != null) dialog.dismiss();
        dialog = new CustomDialog.Builder(activity, "aw_tip_base_dialog", TipDialog.class.getName())
                .setWidth(320)
                .setClickListener(ResourceUtil.getId(activity, "tv_regain"), this::onConfirmClick)
                .create();
        dialog.show();
        // An empty message leaves the layout's own text in place.
        TextView msgView = dialog.findViewById(ResourceUtil.getId(activity, "error_tip"));
        if (!Kits.Empty.check(msg)) msgView.setText(msg);
        // Returning true for the back key consumes it, so back never cancels the dialog.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }

    private void onConfirmClick(View view) {
        if (dialog != null) dialog.dismiss();
    }
}
