/*
 * Runs a two-step dialog that binds a typed email address to the current session: the first step
 * takes the address, the second the verification code. The next and send buttons both request a
 * code through SocketSender with an EmailBindSendCallback, which starts the countdowns and calls
 * toggleStep to leave the address step. A full, valid code then goes to
 * AccountBinder.bindWithSession with LOGIN_EMAIL. stepFirst is the shared step flag, and
 * toggleStep is where it flips and the panels swap.
 */
package app.account;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.CustomDialog;
import app.login.AccountBinder;
import app.awin.net.SocketSender;
import com.zalnovio.sdk.ui.view.verifycode.IPhoneCode;
import com.zalnovio.sdk.ui.view.verifycode.PhoneCode;
import com.zalnovio.sdk.util.ClickUtils;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SendVerifyCodeUtil;

public final class EmailBindDialog {

    public CustomDialog dialog;

    public EditText emailInput;
    public SendVerifyCodeUtil nextSender;
    public SendVerifyCodeUtil sendSender;
    public PhoneCode codeInput;
    public TextView phoneNumView;
    public TextView sendReceiverText;
    public TextView titleText;
    public ImageView backButton;
    public RelativeLayout secondPanel;
    public RelativeLayout firstPanel;

    /**
     * True while the address step shows; it starts true, so iv_back is hidden when the dialog
     * opens.
     */
    public boolean stepFirst = true;

    public static void show(Activity activity) {
        MainLooper.getInstance().post(() -> new EmailBindDialog().showDialog(activity));
    }

    public void showDialog(final Activity activity) {
        if (dialog != null) dialog.dismiss();
        int animationStyleId = ResourceUtil.getStyleId(activity, "NullAnimationDialog");
        CustomDialog.Builder builder = new CustomDialog.Builder(activity, "aw_dialog_email_bind", EmailBindDialog.class.getName())
                .setWidth(320);
        builder.mAnimStyle = animationStyleId;
        dialog = builder
                .setClickListener(ResourceUtil.getId(activity, "iv_back"), this::onToggleClick)
                .setClickListener(ResourceUtil.getId(activity, "tv_next"), this::onNextClick)
                .setClickListener(ResourceUtil.getId(activity, "tv_send"), this::onSendClick)
                .setClickListener(ResourceUtil.getId(activity, "iv_back_first"), this::onCloseClick)
                .create();
        dialog.show();
        emailInput = dialog.findViewById(ResourceUtil.getId(activity, "et_email"));
        TextView nextText = dialog.findViewById(ResourceUtil.getId(activity, "tv_next"));
        nextSender = new SendVerifyCodeUtil(nextText);
        TextView sendText = dialog.findViewById(ResourceUtil.getId(activity, "tv_send"));
        sendSender = new SendVerifyCodeUtil(sendText);
        phoneNumView = dialog.findViewById(ResourceUtil.getId(activity, "tv_phone_num"));
        titleText = dialog.findViewById(ResourceUtil.getId(activity, "tv_email_bind_title"));
        backButton = dialog.findViewById(ResourceUtil.getId(activity, "iv_back"));
        // Uses stepFirst before any toggle has run, so on open this always hides iv_back;
        // iv_back_first is the close control on the first step.
        backButton.setVisibility(stepFirst ? View.GONE : View.VISIBLE);
        sendReceiverText = dialog.findViewById(ResourceUtil.getId(activity, "tv_send_receiver"));
        firstPanel = dialog.findViewById(ResourceUtil.getId(activity, "rl_first"));
        secondPanel = dialog.findViewById(ResourceUtil.getId(activity, "rl_second"));

        codeInput = dialog.findViewById(ResourceUtil.getId(activity, "et_code"));
        // The address is read from emailInput at completion time, so editing the field after the
        // code was sent changes which account gets bound.
        codeInput.setOnVCodeCompleteListener(new IPhoneCode.OnVCodeInputListener() {
            @Override
            public void vCodeComplete(String verifyCode) {
                String account = emailInput.getText().toString();
                if (!Kits.checkEmail(account)) {
                    return;
                }
                if (Kits.checkVerifyCode(verifyCode)) {
                    if (ClickUtils.isFastClick()) {
                        LogTool.e("登录防爆点击");
                        return;
                    }
                    // A quick repeat is dropped by ClickUtils.isFastClick before this, so one
                    // completed code triggers a single bind even if the listener fires twice in a
                    // row.
                    AccountBinder.bindWithSession(account, verifyCode,
                            "LOGIN_EMAIL");
                }
            }

            @Override
            public void vCodeIncomplete(String vCode) {

            }
        });
    }

    private void onCloseClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Same request as onNextClick; whether the step changes is decided in the callback from
     * stepFirst, not by which button was pressed.
     */
    private void onSendClick(View view) {
        String email = emailInput.getText().toString();
        if (!Kits.checkEmail(email)) {
            return;
        }
        SocketSender.sendEmailCode(email, new EmailBindSendCallback(this));
    }

    /**
     * An address that fails Kits.checkEmail sends nothing and leaves the dialog on the address
     * step.
     */
    private void onNextClick(View view) {
        String email = emailInput.getText().toString();
        if (!Kits.checkEmail(email)) {
            return;
        }
        SocketSender.sendEmailCode(email, new EmailBindSendCallback(this));
    }

    /**
     * iv_back's handler moves between steps through the same toggle the callback uses.
     */
    private void onToggleClick(View view) {
        toggleStep();
    }

    /**
     * Flips stepFirst and shows the matching views. From the address step (true) it becomes false:
     * title and first panel hidden, second panel and phone-number view shown, the hint set to the
     * aw_email_send_to text, a space and the typed address, and the code view cleared.
     */
    public void toggleStep() {
        stepFirst = !stepFirst;
        // stepFirst has already flipped, so if this runs before showDialog has looked up the
        // views, the flag and the panels can disagree.
        if (backButton == null) return;
        titleText.setVisibility(stepFirst ? View.VISIBLE : View.GONE);
        if (secondPanel != null) {
            secondPanel.setVisibility(stepFirst ? View.GONE : View.VISIBLE);
        }
        if (firstPanel != null) {
            firstPanel.setVisibility(stepFirst ? View.VISIBLE : View.GONE);
        }
        if (phoneNumView != null) {
            phoneNumView.setVisibility(stepFirst ? View.GONE : View.VISIBLE);
            String sendReceiverTo = ResourceUtil.getString("aw_email_send_to");
            String receiverHint = sendReceiverTo + " " + emailInput.getText().toString();
            sendReceiverText.setText(receiverHint);
        }
        if (codeInput.editText.getText() != null) {
            codeInput.setText("");
        }
    }
}
