/*
 * Shows a title and a content string on their own screen: start puts both into the Intent,
 * onCreate binds the title bar and WebView, and initIntent sets the title and hands the WebView
 * and content to WeightUtils.
 */
package com.norsavel.baichuanhui.common.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.utils.WeightUtils;
import com.norsavel.baichuanhui.common.widget.TitleBar;

public class WebViewContentActivity extends BaseActivity {

    private TitleBar titlebar_webview_content;
    private WebView webview_content;
    
    private static final String TITLE = "TITLE";
    private static final String CONTENT = "CONTENT";

    public static void start(Context context,String title,String content){
        Intent it = new Intent(context,WebViewContentActivity.class);
        it.putExtra(TITLE, title);
        it.putExtra(CONTENT, content);
        context.startActivity(it);
    }

    private void initIntent() {
        Intent intent = getIntent();
        // Nothing is shown unless the title extra is present; the content extra is read without a
        // check and may be null.
        if(intent.getStringExtra(TITLE) != null){
            String title = intent.getStringExtra(TITLE);
            String content = intent.getStringExtra(CONTENT);
            titlebar_webview_content.setTitle(title);

            WeightUtils weightUtils = new WeightUtils();
            weightUtils.initWebView(webview_content, content);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_content);
        // initView must run first because initIntent uses the views it binds.
        initView();
        initIntent();
    }

    private void initView() {
        titlebar_webview_content = (TitleBar) findViewById(R.id.titlebar_webview_content);
        webview_content = (WebView) findViewById(R.id.webview_content);
    }

}
