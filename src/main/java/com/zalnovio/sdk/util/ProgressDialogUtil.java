/*
 * Both show and close go through runOnMain, so the dialog field is only read and written on the
 * main thread. show builds a non-cancelable dialog with no title that holds a spinner on a
 * transparent window. close takes the field, clears it and then dismisses.
 */
package com.zalnovio.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Window;
import android.widget.ProgressBar;

import com.zalnovio.sdk.AwInSDK;

/**
 * One loading dialog over the SDK's activity. show() while it is showing does nothing; close()
 * may be called any number of times. Both may be called from any thread.
 */
public class ProgressDialogUtil {

    private static final ProgressDialogUtil INSTANCE = new ProgressDialogUtil();
    private Dialog dialog;

    public static ProgressDialogUtil getInstance() {
        return INSTANCE;
    }

    public void show() {
        runOnMain(() -> {
            Activity activity = AwInSDK.mActivity;
            // Showing a dialog over a finishing or destroyed activity fails with a window error,
            // so that case is skipped.
            if (ContextUtil.isDestroy(activity)) return;
            if (dialog != null && dialog.isShowing()) return;
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(new ProgressBar(activity));
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        });
    }

    public void close() {
        runOnMain(() -> {
            Dialog d = dialog;
            // The field is cleared before dismissing, so a failed dismiss cannot keep a stale
            // dialog that would block the next show.
            dialog = null;
            if (d == null || !d.isShowing()) return;
            try {
                d.dismiss();
            } catch (Exception e) {
                LogTool.e(e);
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // Posted work runs in order, so a show and then a close from a background thread also
            // run in that order on the main thread.
            MainLooper.getInstance().post(runnable);
        }
    }
}
