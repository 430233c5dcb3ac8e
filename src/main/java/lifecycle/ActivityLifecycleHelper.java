package lifecycle;

import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SystemBarUtil;

import app.ui.CustomDialog;
import app.dialogs.AuthDialogManager;

/**
 * The game activity's pause and focus, as AwInSDK forwards them.
 */
public final class ActivityLifecycleHelper {

    public static void onPause() {
        LogTool.v("aw_lifecycle", "onPause");
    }

    /**
     * Focus is back: each open SDK dialog hides its bars again (the activity's own are hidden by
     * the caller).
     */
    public static void onWindowFocused() {
        for (CustomDialog dialog : AuthDialogManager.dialogs) {
            SystemBarUtil.hideBottomUIMenu(dialog);
        }
    }

    private ActivityLifecycleHelper() {
    }
}
