/*
 * Puts the activity window and each dialog listed in AuthDialogManager.dialogs into
 * immersive-sticky full-screen mode, hiding the status and navigation bars. Each hideBottomUIMenu
 * overload posts its work through MainLooper instead of touching the window directly, so the flags
 * are applied later, and it returns early if the target or its window is gone. hideAllBottomUIMenu
 * reads the shared dialog list under a lock on AuthDialogManager.class and then hides each dialog
 * outside that lock.
 */
package com.zalnovio.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import java.util.concurrent.CopyOnWriteArrayList;

import app.dialogs.AuthDialogManager;
import app.ui.CustomDialog;

//负责修改操作系统的一些UI和行为
public class SystemBarUtil {
    /**
     * 隐藏底部的UI菜单，包括activity以及当前记录的所有对话框。
     */
    public static void hideAllBottomUIMenu(final Activity activity) {
        hideBottomUIMenu(activity);
        CopyOnWriteArrayList<CustomDialog> dialogs = null;
        // Only the list reference is read under the lock; iterating outside it is possible because
        // a CopyOnWriteArrayList iterator walks a snapshot, so dialogs added or removed meanwhile
        // cause no ConcurrentModificationException.
        synchronized (AuthDialogManager.class) {
            dialogs = AuthDialogManager.dialogs;
        }
        for (final CustomDialog dialog : dialogs) {
            hideBottomUIMenu(dialog);
        }
    }

    public static void hideBottomUIMenu(final Activity activity) {
        MainLooper.getInstance().post(new Runnable() {
            @Override
            public void run() {
            	// The destroyed check runs inside the posted task because the activity may be
            	// finished between posting and running.
            	if (ContextUtil.isDestroy(activity)) {
            		return;
            	}
                Window window = activity.getWindow();
                if (window == null) {
                    return;
                }
                View decorView = window.getDecorView();
                // Activities get four flags, while dialogs below also get LAYOUT_STABLE and
                // LAYOUT_HIDE_NAVIGATION; with IMMERSIVE_STICKY a swipe shows the bars briefly and
                // they hide again on their own.
                int visibilityOptions=View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| 
                		View.SYSTEM_UI_FLAG_HIDE_NAVIGATION| 
                		View.SYSTEM_UI_FLAG_FULLSCREEN | 
                		View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                
                decorView.setSystemUiVisibility(visibilityOptions);
            }
        });
    }
    
    public static void hideBottomUIMenu(final Dialog dialog) {
        MainLooper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // A null dialog is only detected when the task runs, so passing null still posts a
                // task that does nothing.
                if (dialog == null) {
                    return;
                }
                Window window = dialog.getWindow();
                if (window == null) {
                    return;
                }
                View decorView = window.getDecorView();
                int visibilityOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

                decorView.setSystemUiVisibility(visibilityOptions);
            }
        });
    }
}
