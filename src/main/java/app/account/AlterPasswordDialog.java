/*
 * Lets the logged-in user change the password from a dialog with old, new and repeat fields, each
 * with an eye icon that toggles masking. showDialog builds the dialog, looks up the inputs and
 * icons, and masks all three fields. submitAlter validates the input, hashes each password with
 * MD5 and sends them with the token to alterPW. AlterPwCallback closes the dialog on success.
 */
package app.account;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;

import java.util.HashMap;

import app.awin.net.ApiServiceHolder;
import app.net.ServiceManager;
import app.ui.CustomDialog;

public final class AlterPasswordDialog {

    public EditText oldPwdInput;
    public EditText newPwdInput;
    public EditText againPwdInput;
    public ImageView oldShowIcon;
    public ImageView newShowIcon;
    public ImageView againShowIcon;
    public final Activity activity;
    /**
     * These start false, matching the masking showDialog applies to every field; each eye tap
     * flips one flag and reapplies it.
     */
    public boolean oldVisible;
    public boolean newVisible;
    public boolean againVisible;
    /**
     * Framework singletons, swapped onto a field to show or mask its text.
     */
    public final HideReturnsTransformationMethod showTransform;
    public final PasswordTransformationMethod hideTransform;
    public CustomDialog dialog;

    private void submitAlter(View view) {
        String oldPwd = oldPwdInput.getText().toString();
        String newPwd = newPwdInput.getText().toString();
        String againPwd = againPwdInput.getText().toString();
        // Each field must pass Kits.checkPW in the order old, new, repeat; the first failure ends
        // the submit without a request.
        if (!Kits.checkPW(oldPwd)) return;
        if (!Kits.checkPW(newPwd)) return;
        if (!Kits.checkPW(againPwd)) return;
        // The new password is compared with the repeat only after all three pass, e.g. "abc123"
        // against "abc124" shows the mismatch toast and sends nothing.
        if (!newPwd.equals(againPwd)) {
            ToastUtil.toast(ResourceUtil.getString("aw_pw_disagree_hint"));
            return;
        }
        AlterPwCallback callback = new AlterPwCallback(this);
        HashMap<String, Object> params = HttpUtil.getBaseParamsMap();
        // All three values are sent as MD5 hashes, the repeat included, so new_pwd and re_pwd
        // carry the same hash.
        params.put("old_pwd", MD5Util.md5Encode(oldPwd));
        params.put("new_pwd", MD5Util.md5Encode(newPwd));
        params.put("re_pwd", MD5Util.md5Encode(againPwd));
        params.put("token", SPUtils.getToken());
        ProgressDialogUtil.getInstance().show();
        ApiServiceHolder.getUserApi().alterPW(params).compose(ServiceManager.resultTransformer()).compose(ServiceManager.schedulerTransformer()).subscribe(callback);
    }

    /**
     * Either argument may be null and is then skipped, so the icon and the field are updated
     * independently.
     */
    public final void setPasswordVisible(EditText et, boolean visible, ImageView iv) {
        if (et != null) {
            TransformationMethod method;
            if (visible) {
                method = showTransform;
            } else {
                method = hideTransform;
            }

            et.setTransformationMethod(method);
            // Puts the caret back at the end of the text once the transformation is swapped.
            et.setSelection(et.getText().length());
        }

        if (iv != null) {
            String iconName;
            if (visible) {
                iconName = "aw_icon_pw_show";
            } else {
                iconName = "aw_icon_pw_hint";
            }

            iv.setImageResource(ResourceUtil.getDrawableId(activity, iconName));
        }

    }

    private void dismissDialog(View view) {
        if (dialog != null) dialog.dismiss();
    }

    public AlterPasswordDialog() {
        showTransform = HideReturnsTransformationMethod.getInstance();
        hideTransform = PasswordTransformationMethod.getInstance();
        // The activity is fixed at construction and used for the dialog and every resource lookup.
        activity = AwInSDK.mActivity;
    }

    public final void showDialog() {
        if (dialog != null) dialog.dismiss();
        dialog = new CustomDialog.Builder(activity, "aw_dialog_alter_pw",AlterPasswordDialog.class.getName()).setWidth(320).setClickListener(ResourceUtil.getId(activity, "iv_close"), this::dismissDialog).setClickListener(ResourceUtil.getId(activity, "iv_old_show"), view -> {
            oldVisible = !oldVisible;
            setPasswordVisible(oldPwdInput, oldVisible, oldShowIcon);
        }).setClickListener(ResourceUtil.getId(activity, "iv_new_show"), view -> {
            newVisible = !newVisible;
            setPasswordVisible(newPwdInput, newVisible, newShowIcon);
        }).setClickListener(ResourceUtil.getId(activity, "iv_again_show"), view -> {
            againVisible = !againVisible;
            setPasswordVisible(againPwdInput, againVisible, againShowIcon);
        }).setClickListener(ResourceUtil.getId(activity, "tv_forget_pw"), view -> ForgetPasswordDialog.show()).setClickListener(ResourceUtil.getId(activity, "tv_alter"), this::submitAlter).create();
        dialog.show();
        oldShowIcon = dialog.findViewById(ResourceUtil.getId(activity, "iv_old_show"));
        newShowIcon = dialog.findViewById(ResourceUtil.getId(activity, "iv_new_show"));
        againShowIcon = dialog.findViewById(ResourceUtil.getId(activity, "iv_again_show"));
        oldPwdInput = dialog.findViewById(ResourceUtil.getId(activity, "et_old_pw"));
        newPwdInput = dialog.findViewById(ResourceUtil.getId(activity, "et_new_pw"));
        againPwdInput = dialog.findViewById(ResourceUtil.getId(activity, "et_again_pw"));
        // Masking is set explicitly so it matches the false starting flags whatever the layout
        // declares.
        oldPwdInput.setTransformationMethod(this.hideTransform);
        newPwdInput.setTransformationMethod(this.hideTransform);
        againPwdInput.setTransformationMethod(this.hideTransform);
    }

}
