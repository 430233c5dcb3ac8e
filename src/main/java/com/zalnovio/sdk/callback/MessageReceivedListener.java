package com.zalnovio.sdk.callback;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Push messages, from FCM or from the launch intent's extras.
 */
public interface MessageReceivedListener {
    void onMessageReceived(RemoteMessage message);
}
