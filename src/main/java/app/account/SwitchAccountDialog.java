/*
 * Asks the user to confirm switching accounts and, on confirm, logs the current session out
 * through SocketSender. open and openWithType post a new instance to the main looper, so each
 * showing has its own dialog and tap counters. Tapping the logo or the log label five times within
 * three seconds toggles LogTool debug logging, separately from the confirm flow.
 */
package app.account;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;

import app.awin.net.SocketSender;
import app.login.EventTracker;
import app.ui.CustomDialog;

/**
 * 切换账号弹窗
 */
public final class SwitchAccountDialog {

    /**
     * Taken from AwInSDK.mActivity when the instance is built, not when show runs.
     */
    public final Activity activity;

    public SwitchAccountDialog() {
        this.activity = AwInSDK.mActivity;
    }

    public CustomDialog dialog;

    public int clickCount = 0; // 点击计数
    public long lastClickTime = 0; // 本轮首次点击时间


    public static void open() {
        MainLooper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Channel 0 means no channel was given; onConfirm treats it as 1.
                new SwitchAccountDialog().show(0);
            }
        });
    }

    public static void openWithType(final int channelType) {
        MainLooper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                new SwitchAccountDialog().show(channelType);
            }
        });
    }

    public void show(final int channelType) {
        // Matters only if show is called twice on the same instance, since open always starts from
        // a new one.
        if (dialog != null) {
            dialog.dismiss();
        }
        EventTracker.saveLocaleEvent("app_switch_account");

        dialog = new CustomDialog.Builder(activity, "aw_dialog_switch_account_tip", SwitchAccountDialog.class.getName())
                .setWidth(320)
                .setClickListener(ResourceUtil.getId(activity, "tv_cancel"), view -> onCancel(view))
                .setClickListener(ResourceUtil.getId(activity, "tv_confirm"), view -> onConfirm(channelType, view))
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
            // Example: taps at 0, 1.0, 1.8, 2.5 and 2.9 seconds all fall within 3000 ms of the
            // first tap, so the fifth flips the flag. A tap at 3.2 s would instead have restarted
            // the count at 1. Both counters reset after the flip.
            LogTool.isDebug = !LogTool.isDebug;
            Log.d(LogTool.TAG_PUBLIC, LogTool.isDebug ? "打开日志" : "关闭日志");
            clickCount = 0;
            lastClickTime = 0;
        }
    }

    private void onCancel(View v) {
        EventTracker.saveLocaleEvent("app_switch_account_cancel");
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void onConfirm(final int channelType, View v) {
        EventTracker.saveLocaleEvent("app_switch_account_yes");
        // A zero channel type logs out as channel 1.
        if (channelType != 0) {
            SocketSender.logout(channelType);
        } else {
            SocketSender.logout(1);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
