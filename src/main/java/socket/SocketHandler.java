package socket;

import com.zalnovio.sdk.bean.SocketMessageProtocol;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;

import connection.SocketConnection;

/**
 * Receives what the socket connection reads. A frame answers the cached report of the same msgId,
 * so that report is dropped from the cache.
 */
public class SocketHandler {

    public void onConnected(SocketConnection connection) {
        LogTool.d("aw_socket", "connected " + connection.address);
    }

    public void onMessage(SocketConnection connection, SocketMessageProtocol msg) {
        LogTool.v("aw_socket", "received cmd:" + msg.cmd + " msgId:" + msg.msgId + " length:" + msg.bodyLength);
        SPUtils.clearSocketData(msg.msgId);
    }
}
