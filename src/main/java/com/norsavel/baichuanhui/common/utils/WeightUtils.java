/*
 * Applies single-column, no-zoom settings to a WebView and loads the server's HTML behind a fixed
 * style block.
 */
package com.norsavel.baichuanhui.common.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Shows an HTML fragment from the server in a WebView, images fitted to the width.
 */
public class WeightUtils {

    public void initWebView(WebView webView, String html) {
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // The style zeroes body and paragraph spacing and forces every img to full width with
        // proportional height.
        String head = "<style> p{padding:0px; margin:0px;} img{ width:100% !important; height:auto; padding:0px; margin:0px; } body{padding:0px; margin:0px;}</style>";
        // Null html loads only the style block, which shows an empty page.
        webView.loadDataWithBaseURL(null, head + (html == null ? "" : html), "text/html", "utf-8", null);
    }
}
