/*
 * Runnable that dismisses the given dialog when run, and does nothing if it was built with null.
 */
package app.account;

import android.app.Dialog;

public final class DismissDialogTask implements Runnable {

    public final Dialog dialog;

    public DismissDialogTask(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog != null) dialog.dismiss();
    }
}
