package app.account;

import android.app.Activity;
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
        activity = AwInSDK.mActivity;
    }

    public final void showDialog() {
        Activity act = activity;
        if (dialog != null) dialog.dismiss();
        dialog = (new CustomDialog.Builder(act, "aw_dialog_show_hint_msg",AccountInfoDialog.class.getName()))
                .setWidth(320)
                .setClickListener(ResourceUtil.getId(act, "iv_close"), this::dismissDialog)
                .setClickListener(ResourceUtil.getId(act, "tv_copy"), v -> {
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
            if (keyCode == 4) {
                return true;
            } else {
                return false;
            }
        });
        accountView = (TextView) dialog.findViewById(ResourceUtil.getId(act, "tv_account"));
        channelIdView = (TextView) dialog.findViewById(ResourceUtil.getId(act, "tv_channel_id"));
        oaIdView = (TextView) dialog.findViewById(ResourceUtil.getId(act, "tv_oa_id"));
        versionView = (TextView) dialog.findViewById(ResourceUtil.getId(act, "tv_version"));
        packageNameView = (TextView) dialog.findViewById(ResourceUtil.getId(activity, "tv_package_name"));
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
        if (userInfo != null) {
            TextView view = accountView;
            String prefix = accountView.getText().toString();
            String account = userInfo.account;
            view.setText(prefix + account);
        } else {
            accountView.setVisibility(View.GONE);
        }
        String st = channelIdView.getText().toString();
        channelIdView.setText(st + Constants.CHANNEL_ID);
        st = oaIdView.getText().toString();
        oaIdView.setText(st + Constants.OAID);
        int visibility;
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
