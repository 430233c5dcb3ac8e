/*
 * Receives the AIHelp initialization result and only logs the success flag and the returned
 * message.
 */
package support;

import com.zalnovio.sdk.util.LogTool;

import net.aihelp.ui.listener.OnAIHelpInitializedCallback;

public final class AIHelpInitCallback implements OnAIHelpInitializedCallback {
    public void onAIHelpInitialized(boolean isSuccess, String message) {
        LogTool.d("onAIHelpInitialized：isSuccess=" + isSuccess + ";message=" + message);
    }
}
