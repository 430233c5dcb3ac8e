/*
 * Asks the user to confirm an account switch and, on confirm, logs in with the given login id
 * through the chosen channel. open posts a new instance to the main looper with the channel type,
 * login id and verification code, and show wires cancel, confirm and the debug-tap targets.
 * Confirm starts a channel login for Facebook (1), Google (2) or VK (4) handled by LoginCallback,
 * or posts an email login task for channel 3, then dismisses the dialog. Cancel on the email
 * channel reopens the auth dialog, while other channels just close.
 */
package app.account;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;

import java.util.HashMap;

import app.dialogs.AuthDialogManager;
import app.awin.net.ApiServiceHolder;
import app.login.EventTracker;
import app.login.EmailLoginWithReloadTask;
import app.login.LoginCallback;
import app.login.LoginUtils;
import app.net.ServiceManager;
import app.ui.CustomDialog;

/**
 * 切换账号弹窗
 */
public final class SwitchFireAccountDialog {

    public final Activity activity;

    public SwitchFireAccountDialog() {
        this.activity = AwInSDK.mActivity;
    }

    public CustomDialog dialog;

    /**
     * Per instance, so each opened dialog starts counting from zero.
     */
    public int clickCount = 0; // 点击计数
    public long lastClickTime = 0; // 本轮首次点击时间

    /**
     * This is posted to the main looper. verifyCode is used only by the email channel (3).
     */
    public static void open(final int channelType, String loginId, String verifyCode) {
        MainLooper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                new SwitchFireAccountDialog().show(channelType, loginId, verifyCode);
            }
        });
    }


    public void show(final int channelType, String loginId, String verifyCode) {
        if (dialog != null) {
            dialog.dismiss();
        }
        EventTracker.saveLocaleEvent("app_switch_account");

        dialog = new CustomDialog.Builder(activity, "aw_dialog_switch_fire_account_tip", SwitchFireAccountDialog.class.getName())
                .setWidth(320)
                .setClickListener(ResourceUtil.getId(activity, "tv_cancel"), view -> onCancel(channelType, view))
                .setClickListener(ResourceUtil.getId(activity, "tv_confirm"), view -> onConfirm(channelType, loginId, verifyCode, true, view))
                .setClickListener(ResourceUtil.getId(activity, "switch_iv_logo"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        countDebugTap();
                    }
                })
                .setClickListener(ResourceUtil.getId(activity, "switch_tv_log"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        countDebugTap();
                    }
                })
                .create();
        dialog.show();
    }

    // 处理点击计数和时间控制
    public void countDebugTap() {
        long currentTime = System.currentTimeMillis();

        // 3秒内继续计数，否则从本次点击重新开始
        if (lastClickTime != 0 && (currentTime - lastClickTime) <= 3000) {
            clickCount++;
        } else {
            lastClickTime = currentTime;
            clickCount = 1;
        }

        // 连续点击5次
        if (clickCount == 5) {
            // Five taps within 3000 ms of the round's first tap toggle debug logging; a fifth tap
            // at 3.1 s would instead start a new round.
            LogTool.isDebug = !LogTool.isDebug;
            Log.d(LogTool.TAG_PUBLIC, LogTool.isDebug ? "打开日志" : "关闭日志");
            clickCount = 0;
            lastClickTime = 0;
        }
    }

    private void onCancel(final int channelType, View v) {
        EventTracker.saveLocaleEvent("app_switch_account_cancel");
        // Only the email channel returns the user to the auth dialog; cancelling the others just
        // closes this one.
        if (channelType == 3) {
            AuthDialogManager.open();
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void onConfirm(int channelType, String loginId, String verifyCode, boolean reload, View v) {
        EventTracker.saveLocaleEvent("app_switch_account_yes");

        switch (channelType) {
            case 1: {
                // The progress dialog is shown here but never closed by this class; closing it is
                // left to the login path.
                ProgressDialogUtil.getInstance().show();
                // Social channels share one path: build auth params from loginId and the channel's
                // type string, call channelLogin, and let LoginCallback handle the result.
                HashMap<String, Object> params = LoginUtils.buildAuthParams(loginId, "", "LOGIN_FACEBOOK");
                ApiServiceHolder.getUserApi().channelLogin(params).compose(ServiceManager.resultTransformer()).compose(ServiceManager.schedulerTransformer()).subscribe(new LoginCallback());
            }
            break;
            case 2: {
                ProgressDialogUtil.getInstance().show();
                HashMap<String, Object> params = LoginUtils.buildAuthParams(loginId, "", "LOGIN_GOOGLE");
                ApiServiceHolder.getUserApi().channelLogin(params).compose(ServiceManager.resultTransformer()).compose(ServiceManager.schedulerTransformer()).subscribe(new LoginCallback());
            }
            break;
            case 3: {
                ProgressDialogUtil.getInstance().show();
                // Email login runs as a task posted to the main looper, carrying the verification
                // code and the reload flag.
                MainLooper.getInstance().post(new EmailLoginWithReloadTask(loginId, verifyCode, reload));
            }
            break;
            case 4: {
                ProgressDialogUtil.getInstance().show();
                HashMap<String, Object> params = LoginUtils.buildAuthParams(loginId, "", "LOGIN_VK");
                ApiServiceHolder.getUserApi().channelLogin(params).compose(ServiceManager.resultTransformer()).compose(ServiceManager.schedulerTransformer()).subscribe(new LoginCallback());
            }
            break;
            // Any other channel, such as 5, starts no login, but the dialog is still dismissed.
            default:
                break;
        }
        // Dismissal happens right after the request or task is dispatched, without waiting for the
        // login result.
        if (dialog != null) {
            dialog.dismiss();
        }

    }
}
