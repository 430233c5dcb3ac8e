package com.zalnovio.sdk.util;

import com.zalnovio.sdk.Constants;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class HttpUtil {

    /**
     * The fields every signed request starts with: app_id, channel_id, device_id, os, sdk_ver,
     * app_ver, lang and time (seconds). Callers add their own fields, then the sign. The value
     * type follows the caller's map, so the same map serves HashMap&lt;String, String&gt; and
     * HashMap&lt;String, Object&gt;.
     */
    @SuppressWarnings("unchecked")
    public static <T> HashMap<String, T> getBaseParamsMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("app_id", nonNull(Constants.APP_ID));
        map.put("channel_id", nonNull(Constants.CHANNEL_ID));
        map.put("device_id", nonNull(Constants.OAID));
        map.put("os", "android");
        map.put("sdk_ver", Constants.SDKVersionName.VERSION_NAME);
        map.put("app_ver", Kits.Package.getVersionName());
        map.put("lang", nonNull(Constants.LANG));
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        return (HashMap<String, T>) map;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * "k1=v1&k2=v2" in the map's own order, values as they are (not URL-encoded). Entries with a
     * null value are left out. For the sign, pass the map sorted by Kits.sortMapByKey.
     */
    public static String getParamStr(Map<String, ?> map) {
        StringBuilder sb = new StringBuilder();
        if (map == null) return "";
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            if (entry.getValue() == null) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * POSTs json to url with param as the query parameter "sign" (URL-encoded). Returns the HTTP
     * status as text, e.g. "200", or "-1" when no answer came.
     */
    public static String sendPost(String url, String param, String json) {
        HttpURLConnection conn = null;
        try {
            String full = url + (url.contains("?") ? "&" : "?") + "sign=" + URLEncoder.encode(param, "UTF-8");
            conn = (HttpURLConnection) new URL(full).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            return String.valueOf(conn.getResponseCode());
        } catch (Exception e) {
            LogTool.e("sendPost", e);
            return "-1";
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
