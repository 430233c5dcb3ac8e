package com.zalnovio.sdk.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the SDK's config file from the host app's assets, a properties file such as
 * "base_url=https://...".
 */
public class AssetsUtil {

    public static final String CONFIG_FILE = "aw_config.properties";

    /**
     * Returns "" when the file or the key is missing.
     */
    public static String getValue(Context context, String key) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            properties.load(in);
        } catch (Exception e) {
            LogTool.e("read assets " + CONFIG_FILE + " fail: " + e.getMessage());
        }
        return properties.getProperty(key, "").trim();
    }
}
