/*
 * Adapts the AIHelp message-count callback to the host's AIHelpMessageCount, passing each arrived
 * count straight through. count must be non-null or the call throws.
 */
package support;

import com.zalnovio.sdk.callback.AIHelpMessageCount;

import net.aihelp.ui.listener.OnMessageCountArrivedCallback;

public final class MessageCountCallback implements OnMessageCountArrivedCallback {

    public final AIHelpMessageCount count;

    public MessageCountCallback(AIHelpMessageCount count) {
        this.count = count;
    }

    @Override
    public void onMessageCountArrived(int messageCount) {
        count.onMessageCountArrived(messageCount);
    }
}
