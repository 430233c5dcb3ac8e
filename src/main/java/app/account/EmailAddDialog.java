/*
 * Shows a dialog that asks for the verification code sent to the email address in the saved user
 * info, then passes that address and the code to AccountBinder.unbindAccount with type 3. show
 * posts showDialog to MainLooper. showDialog sends the user to log in again if no user info is
 * saved; otherwise it builds the dialog, opens it directly on the code step and requests a code at
 * once. EmailAddSendCallback reads nextSender and sendSender back from this instance, and both are
 * assigned before that first request goes out.
 */
package app.account;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.CustomDialog;
import app.login.AccountBinder;
import app.login.AccountManager;
import app.awin.net.SocketSender;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.ui.view.verifycode.IPhoneCode;
import com.zalnovio.sdk.ui.view.verifycode.PhoneCode;
import com.zalnovio.sdk.util.ClickUtils;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.SendVerifyCodeUtil;
import com.zalnovio.sdk.util.ToastUtil;

public final class EmailAddDialog {

    public CustomDialog dialog;
    /**
     * Read fresh on each showDialog; its email.address is the only account this dialog works with.
     */
    public LoginResultBean.DataBean userData;

    public SendVerifyCodeUtil nextSender;
    public SendVerifyCodeUtil sendSender;
    public PhoneCode codeInput;
    public TextView phoneNumView;
    public TextView sendReceiverText;
    public TextView titleText;
    public ImageView backButton;
    public RelativeLayout secondPanel;
    public LinearLayout firstPanel;

    public static void show(Activity activity) {
        MainLooper.getInstance().post(() -> new EmailAddDialog().showDialog(activity));
    }

    public void showDialog(final Activity activity) {
        if (dialog != null) dialog.dismiss();
        userData = SPUtils.getUserInfo();
        // With no saved user nothing is shown: a toast is raised and AccountManager logs out and
        // asks for a new login.
        if (userData == null) {
            ToastUtil.toast(ResourceUtil.getString("aw_no_login"));
            AccountManager.logOutAndRelogin();
            return;
        }
        int animationStyleId = ResourceUtil.getStyleId(activity, "NullAnimationDialog");
        CustomDialog.Builder builder = new CustomDialog.Builder(activity, "aw_dialog_email_add", EmailAddDialog.class.getName())
                .setWidth(320);
        // Set on the builder after setWidth and before create, so create sees the
        // NullAnimationDialog style id.
        builder.mAnimStyle = animationStyleId;
        dialog = builder
                .setClickListener(ResourceUtil.getId(activity, "iv_back"), this::onBackClick)
                .setClickListener(ResourceUtil.getId(activity, "tv_send"), this::onSendClick)
                .create();
        dialog.show();
        EditText emailInput = dialog.findViewById(ResourceUtil.getId(activity, "et_email"));
        TextView nextText = dialog.findViewById(ResourceUtil.getId(activity, "tv_next"));
        nextSender = new SendVerifyCodeUtil(nextText);
        TextView sendText = dialog.findViewById(ResourceUtil.getId(activity, "tv_send"));
        sendSender = new SendVerifyCodeUtil(sendText);
        phoneNumView = dialog.findViewById(ResourceUtil.getId(activity, "tv_phone_num"));
        titleText = dialog.findViewById(ResourceUtil.getId(activity, "tv_email_bind_title"));
        backButton = dialog.findViewById(ResourceUtil.getId(activity, "iv_back"));
        backButton.setVisibility(View.VISIBLE);
        sendReceiverText = dialog.findViewById(ResourceUtil.getId(activity, "tv_send_receiver"));
        firstPanel = dialog.findViewById(ResourceUtil.getId(activity, "ll_first"));
        secondPanel = dialog.findViewById(ResourceUtil.getId(activity, "rl_second"));

        codeInput = dialog.findViewById(ResourceUtil.getId(activity, "et_code"));

        // Forces the code step: title and first panel hidden, second panel shown, the hint set to
        // the stored address and any typed code cleared. It runs only if iv_back was found.
        if (backButton != null) {
            titleText.setVisibility(View.GONE);
            if (secondPanel != null) {
                secondPanel.setVisibility(View.VISIBLE);
            }
            if (firstPanel != null) {
                firstPanel.setVisibility(View.GONE);
            }
            if (phoneNumView != null) {
                phoneNumView.setVisibility(View.VISIBLE);
                String sendReceiverTo = ResourceUtil.getString("aw_email_send_to");
                String receiverHint = sendReceiverTo + " " + userData.email.address;
                sendReceiverText.setText(receiverHint);
            }
            if (codeInput.editText.getText() != null) {
                codeInput.setText("");
            }
        }
        // A code is requested as soon as the dialog opens, but only if the stored address passes
        // Kits.checkEmail; otherwise nothing is sent, and onSendClick applies the same check.
        if (Kits.checkEmail(userData.email.address)) {
            SocketSender.sendEmailCode(userData.email.address, new EmailAddSendCallback(this));
        }

        // Fires once the code view reports a full code: the stored address is checked again, an
        // invalid code is ignored, and a quick repeat is dropped by ClickUtils.isFastClick before
        // unbindAccount runs.
        codeInput.setOnVCodeCompleteListener(new IPhoneCode.OnVCodeInputListener() {
            @Override
            public void vCodeComplete(String verifyCode) {
                String account = userData.email.address;
                if (!Kits.checkEmail(account)) {
                    return;
                }
                if (Kits.checkVerifyCode(verifyCode)) {
                    if (ClickUtils.isFastClick()) {
                        LogTool.e("登录防爆点击");
                        return;
                    }
                    AccountBinder.unbindAccount(3, account, verifyCode);
                }
            }

            @Override
            public void vCodeIncomplete(String vCode) {

            }
        });
    }

    /**
     * Resend button: requests a fresh code for the stored address, with a new callback bound to
     * this dialog.
     */
    private void onSendClick(View view) {
        String account = userData.email.address;
        if (!Kits.checkEmail(account)) {
            return;
        }
        SocketSender.sendEmailCode(userData.email.address, new EmailAddSendCallback(this));
    }

    /**
     * iv_back closes the dialog outright, because nothing here ever shows the first panel again.
     */
    private void onBackClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
