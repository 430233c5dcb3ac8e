package config;

import com.zalnovio.sdk.bean.SocketAddress;
import com.zalnovio.sdk.bean.SocketMessageLengthProtocol;

import socket.SocketHandler;

/**
 * Settings of one socket connection. timeout is the connect timeout in milliseconds.
 */
public final class SocketConfig {
    public volatile SocketAddress address;
    public volatile SocketHandler handler;
    public volatile SocketMessageLengthProtocol protocol;
    public volatile long timeout;

    public static SocketConfig create() {
        return new SocketConfig();
    }
}
