/*
 * Shows a dialog listing the logged-in account, channel id, OAID, app and SDK version, and package
 * name, and copies those lines to the clipboard on request. showDialog builds the dialog from the
 * activity captured at construction and shows it. It then looks up the five TextViews and appends
 * each value to the label text already in the layout. The copy handler reads those same view
 * fields, which showDialog assigns before any click can arrive.
 */
package app.account;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;

import app.ui.CustomDialog;

public final class AccountInfoDialog {

    public TextView accountView;
    public TextView channelIdView;
    public TextView oaIdView;
    public TextView versionView;
    public TextView packageNameView;
    public final Activity activity;
    public CustomDialog dialog;

    private void dismissDialog(View view) {
        if (dialog != null) dialog.dismiss();
    }

    public AccountInfoDialog() {
        // Captured once here, so a later change to AwInSDK.mActivity does not affect this
        // instance.
        activity = AwInSDK.mActivity;
    }

    public final void showDialog() {
        // A second call replaces the earlier dialog instead of stacking another on top.
        if (dialog != null) dialog.dismiss();
        dialog = (new CustomDialog.Builder(activity, "aw_dialog_show_hint_msg",AccountInfoDialog.class.getName()))
                .setWidth(320)
                .setClickListener(ResourceUtil.getId(activity, "iv_close"), this::dismissDialog)
                .setClickListener(ResourceUtil.getId(activity, "tv_copy"), v -> {
                    // Joins the full text of all five views, labels included, one per line with a
                    // trailing newline; a hidden account or OAID view is still included.
                    String text = accountView.getText().toString() + "\n" + channelIdView.getText().toString() + "\n" + oaIdView
                            .getText().toString() + "\n" + versionView.getText().toString() + "\n" + packageNameView.getText()
                            .toString() + "\n";
                    Kits.App.copyClipboard(activity, text);
                    ToastUtil.toast(ResourceUtil.getString("aw_clipboard_is_copy"));
                })
                .create();
        dialog.show();
        // Consume the back key so it does not close the dialog.
        dialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            } else {
                return false;
            }
        });
        accountView = dialog.findViewById(ResourceUtil.getId(activity, "tv_account"));
        channelIdView = dialog.findViewById(ResourceUtil.getId(activity, "tv_channel_id"));
        oaIdView = dialog.findViewById(ResourceUtil.getId(activity, "tv_oa_id"));
        versionView = dialog.findViewById(ResourceUtil.getId(activity, "tv_version"));
        packageNameView = dialog.findViewById(ResourceUtil.getId(activity, "tv_package_name"));
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
        if (userInfo != null) {
            // Appends the account to the layout's own label text rather than replacing it.
            accountView.setText(accountView.getText().toString() + userInfo.account);
        } else {
            accountView.setVisibility(View.GONE);
        }
        channelIdView.setText(channelIdView.getText().toString() + Constants.CHANNEL_ID);
        oaIdView.setText(oaIdView.getText().toString() + Constants.OAID);
        int visibility;
        // The OAID row is hidden when Kits.Empty.check reports the value empty, but its text is
        // set either way, so the copied text still contains the label.
        if (!Kits.Empty.check(Constants.OAID)) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        oaIdView.setVisibility(visibility);
        versionView.setText(versionView.getText().toString() + Kits.Package.getVersionName() + "&2.0.9.1");
        packageNameView.setText(packageNameView.getText().toString() + activity.getPackageName());
    }

}
