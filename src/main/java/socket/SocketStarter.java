package socket;

import com.zalnovio.sdk.bean.SocketMessageProtocol;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;

import java.util.List;

import connection.SocketConnection;

/**
 * Runs after the socket client is set up: the reports cached by SPUtils.saveSocketData are queued
 * again on the connection, which writes them once it is up.
 */
public final class SocketStarter {

    public static void start() {
        SocketConnection conn = SocketClient.getInstance().socket;
        if (conn == null) return;
        List<SocketMessageProtocol> cached = SPUtils.getSocketDataList();
        if (cached == null) return;
        LogTool.v("aw_socket", "resend cached reports: " + cached.size());
        for (SocketMessageProtocol msg : cached) {
            conn.send(msg);
        }
    }

    private SocketStarter() {
    }
}
