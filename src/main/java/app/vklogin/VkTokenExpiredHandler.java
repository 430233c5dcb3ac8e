package app.vklogin;

import com.zalnovio.sdk.util.LogTool;
import com.vk.api.sdk.VKTokenExpiredHandler;

import app.awin.net.SocketSender;

public final class VkTokenExpiredHandler implements VKTokenExpiredHandler {
    @Override
    public final void onTokenExpired() {
        LogTool.e("VK onTokenExpired");
        // Called by the VK SDK when a token expires; it always calls logout(2) and never retries.
        SocketSender.logout(2);
    }
}
