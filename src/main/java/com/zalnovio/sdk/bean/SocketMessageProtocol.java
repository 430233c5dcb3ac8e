/*
 * Socket message made of a short cmd, an int header, an int msgId and a byte body. pack encodes
 * the body through SocketUtils and stores the result back in body. It then writes cmd, header,
 * msgId, the body length and the body into one big-endian buffer, so each further pack call starts
 * from the already encoded body.
 */
package com.zalnovio.sdk.bean;

import com.zalnovio.sdk.util.SocketUtils;

import java.nio.ByteBuffer;

import socket.BaseProtocol;

public class SocketMessageProtocol extends BaseProtocol {


    public short cmd;
    public int header;
    public int msgId;
    public int bodyLength;
    public byte[] body;

    public SocketMessageProtocol(short cmd, int head, int msgId, byte[] body) {
        this.cmd = cmd;
        this.header = head;
        this.msgId = msgId;
        this.body = body;
    }

    public SocketMessageProtocol(short cmd, int head, byte[] body) {
        this.cmd = cmd;
        this.header = head;
        this.body = body;
    }

    public SocketMessageProtocol() {
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setCmd(short cmd) {
        this.cmd = cmd;
    }

    public int getHeader() {
        return header;
    }

    public void setHeader(int head) {
        this.header = head;
    }

    @Override
    public int getMsgId() {
        return msgId;
    }

    public void setBodyLength(int bodyLength) {
        this.bodyLength = bodyLength;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    @Override
    public byte[] pack() {
        byte[] headerBuffer = SocketUtils.intToByteArray(header);
        // Only the third and fourth bytes of the array made from header are passed to encodeBody.
        byte[] encodeBody = SocketUtils.encodeBody(body, headerBuffer[2], headerBuffer[3]);
        // the encoded body replaces the plain one
        body = encodeBody;

        // Capacity is the fixed header length plus the encoded body length, or the header length
        // alone when encodeBody returns null.
        ByteBuffer out = ByteBuffer.allocate(SocketMessageLengthProtocol.HEADER_LENGTH + (encodeBody != null ? encodeBody.length : 0));
        out.clear();
        //protocol
        out.putShort(cmd);
        out.putInt(header);
        out.putInt(msgId);
        // bodyLength is recomputed only for a non-null body; otherwise the value from
        // setBodyLength, or 0, is written.
        if(body!=null){
            bodyLength = body.length;
        }
        out.putInt(bodyLength);
        if (body != null) out.put(body);
        return out.array();
    }
}
