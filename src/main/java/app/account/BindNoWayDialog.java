/*
 * Shows a modal tip dialog with a caller-given title and the aw_bind_no_way string as its
 * subtitle. show posts the building onto MainLooper, and showDialog fills the two text views only
 * after show() has inflated them. The back key is blocked, so the tv_regain view is the way to
 * close it.
 */
package app.account;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.ui.CustomDialog;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;

public final class BindNoWayDialog {

    public CustomDialog dialog;
    /**
     * Read when the instance is built inside the posted task, so the dialog attaches to whatever
     * AwInSDK.mActivity holds at that moment.
     */
    public final Activity activity = AwInSDK.mActivity;

    public static void show(String title) {
        // The argument becomes the title; the aw_bind_no_way string is the subtitle.
        MainLooper.getInstance().post(() -> new BindNoWayDialog().showDialog(title, ResourceUtil.getString("aw_bind_no_way")));
    }

    public void showDialog(String title, final String subtitle) {
        // show() always makes a new instance, so this only matters if showDialog is called twice
        // on one instance.
        if (dialog != null) dialog.dismiss();
        dialog = new CustomDialog.Builder(activity, "aw_tip_base_dialog", BindNoWayDialog.class.getName())
                .setWidth(320)
                .setClickListener(ResourceUtil.getId(activity, "tv_regain"), this::onRegainClick)
                .create();
        dialog.show();
        TextView titleView = dialog.findViewById(ResourceUtil.getId(activity, "aw_tip_base_title"));
        // An empty or missing title leaves the layout's own text in place; the subtitle below
        // follows the same rule.
        if (!Kits.Empty.check(title)) titleView.setText(title);
        TextView subTitle = dialog.findViewById(ResourceUtil.getId(activity, "error_tip"));
        if (!Kits.Empty.check(subtitle)) subTitle.setText(subtitle);
        // Returning true for the back key consumes it, so the dialog stays open; every other key
        // returns false and is handled normally.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }

    private void onRegainClick(View view) {
        if (dialog != null) dialog.dismiss();
    }
}
