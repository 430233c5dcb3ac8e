/*
 * Opens the account-switch dialog in mode 4 for a VK user id, posted by VkLoginCallback.
 */
package app.vklogin;

import app.account.SwitchFireAccountDialog;

public final class VkLoginRunnable implements Runnable {
    public final String userId;

    public VkLoginRunnable(String userId) {
        this.userId = userId;
    }

    @Override
    public final void run() {
        SwitchFireAccountDialog.open(4, userId, "");
    }
}
