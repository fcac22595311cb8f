/*
 * Hosts a WebView that shows either a remote page passed as a URL extra or an HTML fragment passed
 * with a title; which one depends on the extras the static start methods put in the Intent.
 * onCreate binds the views, then initIntent reads the extras and starts loading, then setWebView
 * installs the custom clients and settings, but only when no HTML fragment was given. The title
 * bar back button and the hardware back key both go through back(), which walks the history to
 * skip certain pages. The activity stays registered with the default EventBus from onCreate to
 * onDestroy, so a NOTIFY_WEBVIEW event can reload the page.
 */
package com.norsavel.baichuanhui.common.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.utils.CommonUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.widget.TitleBar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class WebViewActivity extends BaseActivity{

    public ProgressBar progress;
    public TitleBar titlebar;
    public WebView webview;
    private WebSettings webSettings;
    private static final String URL = "URL";
    private XWebviewClient xWebviewClient;
    private XWebviewChromeClient xWebviewChromeClient;
    private RelativeLayout rl_tip_loading_webView;


    public static void start(Context context, String url){
        Intent it = new Intent(context,WebViewActivity.class);
        it.putExtra(URL,url);
        context.startActivity(it);
    }

    /**
     * Same as start(context, url) but adds NEW_TASK, so a non-Activity context can launch it, and
     * CLEAR_TOP, so an existing instance in the task and everything above it are cleared before
     * the page opens.
     */
    public static void startFromPush(Context context, String url){
        Intent it = new Intent(context,WebViewActivity.class);
        it.putExtra(URL,url);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(it);
    }

    public static void startFromPush(Context context, String url,boolean isColorPrimaryBg){
        Intent it = new Intent(context,WebViewActivity.class);
        it.putExtra(URL,url);
        it.putExtra("isColorPrimaryBg",isColorPrimaryBg);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(it);
    }

    public static void start(Context context, String url,boolean isColorPrimaryBg){
        Intent it = new Intent(context,WebViewActivity.class);
        it.putExtra(URL,url);
        it.putExtra("isColorPrimaryBg",isColorPrimaryBg);
        context.startActivity(it);
    }

    /**
     * Passes an HTML fragment instead of a URL; initIntent renders it, and setWebView then leaves
     * the WebView at its default setup.
     */
    public static void start(Context context, String htmlContent, String title){
        Intent it = new Intent(context,WebViewActivity.class);
        it.putExtra(HTML_CONTENT,htmlContent);
        it.putExtra(TITLE,title);
        context.startActivity(it);
    }

    public static final String HTML_CONTENT = "HTML_CONTENT";
    public static final String TITLE ="title";

    /**
     * Must run after iniView because it uses titlebar and webview; if both a URL and an HTML
     * fragment are present, both branches run.
     */
    public void initIntent() {
        Intent intent = getIntent();
        // The background color applies to either content type and is off when the extra is
        // missing.
        if(intent.getBooleanExtra("isColorPrimaryBg",false)){
            webview.setBackgroundColor(getResources().getColor(R.color.color_1f202b));
        }
        if(intent.getStringExtra(URL) != null){
            String url = intent.getStringExtra(URL);
            // Any URL containing either file name gets no native title bar; every other URL shows
            // it.
            if(url.contains("xiaoxi.html")||url.contains("search_order.html")){
                titlebar.setVisibility(View.GONE);
            }else{
                titlebar.setVisibility(View.VISIBLE);
            }
            // Passing true also deletes on-disk cache files, so each opening fetches resources
            // again.
            webview.clearCache(true);
            // Exposes a JavaInterface bound to this activity to page script as javaObject; only
            // the URL branch registers it.
            webview.addJavascriptInterface(new JavaInterface(this),"javaObject");
            Logger.i("url:"+url);
            webview.loadUrl(url);
        }
        // Kept in a field because setWebView checks it afterwards to decide whether to configure
        // the WebView.
        htmlContent = intent.getStringExtra(HTML_CONTENT);
        if(!XStringUtils.isEmpty(htmlContent)){
              String title = intent.getStringExtra(TITLE);
              titlebar.setTitle(title);
              // Prepended to the fragment so paragraphs and body lose their margins and images
              // scale to the view width with proportional height.
              String head = "<style> p{padding:0px; margin:0px;} img{ width:100% !important; height:auto; padding:0px; margin:0px; } body{padding:0px; margin:0px; !important}</style>";
              WebSettings settings = webview.getSettings();
              settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
              webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
              settings.setSupportZoom(false);
              // The base URL gives relative links and images in the fragment a host to resolve
              // against; no history URL is passed.
              webview.loadDataWithBaseURL("http://www.app-host.example/", head + htmlContent , "text/html", "utf-8", null);
            }
    }

    private String htmlContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        EventBus.getDefault().register(this);
        // Order matters: views must be bound before initIntent uses them, and initIntent must set
        // htmlContent before setWebView tests it.
        iniView();
        initIntent();
        setWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void iniView() {
        rl_tip_loading_webView = (RelativeLayout) findViewById(R.id.rl_tip_loading_webView);
        titlebar = (TitleBar) findViewById(R.id.titlebar);
        progress = (ProgressBar) findViewById(R.id.progress);
        webview = (WebView) findViewById(R.id.webview);
        titlebar.setOnTitlebarClickListener(new TitleBar.TitlebarClick() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onRightSecondClick() {

            }

            @Override
            public void onBackClick() {
                back();
            }
        });
    }

    private void setWebView() {
        // Clients, JavaScript, zoom, file access, storage, cache mode and interface removal are
        // applied only for URL pages.
        if (XStringUtils.isEmpty(htmlContent)){
            initClient();
            initChrome();
            // The setWebview* helpers all use webSettings, so it must be assigned before they run.
            webSettings = webview.getSettings();
            webview.requestFocus(View.FOCUS_DOWN);
            setWebviewJs();
            setWebviewZoom();
            setWebviewAccess();
            setWebviewDate();
            setWebviewCache();
            setWebviewSafe();
        }
    }

    /**
     * 安全设置
     */
    private void setWebviewSafe() {
        // Removes these three interface names from the WebView so page script cannot call them if
        // they are present.
        webview.removeJavascriptInterface("searchBoxJavaBridge_");
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");
        webSettings.setSavePassword(false);
    }

    /**
     * 缓存设置
     */
    private void setWebviewCache() {
        // Chosen once at setup: online pages follow normal HTTP caching, while offline pages use
        // any cached copy, even an expired one, before the network.
        if (CommonUtils.isNetworkConnected()) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    /**
     * 权限控制
     */
    private void setWebviewAccess() {
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
    }

    /**
     * 数据存储
     */
    private void setWebviewDate() {
//      数据库
        webSettings.setDatabaseEnabled(true);
//      加载图片
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setDefaultTextEncodingName("utf-8");
    }

    /**
     * 缩放比例
     */
    private void setWebviewZoom() {
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Wide viewport with overview mode lays a page out at its viewport width and zooms out to
        // fit the screen on load.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
    }

    /**
     * JS设置
     */
    private void setWebviewJs() {
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    private void initChrome() {
        xWebviewChromeClient = new XWebviewChromeClient(this, progress, rl_tip_loading_webView);
        webview.setWebChromeClient(xWebviewChromeClient);
    }

    private void initClient() {
        xWebviewClient = new XWebviewClient(this);
        webview.setWebViewClient(xWebviewClient);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (webview != null) {
            // Blanks the page and history, then detaches the view from its parent before destroy,
            // since destroy expects a WebView removed from the view tree.
            webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webview.clearHistory();
            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, even when back() finishes the activity; other keys
        // get the default handling.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    private void back() {
        if (webview.canGoBack()) {
            WebBackForwardList webBackForwardList = webview.copyBackForwardList();
            // Scans the whole history for a review page; a match at index size-2, one entry before
            // the last, closes the activity instead of going back. Example: with 4 entries, a
            // match at index 2 calls finish(), while a match at index 1 is only logged.
            for(int i = 0; i< webBackForwardList.getSize();i++){
                WebHistoryItem itemAtIndex = webBackForwardList.getItemAtIndex(i);
                String url = itemAtIndex.getUrl();
                String title = itemAtIndex.getTitle();
                Logger.i("webview: ============================ itemAtIndex ============================================");
                Logger.i("webview: ==========itemAtIndex Url:"+url);
                Logger.i("webview: ===========itemAtIndex Title:"+title);
                if(url.contains("pingjia.html")||title.contains("评价")){
                    if(i==webBackForwardList.getSize()-2){
                        finish();
                        return;
                    }
                }
            }
            // A no_network page is skipped together with the entry before it: with exactly 2
            // entries the activity closes, otherwise goBackOrForward(-2) moves two entries back
            // from the current one, e.g. from index 3 to index 1.
            if(webview.getUrl().contains("no_network")){
                int size = webview.copyBackForwardList().getSize();
                if(size==2){
                    finish();
                    return;
                }
                webview.goBackOrForward(-2);
            }else{
                webview.goBack();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        webview.stopLoading();
    }


    @Subscribe
    public void reload(EventBusBundle eventBusBundle) {
        if(eventBusBundle.getKey().equals(NOTIFY_WEBVIEW)){
            webview.reload();
        }
    }
    /**
     * Unlike back(), this skips the history scan and only steps one entry back or finishes;
     * runOnUiThread lets callers on other threads use it, since WebView calls must run on the UI
     * thread.
     */
    public void goBack() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    public static final String NOTIFY_WEBVIEW = "NOTIFY_WEBVIEW";

    /**
     * Ignores the about:blank title so the title bar keeps its previous text.
     */
    public void setTitle(String title) {
        if(!title.equals("about:blank")){
            titlebar.setTitle(title);
        }
    }
}
