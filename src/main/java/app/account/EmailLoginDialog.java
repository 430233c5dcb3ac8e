/*
 * Runs a two-step email login dialog: the address step takes an email and requests a code, the
 * code step takes the code and starts the login. The three static entry points post showInternal
 * to MainLooper and differ only in the parent dialog, the switchable flag and the mode. The parent
 * is dismissed shortly after this dialog appears and can be shown again from iv_back2.
 * EmailLoginSendCallback starts the countdowns and, for the next button only, calls toggleStep,
 * which flips addressStep. A full code then goes one of three ways, chosen by switchable and mode.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.CustomDialog;
import app.login.AccountBinder;
import app.login.EventTracker;
import app.login.EmailLoginTask;
import app.awin.net.SocketSender;
import com.zalnovio.sdk.ui.view.verifycode.IPhoneCode;
import com.zalnovio.sdk.ui.view.verifycode.PhoneCode;
import com.zalnovio.sdk.util.ClickUtils;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SendVerifyCodeUtil;

public final class EmailLoginDialog {

    public CustomDialog dialog;
    public EditText emailInput;
    public PhoneCode codeInput;
    public RelativeLayout inputNumPanel;
    public RelativeLayout inputCodePanel;
    public SendVerifyCodeUtil nextSender;
    public TextView titleView;
    public TextView sendReceiverText;
    public SendVerifyCodeUtil sendSender;
    public TextView phoneNumView;
    public ImageView backButton;
    public ImageView secondBackButton;

    /**
     * tapCount and lastClickTime are used only by toggleDebugLog.
     */
    public int tapCount = 0;
    public long lastClickTime = 0;

    /**
     * True on the address step; it starts true, so on open iv_back is hidden and iv_back2 shown.
     */
    public boolean addressStep = true;

    public static void show(Activity activity, CustomDialog dialog) {
        MainLooper.getInstance().post(
                () -> new EmailLoginDialog().showInternal(activity, dialog, false, 0));
    }

    public static void showSwitchable(Activity activity, CustomDialog dialog, boolean switchable) {
        MainLooper.getInstance().post(
                () -> new EmailLoginDialog().showInternal(activity, dialog, switchable, 0));
    }

    /**
     * The only entry point that passes mode 1, and it has no parent dialog to dismiss or return
     * to.
     */
    public static void showWithoutParent(Activity activity) {
        MainLooper.getInstance().post(
                () -> new EmailLoginDialog().showInternal(activity, null, false, 1));
    }

    public void showInternal(Activity activity,
                             final Dialog oldDialog, final boolean switchable, final int mode) {
        if (dialog != null) dialog.dismiss();
        int animationStyleId = ResourceUtil.getStyleId(activity, "NullAnimationDialog");
        CustomDialog.Builder builder = new CustomDialog.Builder(activity, "aw_email_login", EmailLoginDialog.class.getName())
                .setWidth(320);
        builder.mAnimStyle = animationStyleId;
        dialog = builder
                .setClickListener(ResourceUtil.getId(activity, "iv_back"), this::onToggleClick)
                .setClickListener(ResourceUtil.getId(activity, "iv_back2"),
                        v -> {
                    // iv_back2 leaves email login: the parent is shown first and this dialog is
                    // dismissed after a delay of 100, so the parent is back before this one goes.
                    if (oldDialog != null) {
                        oldDialog.show();
                    }
                    MainLooper.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }, 100);
                })
                .setClickListener(ResourceUtil.getId(activity, "tv_login"), this::onLoginClick)
                .setClickListener(ResourceUtil.getId(activity, "tv_next"),
                        v -> onNextClick(oldDialog, v))
                .setClickListener(ResourceUtil.getId(activity, "tv_send"),
                        v -> onSendClick(oldDialog, v))
                .setClickListener(ResourceUtil.getId(activity, "tv_log"), v -> toggleDebugLog())
                .setClickListener(ResourceUtil.getId(activity, "iv_logo"), v -> toggleDebugLog())
                .create();
        dialog.show();
        // The parent is dismissed with a delay of 50 after this dialog is shown; DismissDialogTask
        // does nothing when oldDialog is null, as it is from showWithoutParent.
        MainLooper.getInstance().postDelayed(new DismissDialogTask(oldDialog), 50);
        emailInput = dialog.findViewById(ResourceUtil.getId(activity, "et_phone"));
        codeInput = dialog.findViewById(ResourceUtil.getId(activity, "et_code"));
        TextView nextText = dialog.findViewById(ResourceUtil.getId(activity, "tv_next"));
        nextSender = new SendVerifyCodeUtil(nextText);
        inputNumPanel = dialog.findViewById(ResourceUtil.getId(activity, "rl_input_num"));
        inputCodePanel = dialog.findViewById(ResourceUtil.getId(activity, "rl_input_code"));
        // The panels always open on the address input, which matches addressStep's initial true.
        inputNumPanel.setVisibility(View.VISIBLE);
        inputCodePanel.setVisibility(View.GONE);
        titleView = dialog.findViewById(ResourceUtil.getId(activity, "tv_login_title"));
        TextView sendText = dialog.findViewById(ResourceUtil.getId(activity, "tv_send"));
        sendSender = new SendVerifyCodeUtil(sendText);
        phoneNumView = dialog.findViewById(ResourceUtil.getId(activity, "tv_phone_num"));
        backButton = dialog.findViewById(ResourceUtil.getId(activity, "iv_back"));
        secondBackButton = dialog.findViewById(ResourceUtil.getId(activity, "iv_back2"));
        backButton.setVisibility(addressStep ? View.GONE : View.VISIBLE);
        secondBackButton.setVisibility(addressStep ? View.VISIBLE : View.GONE);
        sendReceiverText = dialog.findViewById(ResourceUtil.getId(activity, "tv_send_receiver"));
        // Completion path: an invalid address returns silently, an invalid code does nothing, and
        // ClickUtils.isFastClick drops a quick repeat after logging it.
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
                    // switchable wins over mode: it only saves the address and code through
                    // AccountBinder. Otherwise mode 1 goes through LoginEmailTask, and mode 0
                    // records the app_login_email event, shows the progress dialog and posts
                    // EmailLoginTask.
                    if (switchable) {
                        AccountBinder.saveAccountProgress(account, verifyCode,
                                "LOGIN_EMAIL");
                    } else {
                        // Mode 1 hands the code to the account switch dialog after a short delay
                        if (mode == 1) {
                            MainLooper.runOnUiThread(new LoginEmailTask(account, verifyCode),
                                    500L);
                        } else {
                            EventTracker.saveDeviceEvent("app_login_email");
                            ProgressDialogUtil.getInstance().show();
                            MainLooper.getInstance().post(new EmailLoginTask(account, verifyCode));
                        }
                    }
                }
            }

            @Override
            public void vCodeIncomplete(String vCode) {

            }
        });
        // Consumes the back key so it can't close the dialog; other keys return false and pass
        // through.
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            return keyCode == KeyEvent.KEYCODE_BACK; //拦截返回键不关闭弹窗
        });
    }

    /**
     * Resend: the callback gets switchStep false, so the user stays on the code step.
     */
    private void onSendClick(Dialog oldDialog, View view) {
        String email = emailInput.getText().toString();
        if (!Kits.checkEmail(email)) {
            return;
        }
        SocketSender.sendEmailCode(email, new EmailLoginSendCallback(this, false, oldDialog));
    }

    /**
     * Next: switchStep true makes the callback move to the code step once the request succeeds; an
     * invalid address sends nothing and stays on the address step.
     */
    private void onNextClick(Dialog oldDialog, View view) {
        String email = emailInput.getText().toString();
        if (!Kits.checkEmail(email)) {
            return;
        }
        SocketSender.sendEmailCode(email, new EmailLoginSendCallback(this, true, oldDialog));
    }

    private void onToggleClick(View view) {
        toggleStep();
    }

    private void onLoginClick(View view) {
    }

    /**
     * Flips addressStep and swaps the two back arrows, the title, the two input panels and the
     * phone-number view. Going to the code step, the hint becomes the aw_email_send_to text, a
     * space and the typed address.
     */
    public void toggleStep() {
        addressStep = !addressStep;
        // A null backButton means the views have not been looked up yet. addressStep still flips.
        if (backButton == null) return;
        backButton.setVisibility(addressStep ? View.GONE : View.VISIBLE);
        secondBackButton.setVisibility(addressStep ? View.VISIBLE : View.GONE);
        titleView.setVisibility(addressStep ? View.VISIBLE : View.GONE);
        if (inputCodePanel != null) {
            inputCodePanel.setVisibility(addressStep ? View.GONE : View.VISIBLE);
        }
        if (inputNumPanel != null) {
            inputNumPanel.setVisibility(addressStep ? View.VISIBLE : View.GONE);
        }
        if (phoneNumView != null) {
            phoneNumView.setVisibility(addressStep ? View.GONE : View.VISIBLE);
            String sendReceiverTo = ResourceUtil.getString("aw_email_send_to");
            String receiverHint = sendReceiverTo + " " + emailInput.getText().toString();
            sendReceiverText.setText(receiverHint);
        }
        // Installs the same back-blocking key listener again on each toggle, so the back key stays
        // consumed on both steps.
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            return keyCode == KeyEvent.KEYCODE_BACK; //拦截返回键不关闭弹窗
        });
    }

    // Five taps within three seconds toggle debug logging
    public void toggleDebugLog() {
        long currentTimeMillis = System.currentTimeMillis();
        // The three-second window runs from the first tap, because lastClickTime is only set when
        // a count starts. Taps at 0, 1000, 2000, 2500 and 2900 reach 5 and toggle; taps at 0,
        // 1000, 2000, 3000 and 3500 restart the count at 3500, since 3500 - 0 > 3000.
        if (lastClickTime == 0 || currentTimeMillis - lastClickTime > 3000) {
            lastClickTime = currentTimeMillis;
            tapCount = 1;
        } else {
            tapCount++;
        }
        if (tapCount == 5) {
            LogTool.isDebug = !LogTool.isDebug;
            Log.d(LogTool.TAG_PUBLIC, LogTool.isDebug ? "打开日志" : "关闭日志");
            // Both are reset after a toggle, so the next tap starts a fresh count at 1.
            tapCount = 0;
            lastClickTime = 0;
        }
    }

}
