/*
 * Shows the order list web page for the current user type in a WebView and reloads it on request.
 * onCreateView registers with EventBus, builds the URL from CommonUrl by user type with "1"
 * appended, and loads it through XWebviewClient with a JavaInterface bridge. It then applies the
 * settings helpers, and onDestroy unregisters. Reloads come from notifyOrders on a
 * NOTIFY_JIEDAN_ORDER event or from refresh, which SpecialFiveMainPresenter calls.
 */
package com.norsavel.baichuanhui.business.delliveryall;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseFragment;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.common.utils.CommonUtils;
import com.norsavel.baichuanhui.common.webview.JavaInterface;
import com.norsavel.baichuanhui.common.webview.WebViewUtils;
import com.norsavel.baichuanhui.common.webview.XWebviewClient;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class SpecialJieDanFragment extends BaseFragment {

    WebView mWebView;
    private WebSettings webSettings;
    private String userType = AppSetting.getString("TYPE_USER");
    /**
     * For a user type other than "3" or "2" it keeps its initial empty value when loaded.
     */
    String url = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_soecial_jie_dan, container, false);
        mWebView = (WebView) view.findViewById(R.id.fragment_xingmi);
        mWebView.requestFocus(View.FOCUS_DOWN);
        // Registration lets notifyOrders receive events, and onDestroy undoes it.
        EventBus.getDefault().register(this);

        // The cast requires the host to be an AppCompatActivity, otherwise it throws
        // ClassCastException.
        WebViewUtils webViewUtils = new WebViewUtils((AppCompatActivity) getActivity());
        webViewUtils.initWebView(mWebView);
        if(userType.equals("3")){
            url = new CommonUrl().today_order_tab+"1";
        }else if(userType.equals("2")){
            url = new CommonUrl().ctoday_order_tab+"1";
        }
        // The client is set before loadUrl so the first page load already goes through it.
        mWebView.setWebViewClient(new XWebviewClient(getActivity()));
        mWebView.loadUrl(url);
        mWebView.setFocusableInTouchMode(false);//设置webview能否聚焦
        // Page scripts reach JavaInterface under the name javaObject; JavaScript itself is
        // switched on in setWebviewJs below.
        mWebView.addJavascriptInterface(new JavaInterface(getActivity()), "javaObject");

        // Each set* helper uses this field, so they must run after this assignment.
        webSettings = mWebView.getSettings();
        setWebviewJs();
        setWebviewZoom();
        setWebviewAccess();
        setWebviewDate();
        setWebviewCache();
        setWebviewSafe();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyOrders(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals("NOTIFY_JIEDAN_ORDER")) {
            mWebView.reload();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void refresh() {
        // Guards calls from the presenter that come before onCreateView has created the WebView.
        if (mWebView != null) {
            mWebView.reload();
            mWebView.requestFocus(View.FOCUS_DOWN);
        }
    }

    private void setWebviewSafe() {
        // Removes bridge objects that older WebView versions register on their own, so only
        // javaObject stays exposed to pages.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");

        webSettings.setSavePassword(false);//保存密码
    }

    /**
     * The cache mode is chosen once, at view creation. With a network the normal HTTP cache rules
     * apply, and offline, cached content is used even if stale, with the network as fallback.
     */
    private void setWebviewCache() {
        //缓存设置
        if (CommonUtils.isNetworkConnected()) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    private void setWebviewAccess() {
        // All three switches keep pages from reading local files through file URLs.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
    }

    private void setWebviewDate() {
        // Allows pages to use the Web SQL database storage API.
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
    }

    private void setWebviewZoom() {
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setBuiltInZoomControls(true); //启用内置缩放装置
        webSettings.setDisplayZoomControls(false); //禁用放大按钮
        webSettings.setUseWideViewPort(true);// 自适应屏幕
        // With wide viewport on, this loads pages zoomed out to fit the screen width.
        webSettings.setLoadWithOverviewMode(true);
    }


    private void setWebviewJs() {
        webSettings.setJavaScriptEnabled(true);//启用或禁用Webview中执行JavaScript代码的能力
        webSettings.setDomStorageEnabled(true);
        // Lets page scripts open new windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

}
