/*
 * Resets the logged-in user's password with an SMS verification code inside a dialog. The static
 * show posts construction to the main looper, and showDialog reads the saved user info to learn
 * whether a mobile is bound, which changes both the layout and the request parameters. The send
 * and alter buttons each build a signed parameter map, show the shared progress dialog and
 * subscribe VerifyCodeSendCallback or PasswordResetCallback. Those callbacks close the progress
 * dialog and call back into this instance through sendCodeHelper and dismissDialog. The fields
 * hold the views and toggle state that are looked up after the dialog is shown.
 */
package app.account;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.CustomDialog;
import app.awin.net.ApiServiceHolder;
import app.net.ServiceManager;
import app.dialogs.AuthDialogManager;
import app.dialogs.DismissTask;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.SendVerifyCodeUtil;
import com.zalnovio.sdk.util.ToastUtil;

import java.util.HashMap;

/**
 * 忘记密码窗口
 */
public final class ForgetPasswordDialog {

    /**
     * Shared framework singletons that are swapped into the two password fields to reveal or mask
     * their text.
     */
    public final HideReturnsTransformationMethod showPwMethod = HideReturnsTransformationMethod.getInstance();
    public final PasswordTransformationMethod hidePwMethod = PasswordTransformationMethod.getInstance();
    /**
     * True only when the saved is_bind_mobile is 1; in that case the code goes to the bound number
     * and no phone parameter is sent.
     */
    public boolean bindMobile;
    public boolean newPwVisible;
    public boolean againPwVisible;
    public CustomDialog dialog;
    public ImageView newPwEyeIcon;
    public ImageView againPwEyeIcon;
    public EditText newPwEdit;
    public EditText againPwEdit;
    public EditText phoneEdit;
    public EditText verifyEdit;
    public SendVerifyCodeUtil sendCodeHelper;
    public final Activity activity;

    public ForgetPasswordDialog() {
        activity = AwInSDK.mActivity;
    }

    public static void show() {
        MainLooper.getInstance().post(() -> new ForgetPasswordDialog().showDialog());
    }

    public final void showDialog() {
        dismissDialog(false);
        final LoginResultBean.DataBean loginUserData = SPUtils.getUserInfo();
        // Without saved user info or a bind flag there is no way to tell which layout to show, so
        // nothing is displayed.
        if (loginUserData == null || Kits.Empty.check(loginUserData.is_bind_mobile)) {
            return;
        }
        bindMobile = loginUserData.is_bind_mobile == 1;
        //展示弹窗
        dialog = new CustomDialog.Builder(activity, "aw_dialog_forget_pw", ForgetPasswordDialog.class.getName())
                .setWidth(320)
                .setClickListener(ResourceUtil.getId(activity, "iv_back"), v -> dismissDialog(false))
                .setClickListener(ResourceUtil.getId(activity, "iv_new_show"), this::toggleNewPwVisibility)
                .setClickListener(ResourceUtil.getId(activity, "iv_again_show"), this::toggleAgainPwVisibility)
                .setClickListener(ResourceUtil.getId(activity, "tv_send"), this::onSendCodeClicked)
                .setClickListener(ResourceUtil.getId(activity, "tv_alter"), this::onAlterClicked)
                .create();
        dialog.show();
        // Views are looked up after show() and stored in fields that the click handlers and the
        // visibility toggles read.
        newPwEyeIcon = dialog.findViewById(ResourceUtil.getId(activity, "iv_new_show"));
        againPwEyeIcon = dialog.findViewById(ResourceUtil.getId(activity, "iv_again_show"));
        newPwEdit = dialog.findViewById(ResourceUtil.getId(activity, "et_new_pw"));
        againPwEdit = dialog.findViewById(ResourceUtil.getId(activity, "et_again_pw"));
        newPwEdit.setTransformationMethod(hidePwMethod);
        againPwEdit.setTransformationMethod(hidePwMethod);
        phoneEdit = dialog.findViewById(ResourceUtil.getId(activity, "et_phone"));
        verifyEdit = dialog.findViewById(ResourceUtil.getId(activity, "et_verify"));
        TextView tvHint = dialog.findViewById(ResourceUtil.getId(activity, "tv_hint"));
        LinearLayout llMyPhone = dialog.findViewById(ResourceUtil.getId(activity, "ll_my_phone"));
        TextView tvMyPhone = dialog.findViewById(ResourceUtil.getId(activity, "tv_my_phone"));
        // With a bound mobile, the hint and the phone entry are hidden and the saved number is
        // shown instead; otherwise it is the reverse.
        tvHint.setVisibility(bindMobile ? View.GONE : View.VISIBLE);
        llMyPhone.setVisibility(bindMobile ? View.VISIBLE : View.GONE);
        tvMyPhone.setText(loginUserData.mobile);
        phoneEdit.setVisibility(bindMobile ? View.GONE : View.VISIBLE);
        TextView tvSend = dialog.findViewById(ResourceUtil.getId(activity, "tv_send"));
        // Kept for VerifyCodeSendCallback, which calls send() on it once the server accepts the
        // request.
        sendCodeHelper = new SendVerifyCodeUtil(tvSend);
    }

    private void onSendCodeClicked(View v) {
        String phoneNum = phoneEdit.getText().toString();

        VerifyCodeSendCallback callback = new VerifyCodeSendCallback(this);

        // The request carries the base map plus the token and the forgetPwd template, and adds the
        // typed phone only when no mobile is bound; an invalid phone aborts before any request is
        // made.
        HashMap<String, String> paramMap = HttpUtil.getBaseParamsMap();
        paramMap.put("token", SPUtils.getToken());
        paramMap.put("tpl", "forgetPwd");
        if (!bindMobile) {
            if (!Kits.checkPhone(phoneNum)) {
                return;
            }
            paramMap.put("phone", phoneNum);
        }
        // The sign is the MD5 of the parameter string with the app key appended, so it must be
        // added last, after every other parameter.
        paramMap.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(paramMap) + Constants.APP_KEY));
        // The progress dialog opened here is closed by the callback's success handler.
        ProgressDialogUtil.getInstance().show();
        ApiServiceHolder.getUserApi().sendVerifyCodeFindPwd(paramMap)
                .compose(ServiceManager.resultTransformer())
                .compose(ServiceManager.schedulerTransformer())
                .subscribe(callback);
    }

    private void onAlterClicked(View v) {
        String phoneNum = phoneEdit.getText().toString();
        String verify = verifyEdit.getText().toString();
        String newPW = newPwEdit.getText().toString();
        String againPW = againPwEdit.getText().toString();
        // The code and both passwords must each pass their format check before they are compared;
        // a failing check returns without a toast from this method.
        if (!Kits.checkVerifyCode(verify) || !Kits.checkPW(newPW) || !Kits.checkPW(againPW)) {
            return;
        }
        if (!newPW.equals(againPW)) {
            ToastUtil.toast(ResourceUtil.getString("aw_pw_disagree_hint"));
            return;
        }

        PasswordResetCallback callback = new PasswordResetCallback(this);

        HashMap<String, String> paramMap = HttpUtil.getBaseParamsMap();
        paramMap.put("token", SPUtils.getToken());
        // Only the MD5 of the password is sent; againPW equals newPW at this point.
        paramMap.put("new_pwd", MD5Util.md5Encode(againPW));
        // The phone check runs after part of the map is built but before signing, so an invalid
        // number still sends nothing.
        if (!bindMobile) {
            if (!Kits.checkPhone(phoneNum)) {
                return;
            }
            paramMap.put("phone", phoneNum);
        }
        paramMap.put("captcha", verify);
        paramMap.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(paramMap) + Constants.APP_KEY));
        ProgressDialogUtil.getInstance().show();
        ApiServiceHolder.getUserApi().forgetPwd(paramMap)
                .compose(ServiceManager.resultTransformer())
                .compose(ServiceManager.schedulerTransformer())
                .subscribe(callback);
    }

    private void toggleNewPwVisibility(View v) {
        newPwVisible = !newPwVisible;
        if (newPwEdit != null) {
            newPwEdit.setTransformationMethod(newPwVisible ? showPwMethod : hidePwMethod);
            // Keeps the cursor at the end of the text after the transformation is swapped.
            newPwEdit.setSelection(newPwEdit.getText().length());
        }
        if (newPwEyeIcon != null) {
            // The eye icon follows the flag: the show drawable while the text is visible, the
            // other one while it is masked.
            newPwEyeIcon.setImageResource(ResourceUtil.getDrawableId(activity, newPwVisible ? "aw_icon_pw_show" : "aw_icon_pw_hint"));
        }
    }

    private void toggleAgainPwVisibility(View v) {
        againPwVisible = !againPwVisible;
        if (againPwEdit != null) {
            againPwEdit.setTransformationMethod(againPwVisible ? showPwMethod : hidePwMethod);
            againPwEdit.setSelection(againPwEdit.getText().length());
        }
        if (againPwEyeIcon != null) {
            againPwEyeIcon.setImageResource(ResourceUtil.getDrawableId(activity, againPwVisible ? "aw_icon_pw_show" : "aw_icon_pw_hint"));
        }
    }

    /**
     * Passing closeChild as true also closes an open AlterPasswordDialog, by posting a DismissTask
     * with its class name to the main looper; PasswordResetCallback passes true after a successful
     * reset.
     */
    public final void dismissDialog(boolean closeChild) {
        if (closeChild) {
            // 关闭已打开的修改密码弹窗
            String name = AlterPasswordDialog.class.getName();
            synchronized (AuthDialogManager.class) {
                MainLooper.getInstance().post(new DismissTask(name));
            }
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
