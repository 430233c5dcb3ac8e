/*
 * Opens the account management screen, showing the stored account id and SDK version, with actions
 * to bind, switch or save the account. showDialog requires stored user info; without it the user
 * is logged out and sent to log in again instead. bindAccount signs a token request and hands the
 * response to BindListCallback, which opens the binding dialog.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

import java.util.HashMap;

import app.awin.net.ApiServiceHolder;
import app.login.AccountManager;
import app.net.ServiceManager;
import app.ui.CustomDialog;

public final class AccountManageDialog {

    public final Activity activity;
    public CustomDialog dialog;

    public static void showAccountManage() {
        // Posting keeps dialog creation on the main thread no matter which thread calls this; each
        // call uses a fresh instance.
        MainLooper.getInstance().post(()-> new AccountManageDialog().showDialog());
    }

    public AccountManageDialog(){
        this.activity = AwInSDK.mActivity;
    }

    public final void showDialog() {
        if (dialog != null) dialog.dismiss();
        LoginResultBean.DataBean dataBean = SPUtils.getUserInfo();
        // With no stored user there is no id to show, so the flow falls back to a fresh login and
        // returns before anything is built.
        if (dataBean == null) {
            AccountManager.logOutAndRelogin();
            return;
        }
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getRealMetrics(metrics);
        // Constants.IS_LANDSCAPE picks between the landscape and portrait layouts.
        String dialogID = Constants.IS_LANDSCAPE ? "aw_dialog_account_manage_landscape" : "aw_dialog_account_manage";
        int dialogAnimationID = ResourceUtil.getStyleId(activity, "NullAnimationDialog");
        CustomDialog.Builder builder = new CustomDialog.Builder(activity, dialogID,AccountManageDialog.class.getName())
                .setWidth(340);
        builder.mAnimStyle = dialogAnimationID;
        dialog = builder
                .setClickListener(ResourceUtil.getId(activity, "iv_back"), this::dismissDialog)
                .setClickListener(ResourceUtil.getId(activity, "tv_bind_account"), AccountManageDialog::bindAccount)
                .setClickListener(ResourceUtil.getId(activity, "tv_switch_account"), view -> SwitchAccountDialog.open())
                .setClickListener(ResourceUtil.getId(activity, "tv_save_progress"), view -> new LoginDialog().showDialog(activity)).create();
        // The window is forced to fill the screen in both directions after create() and before
        // show(), overriding the builder's 340 width. The decor padding is cleared so the content
        // reaches the edges.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams mLayoutParams = window.getAttributes();
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(mLayoutParams);
        dialog.show();
        TextView uid = dialog.findViewById(ResourceUtil.getId(activity, "tv_uid"));
        uid.setText("ID:  " + dataBean.account);
        TextView sdkVersion = dialog.findViewById(ResourceUtil.getId(activity, "tv_sdkversion"));
        sdkVersion.setText("SDK Version:  2.0.9.1");
    }

    /**
     * Static so it can serve as a click-listener method reference; the View argument is not read.
     */
    public static void bindAccount(View view) {
        BindListCallback callback = new BindListCallback();
        HashMap<String, Object> map = HttpUtil.getBaseParamsMap();
        map.put("token", SPUtils.getToken());
        // The signature is the MD5 of the key-sorted parameters, as rendered by
        // HttpUtil.getParamStr, followed by APP_KEY. It is computed before "sign" is put into the
        // map, so the sign field is not part of what is signed.
        String sign = MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(map)) + Constants.APP_KEY);
        map.put("sign", sign);
        ApiServiceHolder.getUserApi().accountBindInfo(map)
                .compose(ServiceManager.resultTransformer())
                .compose(ServiceManager.schedulerTransformer())
                .subscribe(callback);
    }

    private void dismissDialog(View view) {
        if (dialog != null) dialog.dismiss();
    }
}
