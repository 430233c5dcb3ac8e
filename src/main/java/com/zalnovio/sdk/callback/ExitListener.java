package com.zalnovio.sdk.callback;

/**
 * The user's answer to the exit dialog.
 */
public interface ExitListener {
    void onCancel();

    void onSuccess();
}
