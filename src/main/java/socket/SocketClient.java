package socket;

import android.content.Context;

import config.SocketConfig;
import connection.SocketConnection;
import manager.SocketManager;

/**
 * The SDK's one socket client: its connection, config and context, and the connection pool.
 */
public final class SocketClient {

    public static final SocketManager socketManager = new SocketManager();

    private static final SocketClient INSTANCE = new SocketClient();

    public volatile SocketConnection socket;
    public volatile SocketConfig config;
    public volatile Context context;

    public static SocketClient getInstance() {
        return INSTANCE;
    }

    private SocketClient() {
    }
}
