/*
 * Runs SocketConnection against a one-shot local ServerSocket that plays the server by hand. Two
 * messages are queued with send before connect and then read off the wire in order. The second is
 * echoed back and must reach the handler decoded, after which close(false) must end the stream the
 * server sees. The queue that the handler fills lets the test thread wait up to five seconds for
 * delivery.
 */
package connection;

import static org.junit.Assert.*;

import com.zalnovio.sdk.bean.SocketAddress;
import com.zalnovio.sdk.bean.SocketMessageLengthProtocol;
import com.zalnovio.sdk.bean.SocketMessageProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import config.SocketConfig;
import socket.SocketHandler;

@RunWith(RobolectricTestRunner.class)
public class SocketConnectionTest {

    /**
     * The handler only collects each incoming message into the queue, so the test can assert on it
     * from its own thread.
     */
    private static SocketConfig config(int port, BlockingQueue<SocketMessageProtocol> received) {
        SocketConfig config = SocketConfig.create();
        config.address = new SocketAddress("127.0.0.1", port);
        config.protocol = new SocketMessageLengthProtocol();
        config.timeout = 5000L;
        config.handler = new SocketHandler() {
            @Override
            public void onMessage(SocketConnection connection, SocketMessageProtocol msg) {
                received.add(msg);
            }
        };
        return config;
    }

    /** A frame sent is the frame the server reads back to the handler, decoded; close() ends the connection. */
    @Test
    public void frameRoundTripAndClose() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            BlockingQueue<SocketMessageProtocol> received = new LinkedBlockingQueue<>();
            SocketConfig config = config(server.getLocalPort(), received);
            SocketConnection connection = new SocketConnection(config.address, config);
            // Both sends happen before connect, so the reads below also prove that queued messages
            // are kept and written in send order once connected.
            connection.send(new SocketMessageProtocol((short) 6, 0x01020304, 41, null));
            connection.send(new SocketMessageProtocol((short) 7, 0x01020304, 42, "{\"event\":\"login\"}".getBytes(StandardCharsets.UTF_8)));
            connection.connect();
            try (Socket client = server.accept()) {
                // The read timeout makes a missing frame fail the test instead of hanging it.
                client.setSoTimeout(5000);
                // On the wire: cmd, head, msgId, body length, then the body encoded with the head's last two bytes.
                DataInputStream in = new DataInputStream(client.getInputStream());
                // A message without a body goes out as a bare frame of length 0.
                assertEquals(6, in.readShort());
                assertEquals(0x01020304, in.readInt());
                assertEquals(41, in.readInt());
                assertEquals(0, in.readInt());
                short cmd = in.readShort();
                int head = in.readInt(), msgId = in.readInt();
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                // With head 0x01020304, body byte 0 is XORed with the third head byte, 0x03, and
                // byte 1 with the fourth, 0x04.
                assertEquals('{' ^ 0x03, body[0]);
                assertEquals('"' ^ 0x04, body[1]);
                // Echoed back unchanged, it reaches the handler decoded.
                DataOutputStream out = new DataOutputStream(client.getOutputStream());
                // The body goes back still encoded, so the plain JSON checked below shows that the
                // receiving side undoes the same XOR with the same head.
                out.writeShort(cmd);
                out.writeInt(head);
                out.writeInt(msgId);
                out.writeInt(body.length);
                out.write(body);
                out.flush();
                SocketMessageProtocol msg = received.poll(5, TimeUnit.SECONDS);
                assertNotNull(msg);
                assertEquals(7, msg.cmd);
                assertEquals(0x01020304, msg.header);
                assertEquals(42, msg.msgId);
                assertEquals("{\"event\":\"login\"}", new String(msg.body, StandardCharsets.UTF_8));
                assertTrue(connection.isConnected());

                connection.close(false);
                // A read of -1 means the server side reached end of stream, so close shut the
                // socket rather than only marking the connection closed.
                assertEquals(-1, client.getInputStream().read());
                assertFalse(connection.isConnected());
            }
        }
    }
}
