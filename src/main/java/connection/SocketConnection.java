package connection;

import com.zalnovio.sdk.bean.SocketAddress;
import com.zalnovio.sdk.bean.SocketMessageProtocol;
import com.zalnovio.sdk.util.AppExecutors;
import com.zalnovio.sdk.util.LogTool;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import config.SocketConfig;
import socket.BaseProtocol;
import socket.SocketHandler;

/**
 * One socket connection. connect() returns at once: a background thread connects with the
 * config's timeout, writes what was queued by send(), then reads frames with the config's protocol
 * and hands each to the config's handler until the stream ends or close() is called. Failures are
 * logged, never thrown.
 */
public final class SocketConnection {
    private static final String TAG = "aw_socket";

    public final SocketAddress address;
    public volatile SocketConfig config;
    private volatile Socket socket;
    private volatile boolean closed;
    private volatile boolean running;
    private final List<BaseProtocol> pending = new ArrayList<>();

    public SocketConnection(SocketAddress address, SocketConfig config) {
        this.address = address;
        this.config = config;
    }

    public void updateConfig(SocketConfig config) {
        this.config = config;
    }

    public boolean isConnected() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    public synchronized void connect() {
        // A connection that is up or still connecting is left as it is.
        if (running) return;
        running = true;
        closed = false;
        Thread thread = new Thread(this::run, "aw_socket");
        thread.setDaemon(true);
        thread.start();
    }

    private void run() {
        SocketConfig cfg = config;
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(address.host, address.port), (int) cfg.timeout);
            synchronized (this) {
                if (closed) return;
                socket = s;
            }
            LogTool.d(TAG, "socket connected " + address);
            if (cfg.handler != null) cfg.handler.onConnected(this);
            flush();
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            while (!closed) {
                SocketMessageProtocol msg = config.protocol.read(in);
                SocketHandler handler = config.handler;
                if (handler != null) handler.onMessage(this, msg);
            }
        } catch (IOException | RuntimeException e) {
            if (!closed) LogTool.e(TAG, "socket " + address + " failed: " + e);
        } finally {
            closeQuietly(s);
            synchronized (this) {
                if (socket == s) socket = null;
                running = false;
            }
            LogTool.d(TAG, "socket closed " + address);
        }
    }

    /**
     * Queues the message; it is written once the connection is up.
     */
    public void send(BaseProtocol msg) {
        synchronized (pending) {
            pending.add(msg);
        }
        if (isConnected()) AppExecutors.getInstance().networkIO().execute(this::flush);
    }

    private void flush() {
        Socket s = socket;
        if (s == null) return;
        synchronized (pending) {
            try {
                OutputStream out = s.getOutputStream();
                while (!pending.isEmpty()) {
                    out.write(pending.get(0).pack());
                    pending.remove(0);
                }
                out.flush();
            } catch (IOException e) {
                LogTool.e(TAG, "socket write failed: " + e);
            }
        }
    }

    /**
     * Closes the socket, which also ends the reading thread. With reconnect, connects again.
     */
    public void close(boolean reconnect) {
        Socket s;
        synchronized (this) {
            closed = true;
            s = socket;
            socket = null;
        }
        closeQuietly(s);
        if (reconnect) {
            synchronized (this) {
                running = false;
            }
            connect();
        }
    }

    private static void closeQuietly(Socket s) {
        if (s == null) return;
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
