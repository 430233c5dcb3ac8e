// Stand-in for the AIHelp SDK's unread message count callback interface.
package net.aihelp.ui.listener;

public interface OnMessageCountArrivedCallback {
    void onMessageCountArrived(int messageCount);
}
