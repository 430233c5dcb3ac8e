package app.dialogs;

import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.util.LogTool;

import java.util.concurrent.CopyOnWriteArrayList;

import app.account.EmailLoginDialog;
import app.account.LoginDialog;
import app.ui.CustomDialog;

/**
 * Registry of the SDK dialogs on screen. CustomDialog reports each show and dismissal here, so the
 * open dialogs can be found by tag, have their bars hidden, and be closed together.
 */
public final class AuthDialogManager {

    public static final CopyOnWriteArrayList<CustomDialog> dialogs = new CopyOnWriteArrayList<>();

    public static synchronized void onDialogShown(CustomDialog dialog, String tag) {
        dialog.shown = true;
        if (!dialogs.contains(dialog)) {
            dialogs.add(dialog);
        }
        LogTool.v("aw_dialog", "show " + tag + ", open: " + dialogs.size());
    }

    /**
     * Drops the dialogs of this tag that are no longer on screen; another one of the same tag that
     * is already showing stays.
     */
    public static synchronized void onDialogDismissed(String tag) {
        for (CustomDialog dialog : dialogs) {
            if (tag != null && tag.equals(dialog.tag) && !dialog.isShowing()) {
                dialog.shown = false;
                dialogs.remove(dialog);
            }
        }
        LogTool.v("aw_dialog", "dismiss " + tag + ", open: " + dialogs.size());
    }

    /**
     * Dismisses the open dialogs of this tag.
     */
    public static void dismiss(String tag) {
        for (CustomDialog dialog : dialogs) {
            if (tag != null && tag.equals(dialog.tag)) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Shows again the registered dialogs that are not on screen.
     */
    public static void open() {
        for (CustomDialog dialog : dialogs) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * After a login: the float ball, the way into the account web dialog, is shown (it checks the
     * login and its own flags).
     */
    public static void show() {
        FloatBallHelper.get().showFloatBall();
    }

    /**
     * Closes every open SDK dialog.
     */
    public static void close() {
        for (CustomDialog dialog : dialogs) {
            dialog.dismiss();
        }
    }

    public static void dismiss() {
        close();
    }

    /**
     * Reloads the account web dialog so it shows the changed account.
     */
    public static void refresh() {
        FloatBallHelper.get().webViewReLoad();
    }

    /**
     * The progress is saved: the save-progress chooser and email dialogs close, the account web
     * dialog reloads.
     */
    public static void onProgressSaved() {
        dismiss(LoginDialog.class.getName());
        dismiss(EmailLoginDialog.class.getName());
        refresh();
    }

    /**
     * Teardown: the dialogs are dismissed without reporting back, and the registry is emptied.
     */
    public static synchronized void release() {
        for (CustomDialog dialog : dialogs) {
            dialog.released = true;
            dialog.shown = false;
            dialog.dismiss();
        }
        dialogs.clear();
    }

    private AuthDialogManager() {
    }
}
