package com.zalnovio.sdk.util;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Settings shared by the SDK's web pages: JavaScript (the pages call the SDK's JS bridge) and DOM
 * storage on, pages fitted to the view.
 */
public class WebViewConfigUtil {

    @SuppressLint("SetJavaScriptEnabled")
    public static void setWebViewConfig(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
    }
}
