// Stand-in for the SDK's socket server: accepts the SDK's framed connection on 127.0.0.1. A frame
// is cmd (2 bytes), head (4), msgId (4), body length (4), then the body XOR-encoded with the head's
// third and fourth bytes (even indexes with the third, odd with the fourth). Each frame it gets is
// recorded and answered with a frame of the same cmd, head and msgId, which the SDK takes as the
// acknowledgement of its cached report of that msgId.
package backend;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SocketStandIn {

    /** One frame as received, its body decoded. */
    public static final class Frame {
        public final short cmd;
        public final int head, msgId;
        public final String body;

        Frame(short cmd, int head, int msgId, String body) {
            this.cmd = cmd;
            this.head = head;
            this.msgId = msgId;
            this.body = body;
        }

        @Override
        public String toString() {
            return "cmd=" + cmd + " head=" + head + " msgId=" + msgId + " body=" + body;
        }
    }

    private static final Map<Integer, SocketStandIn> RUNNING = new HashMap<>();

    public final int port;
    public final List<Frame> frames = new CopyOnWriteArrayList<>();
    private final ServerSocket server;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();

    /** Starts it on the port (0: a free one), or returns the one already running there. */
    public static synchronized SocketStandIn start(int port) {
        SocketStandIn s = RUNNING.get(port);
        if (s != null) return s;
        try {
            s = new SocketStandIn(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        RUNNING.put(s.port, s);
        return s;
    }

    private SocketStandIn(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.port = server.getLocalPort();
        Thread t = new Thread(this::accept, "socket-stand-in");
        t.setDaemon(true);
        t.start();
        log("listening on 127.0.0.1:" + this.port);
    }

    public void stop() {
        synchronized (SocketStandIn.class) {
            RUNNING.remove(port);
        }
        try {
            server.close();
            for (Socket c : clients) c.close();
        } catch (IOException ignored) {
        }
        log("stopped");
    }

    /** Connections open now. */
    public int connections() {
        return clients.size();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket c = server.accept();
                clients.add(c);
                log("connection from " + c.getRemoteSocketAddress());
                Thread t = new Thread(() -> serve(c), "socket-stand-in-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket c) {
        try (c) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(c.getInputStream()));
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(c.getOutputStream()));
            while (true) {
                short cmd = in.readShort();
                int head = in.readInt(), msgId = in.readInt(), length = in.readInt();
                if (length < 0) throw new IOException("bad body length " + length);
                byte[] body = new byte[length];
                in.readFully(body);
                Frame f = new Frame(cmd, head, msgId, new String(xor(body, head), StandardCharsets.UTF_8));
                frames.add(f);
                log("frame " + f);
                byte[] ack = xor("{\"code\":200,\"msg\":\"received\"}".getBytes(StandardCharsets.UTF_8), head);
                out.writeShort(cmd);
                out.writeInt(head);
                out.writeInt(msgId);
                out.writeInt(ack.length);
                out.write(ack);
                out.flush();
            }
        } catch (EOFException e) {
            log("connection closed");
        } catch (IOException e) {
            if (!server.isClosed()) log("connection failed: " + e);
        } finally {
            clients.remove(c);
        }
    }

    static byte[] xor(byte[] body, int head) {
        byte k1 = (byte) (head >>> 8), k2 = (byte) head;
        byte[] out = new byte[body.length];
        for (int i = 0; i < body.length; i++) out[i] = (byte) (body[i] ^ (i % 2 == 0 ? k1 : k2));
        return out;
    }

    private static void log(String msg) {
        System.out.println("[socket] " + msg);
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18432);
        // The accept thread is a daemon: keep the process alive until it is stopped.
        try {
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
        }
    }
}
