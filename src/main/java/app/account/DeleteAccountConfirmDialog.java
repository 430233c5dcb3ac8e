/*
 * Second step of account deletion: a dialog with a back button and a delete button that sends the
 * log-off request. show replaces any earlier dialog, sizes it for the orientation, blocks BACK and
 * hands the delete button to SendVerifyCodeUtil. A click on that button calls deleteAccount, which
 * signs and sends the request and leaves the outcome to ExchangeDismissCallback.
 */
package app.account;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.SendVerifyCodeUtil;

import java.util.HashMap;

import app.awin.net.ApiServiceHolder;
import app.awin.net.ExchangeDismissCallback;
import app.login.EventTracker;
import app.net.ServiceManager;
import app.ui.CustomDialog;

public final class DeleteAccountConfirmDialog {
    public CustomDialog dialog;

    public void show() {

        Activity mActivity = AwInSDK.mActivity;

        if (dialog != null) {
            dialog.dismiss();
        }

        // 320 in portrait, 340 when Constants.IS_LANDSCAPE is set; the value goes to the builder's
        // setWidth.
        int widthPx = 320;

        if (Constants.IS_LANDSCAPE) {
            widthPx = 340;
        }
        EventTracker.saveLocaleEvent("app_delete_account_2rd");
        dialog = new CustomDialog.Builder(mActivity, "aw_delete_account_confirm_dialog", DeleteAccountConfirmDialog.class.getName())
                .setWidth(widthPx)
                .setClickListener(ResourceUtil.getId(mActivity, "tv_back"), view -> dismissDialog(view))
                .setClickListener(ResourceUtil.getId(mActivity, "tv_delete"), view -> deleteAccount(view))
                .create();
        dialog.show();
        // BACK is swallowed, so the user has to choose back or delete.
        dialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });

        TextView tvDelete = dialog.findViewById(ResourceUtil.getId(mActivity, "tv_delete"));

        SendVerifyCodeUtil sendCodeUtil = new SendVerifyCodeUtil(tvDelete);
        // The delete button's label is driven by the helper, given the label plus an opening
        // bracket as prefix, the plain label as final text, and 31.
        sendCodeUtil.send(ResourceUtil.getString("aw_delete_next") + "(", ResourceUtil.getString("aw_delete_next"), 31);

    }


    private void dismissDialog(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Static and independent of the dialog, so it does not dismiss it. The success event is logged
     * before the request goes out, so it is recorded whatever the server answers.
     */
    public static void deleteAccount(View view) {

        EventTracker.saveLocaleEvent("app_delete_account_2rd_success");
        HashMap<String, Object> params = HttpUtil.getBaseParamsMap();
        params.put("token", SPUtils.getToken());
        // Signed like the other user API calls: an MD5 of the key-sorted parameters plus the app
        // key, computed after token is added.
        params.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(params)) + Constants.APP_KEY));
        ProgressDialogUtil.getInstance().show();
        ApiServiceHolder.getUserApi().accountLogOff(params).compose(ServiceManager.resultTransformer()).compose(ServiceManager.schedulerTransformer()).subscribe(new ExchangeDismissCallback());
    }

}
