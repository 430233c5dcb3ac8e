package com.zalnovio.sdk.util;

/**
 * Byte helpers of the socket frame (see SocketMessageProtocol).
 */
public class SocketUtils {

    /**
     * Big-endian, as ByteBuffer.putInt writes it: 0x01020304 gives {1, 2, 3, 4}.
     */
    public static byte[] intToByteArray(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /**
     * XORs the body with the two key bytes taken in turn (even indexes with key1, odd with key2)
     * into a new array; applying it twice gives the body back. A null body gives null.
     */
    public static byte[] encodeBody(byte[] body, byte key1, byte key2) {
        if (body == null) return null;
        byte[] out = new byte[body.length];
        for (int i = 0; i < body.length; i++) {
            out[i] = (byte) (body[i] ^ (i % 2 == 0 ? key1 : key2));
        }
        return out;
    }
}
