/*
 * Tests four helpers that the SDK's requests use: the parameter string built from the base params,
 * MD5 output for fixed inputs, XXTEA decryption of a ciphertext made here, and the fast-click
 * guard's timing. The sign test sets static Constants fields first because the base params read
 * them. The encrypt, mx and words helpers form a local XXTEA encryptor, so the decrypt side is
 * checked by a round trip.
 */
package com.zalnovio.sdk.util;

import static org.junit.Assert.*;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.xxeta.XXTeaUtil;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules requests rest on: the sign, MD5, the XXTEA key format and the fast-click guard. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {

    @Test
    public void signedFieldsAreTheBaseFieldsInKeyOrder() {
        Constants.APP_ID = "1001";
        Constants.CHANNEL_ID = "7";
        Constants.OAID = "dev-1";
        Constants.LANG = "en-US";
        // as SdkInitializer.requestConfig signs its request: MD5 of this string + APP_KEY
        HashMap<String, Object> map = HttpUtil.getBaseParamsMap();
        map.put("amount", 3);
        String signed = HttpUtil.getParamStr(Kits.sortMapByKey(map));
        String time = (String) map.get("time");
        // time is epoch seconds taken when the map is built, so it is compared with the clock
        // within 2 seconds rather than exactly.
        assertEquals(System.currentTimeMillis() / 1000, Long.parseLong(time), 2);
        // The expected string has keys in ascending order, with amount first, and keeps app_ver
        // with an empty value instead of dropping it.
        assertEquals("amount=3&app_id=1001&app_ver=&channel_id=7&device_id=dev-1&lang=en-US&os=android&sdk_ver="
                + Constants.SDKVersionName.VERSION_NAME + "&time=" + time, signed);
    }

    @Test
    public void md5IsLowerCaseHexOfUtf8() {
        // These check plain MD5 as 32 lowercase hex digits, and the non-ASCII input also checks
        // that the text is hashed as UTF-8 bytes.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Util.md5Encode(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.md5Encode("abc"));
        assertEquals("cdb81cf67c392f7fd736c0c1e437bade", MD5Util.md5Encode("密钥"));
    }

    @Test
    public void xxteaDecryptsWhatWasEncryptedWithTheAppKey() {
        String appKey = "5f933566e6a228758725650790720349";
        String cipher = encrypt("events-key 事件", appKey);
        assertEquals("events-key 事件", XXTeaUtil.decryptBase64StringToString(cipher, appKey));
        assertNull(XXTeaUtil.decryptBase64StringToString(cipher, "another-app-key"));
    }

    @Test
    public void fastClickWindowCountsFromTheLastAcceptedClick() throws InterruptedException {
        assertFalse(ClickUtils.isFastClick());
        assertTrue(ClickUtils.isFastClick());
        Thread.sleep(30);
        assertTrue(ClickUtils.isFastClick(1000));
        // the fast click above was not recorded, so 30 ms have passed since the accepted one
        assertFalse(ClickUtils.isFastClick(20));
    }

    /** XXTEA encryption in the server's format: the text's byte length as a last word, key cut to 16 bytes, Base64. */
    private static String encrypt(String text, String key) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        // There is one word per four bytes, rounded up, plus a length word, so the 17-byte test
        // text gives (17+3)/4 = 5 data words and 6 in all.
        int[] v = words(data, (data.length + 3) / 4 + 1);
        v[v.length - 1] = data.length;
        int[] k = words(key.getBytes(StandardCharsets.UTF_8), 4);
        int n = v.length - 1, z = v[n], y, sum = 0;
        // With 6 words n is 5, so the loop runs 6 + 52/6 = 14 rounds, and sum simply wraps in int
        // arithmetic.
        for (int q = 6 + 52 / (n + 1); q > 0; q--) {
            sum += 0x9E3779B9;
            int e = (sum >>> 2) & 3, p;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                z = v[p] += mx(sum, y, z, p, e, k);
            }
            y = v[0];
            z = v[n] += mx(sum, y, z, p, e, k);
        }
        byte[] out = new byte[v.length * 4];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) (v[i >>> 2] >>> ((i & 3) << 3));
        }
        return Base64.getEncoder().encodeToString(out);
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
    }

    private static int[] words(byte[] bytes, int count) {
        int[] w = new int[count];
        for (int i = 0; i < bytes.length && i < count * 4; i++) {
            // Byte i goes little-endian into word i/4 at bit 8*(i%4), and the 0xff mask stops
            // negative bytes from sign-extending. Bytes past count*4, such as a long key's tail
            // after 16 bytes, are dropped.
            w[i >>> 2] |= (bytes[i] & 0xff) << ((i & 3) << 3);
        }
        return w;
    }
}
