package com.norsavel.baichuanhui.common.webview;

import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Basic set-up of a WebView that shows the app's web pages inside a screen: scripts and page
 * storage on, cookies kept, UTF-8, the app's page client and a chrome client for script dialogs.
 */
public class WebViewUtils {

    private final AppCompatActivity activity;

    public WebViewUtils(AppCompatActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        CookieManager.getInstance().setAcceptCookie(true);
        webView.setWebViewClient(new XWebviewClient(activity));
        webView.setWebChromeClient(new WebChromeClient());
    }
}
