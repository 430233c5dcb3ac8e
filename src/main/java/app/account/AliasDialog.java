/*
 * Lets the user set an account alias. showDialog shows the current shown name and an input field.
 * The submit button validates the alias and sends it with the token to setAlias. AliasCallback
 * receives this instance so it can close the dialog on success.
 */
package app.account;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

import java.util.HashMap;

import app.awin.net.ApiServiceHolder;
import app.net.ServiceManager;
import app.ui.CustomDialog;

public final class AliasDialog {

    /**
     * Set in showDialog after the dialog is shown; submitAlias reads it, so it depends on
     * showDialog having run.
     */
    public EditText aliasInput;
    public CustomDialog dialog;

    private void submitAlias(View view) {
        String alias = aliasInput.getText().toString();
        // An alias rejected by Kits.checkAccountAlias stops here without a request.
        if (!Kits.checkAccountAlias(alias)) return;
        AliasCallback callback = new AliasCallback(this, alias);
        HashMap<String, Object> params = HttpUtil.getBaseParamsMap();
        params.put("alias", alias);
        params.put("token", SPUtils.getToken());
        // The progress dialog opened here is closed by AliasCallback on success.
        ProgressDialogUtil.getInstance().show();
        ApiServiceHolder.getUserApi().setAlias(params).compose(ServiceManager.resultTransformer()).compose(ServiceManager.schedulerTransformer()).subscribe(callback);
    }

    public final void showDialog() {
        Activity activity = AwInSDK.mActivity;
        if (dialog != null) dialog.dismiss();
        dialog = new CustomDialog.Builder(activity, "aw_dialog_set_account_alias",AliasDialog.class.getName()).setWidth(320).setClickListener(ResourceUtil.getId(activity, "iv_close"), this::dismissDialog).setClickListener(ResourceUtil.getId(activity, "tv_alter"), this::submitAlias).create();
        dialog.show();
        TextView tvAccount = dialog.findViewById(ResourceUtil.getId(activity, "tv_account"));
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
        if (userInfo != null) {
            // Shows show_account, the field AliasCallback overwrites, rather than the account
            // field.
            tvAccount.setText(ResourceUtil.getString("aw_current_account") + "：" + userInfo.show_account);
        }
        aliasInput = dialog.findViewById(ResourceUtil.getId(activity, "et_account_alias"));
    }

    private void dismissDialog(View view) {
        if (dialog != null) dialog.dismiss();
    }
}
