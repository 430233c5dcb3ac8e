package com.zalnovio.sdk.bean;

/**
 * Host and port of the socket server.
 */
public class SocketAddress {
    public final String host;
    public final int port;

    public SocketAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
