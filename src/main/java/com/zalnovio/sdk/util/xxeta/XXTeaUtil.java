package com.zalnovio.sdk.util.xxeta;

import android.util.Base64;

import com.zalnovio.sdk.util.LogTool;

import java.nio.charset.StandardCharsets;

/**
 * XXTEA (corrected block TEA) decryption of values the server sends encrypted. Format: the UTF-8
 * plain text with its byte length appended as a last 32-bit word, little-endian words, encrypted
 * with the UTF-8 key cut or zero-padded to 16 bytes, then Base64.
 */
public class XXTeaUtil {

    private static final int DELTA = 0x9E3779B9;

    /**
     * Returns the plain text, or null when data is not valid Base64 or not encrypted with key.
     */
    public static String decryptBase64StringToString(String data, String key) {
        if (data == null || key == null) return null;
        try {
            byte[] plain = decrypt(Base64.decode(data, Base64.DEFAULT), key.getBytes(StandardCharsets.UTF_8));
            return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            LogTool.e(e);
            return null;
        }
    }

    private static byte[] decrypt(byte[] data, byte[] key) {
        if (data.length == 0) return data;
        return toByteArray(decrypt(toIntArray(data, false), toIntArray(fixKey(key), false)), true);
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
    }

    private static int[] decrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) return v;
        int p, z, y = v[0], e;
        int rounds = 6 + 52 / (n + 1);
        int sum = rounds * DELTA;
        while (sum != 0) {
            e = (sum >>> 2) & 3;
            for (p = n; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= mx(sum, y, z, p, e, k);
            }
            z = v[n];
            y = v[0] -= mx(sum, y, z, 0, e, k);
            sum -= DELTA;
        }
        return v;
    }

    private static byte[] fixKey(byte[] key) {
        if (key.length == 16) return key;
        byte[] fixed = new byte[16];
        System.arraycopy(key, 0, fixed, 0, Math.min(key.length, 16));
        return fixed;
    }

    private static int[] toIntArray(byte[] data, boolean includeLength) {
        int n = (data.length & 3) == 0 ? data.length >>> 2 : (data.length >>> 2) + 1;
        int[] result = new int[includeLength ? n + 1 : n];
        if (includeLength) result[n] = data.length;
        for (int i = 0; i < data.length; i++) {
            result[i >>> 2] |= (data[i] & 0xff) << ((i & 3) << 3);
        }
        return result;
    }

    private static byte[] toByteArray(int[] data, boolean includeLength) {
        int n = data.length << 2;
        if (includeLength) {
            int m = data[data.length - 1];
            n -= 4;
            if (m < n - 3 || m > n) return null;
            n = m;
        }
        byte[] result = new byte[n];
        for (int i = 0; i < n; i++) {
            result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }
}
