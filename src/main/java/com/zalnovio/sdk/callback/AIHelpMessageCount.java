package com.zalnovio.sdk.callback;

/**
 * Unread support message count.
 */
public interface AIHelpMessageCount {
    void onMessageCountArrived(int count);
}
