/*
 * Keeps connections under a host:port key; create() always builds a new SocketConnection.
 */
package manager;

import com.zalnovio.sdk.bean.SocketAddress;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import config.SocketConfig;
import connection.SocketConnection;

/**
 * Pool of socket connections keyed by "host:port".
 */
public final class SocketManager {

    public final Map<String, SocketConnection> connections = new ConcurrentHashMap<>();

    public static String key(SocketAddress address) {
        return address.host + ":" + address.port;
    }

    public SocketConnection create(SocketAddress address, SocketConfig config) {
        SocketConnection conn = new SocketConnection(address, config);
        // put replaces any earlier connection under the same key, and that earlier connection is
        // not closed here.
        connections.put(key(address), conn);
        return conn;
    }
}
