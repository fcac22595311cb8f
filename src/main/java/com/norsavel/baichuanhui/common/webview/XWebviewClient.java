package com.norsavel.baichuanhui.common.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's WebViewClient: pages stay in the WebView, tel: links open the dialler, and a page
 * that fails to load is replaced by the local error page (its URL contains "no_network", which
 * WebViewActivity's back handling skips).
 */
public class XWebviewClient extends WebViewClient {

    /** Local page shown when the network or the server fails. */
    public static final String ERROR_PAGE = "file:///android_asset/no_network.html";

    private final Activity activity;

    public XWebviewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith("tel:")) {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            return true;
        }
        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        showErrorPage(view, failingUrl);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            showErrorPage(view, request.getUrl().toString());
        }
    }

    private void showErrorPage(WebView view, String failingUrl) {
        if (failingUrl != null && failingUrl.contains("no_network")) {
            return;
        }
        view.stopLoading();
        view.loadUrl(ERROR_PAGE);
    }
}
