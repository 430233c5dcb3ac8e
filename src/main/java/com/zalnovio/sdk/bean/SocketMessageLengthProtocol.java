package com.zalnovio.sdk.bean;

import com.zalnovio.sdk.util.SocketUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the frames SocketMessageProtocol.pack() writes: cmd (2), head (4), msgId (4), body length
 * (4), then the body, which is decoded with the head's third and fourth bytes as pack() encoded it.
 */
public class SocketMessageLengthProtocol {

    public static final int HEADER_LENGTH = 14;

    /**
     * Blocks until a whole frame is read. An EOFException means the stream ended.
     */
    public SocketMessageProtocol read(InputStream stream) throws IOException {
        DataInputStream in = stream instanceof DataInputStream ? (DataInputStream) stream : new DataInputStream(stream);
        SocketMessageProtocol msg = new SocketMessageProtocol();
        msg.cmd = in.readShort();
        msg.header = in.readInt();
        msg.msgId = in.readInt();
        msg.bodyLength = in.readInt();
        if (msg.bodyLength < 0) throw new IOException("bad body length " + msg.bodyLength);
        byte[] body = new byte[msg.bodyLength];
        in.readFully(body);
        byte[] head = SocketUtils.intToByteArray(msg.header);
        msg.body = SocketUtils.encodeBody(body, head[2], head[3]);
        return msg;
    }
}
