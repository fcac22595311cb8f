/*
 * Ties a WebView's progress callbacks to two optional host views, and its title callback to the
 * host activity. The views and the activity may each be null, and every callback checks before it
 * uses them. Between callbacks the only state that changes is the progress and visibility of those
 * views.
 */
package com.norsavel.baichuanhui.common.webview;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * Shows the page's load progress and the loading tip until the page is done, and gives the
 * page's title to the host (WebViewActivity puts it in its title bar).
 */
public class XWebviewChromeClient extends WebChromeClient {

    private final Activity activity;
    private final ProgressBar progressBar;
    private final RelativeLayout loadingTip;

    public XWebviewChromeClient(Activity activity, ProgressBar progressBar, RelativeLayout loadingTip) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.loadingTip = loadingTip;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Anything below 100 counts as still loading. For example, 42 shows both the bar and the
        // tip, and 100 hides both.
        boolean loading = newProgress < 100;
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        if (loadingTip != null) {
            loadingTip.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A null title keeps the current title rather than blanking it.
        if (title == null) {
            return;
        }
        // A WebViewActivity receives the title through its own type. Any other non-null host gets
        // Activity.setTitle, and a null host is skipped.
        if (activity instanceof WebViewActivity) {
            ((WebViewActivity) activity).setTitle(title);
        } else if (activity != null) {
            activity.setTitle(title);
        }
    }
}
