/*
 * Confirms a request to unbind one linked sign-in method and, on confirm, starts that provider's
 * flow with mode 2. show posts to the main looper with a type code, and the OK handler checks the
 * bind flag for that type in the saved user info before anything starts. Each path saves a
 * tracking event, and every exit from the OK handler except the missing-login one dismisses the
 * dialog.
 */
package app.account;

import android.app.Activity;

import app.billing.GameCenterLogin;
import app.billing.GoogleLogin;
import app.login.AccountManager;
import app.login.EventTracker;
import app.ui.CustomDialog;
import app.vklogin.VkLoginHelper;
import facebook.FacebookLogin;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;

public final class UnbindAccountDialog {

    /**
     * Null until showUnbindDialog builds it; dismissDialog tolerates null.
     */
    public CustomDialog dialog;

    /**
     * 1: FB  2: GO  3: Email  4: VK  5: GP
     *
     * @param types    1：facebook, 2：google, 3：email , 4：vk , 5：google play
     */
    public static void show(final Activity activity, final int types) {
        MainLooper.getInstance().post(() -> new UnbindAccountDialog().showUnbindDialog(activity, types));
    }

    public final void showUnbindDialog(final Activity activity, int unbindType) {
        dismissDialog();
        EventTracker.saveLocaleEvent("app_unbind_account_tip_show");
        int unbindDialogStyle = ResourceUtil.getStyleId(activity, "NullAnimationDialog");
        CustomDialog.Builder builder = new CustomDialog.Builder(activity, "aw_dialog_unbind_tip", UnbindAccountDialog.class.getName())
                .setWidth(320);
        // The animation style is set directly on the builder, so it must be assigned before
        // create().
        builder.mAnimStyle = unbindDialogStyle;
        dialog = builder
                .setClickListener(ResourceUtil.getId(activity, "tv_cancel"), v -> {
                    // Cancel only records an event and closes the dialog; no caller is notified.
                    EventTracker.saveLocaleEvent("app_unbind_account_cancel");
                    dismissDialog();
                })
                .setClickListener(ResourceUtil.getId(activity, "tv_ok"), v -> {
                    // User info is read at tap time, not when the dialog opens.
                    LoginResultBean.DataBean loginUserData = SPUtils.getUserInfo();
                    // Without saved user info the user is logged out and asked to log in again,
                    // and the dialog is not dismissed here.
                    if (loginUserData == null) {
                        ToastUtil.toast(ResourceUtil.getString("aw_no_login"));
                        AccountManager.logOutAndRelogin();
                        return;
                    }
                    EventTracker.saveLocaleEvent("app_unbind_account_yes");
                    switch (unbindType) {
                        case 5:
                            // A flag of 0 means not bound, so the error toast is shown and nothing
                            // starts; any other value is treated as bound.
                            if (loginUserData.is_bind_google_play == 0) {
                                ToastUtil.toast(ResourceUtil.getString("aw_unbind_error_tip"));
                                dismissDialog();
                                return;
                            }
                            EventTracker.saveLocaleEvent("app_unbind_account_google_play");
                            // Passes mode 2, where LoginItemClickListener passes 0 to the same
                            // helper.
                            GameCenterLogin.startLogin(2);
                            break;
                        case 4:
                            if (loginUserData.is_bind_vk == 0) {
                                ToastUtil.toast(ResourceUtil.getString("aw_unbind_error_tip"));
                                dismissDialog();
                                return;
                            }
                            EventTracker.saveLocaleEvent("app_unbind_account_vk");
                            // This branch and the ones below take the SDK's shared activity rather
                            // than the activity passed to show.
                            VkLoginHelper.login(AwInSDK.mActivity, 2);
                            break;
                        case 3:
                            if (loginUserData.is_bind_email == 0) {
                                ToastUtil.toast(ResourceUtil.getString("aw_unbind_error_tip"));
                                dismissDialog();
                                return;
                            }
                            EventTracker.saveLocaleEvent("app_unbind_account_email");
                            // The email case opens EmailAddDialog instead of a provider login.
                            EmailAddDialog.show(AwInSDK.mActivity);
                            break;
                        case 2:
                            if (loginUserData.is_bind_google == 0) {
                                ToastUtil.toast(ResourceUtil.getString("aw_unbind_error_tip"));
                                dismissDialog();
                                return;
                            }
                            EventTracker.saveLocaleEvent("app_unbind_account_google");
                            GoogleLogin.startLogin(AwInSDK.mActivity, 2);
                            break;
                        case 1:
                            if (loginUserData.is_bind_facebook == 0) {
                                ToastUtil.toast(ResourceUtil.getString("aw_unbind_error_tip"));
                                dismissDialog();
                                return;
                            }
                            EventTracker.saveLocaleEvent("app_unbind_account_facebook");
                            FacebookLogin.loginFacebook(AwInSDK.mActivity, 2);
                            break;
                    }
                    // Reached after a flow has started, or for a type outside 1 to 5, which only
                    // saves the yes event.
                    dismissDialog();
                })
                .create();

        dialog.show();
    }

    public final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
