/*
 * Exercises the in-app web page screen and the JavaScript bridge that the app registers on it
 * under the name "javaObject". It also covers push broadcasts, share and map navigation, WeChat
 * sign-in, and several module screens, all under Robolectric. Pages are checked through
 * ShadowWebView: the last loaded URL, the reload count and the chrome or page client. Bridge
 * methods are called directly on the registered JavaInterface, and app.settle() runs before the
 * result is read. Share, navigation and geocoding leave entries in ShadowLog under fixed tags.
 * Each test clears those logs before it counts them.
 */
package com.norsavel.baichuanhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import android.support.v7.app.AppCompatActivity;

import com.norsavel.baichuanhui.business.all.login.ForgetPasswordActivity;
import com.norsavel.baichuanhui.business.all.login.LoginActivity;
import com.norsavel.baichuanhui.business.consigner.home.HomeActivity;
import com.norsavel.baichuanhui.business.consigner.home.PicsShowActivity;
import com.norsavel.baichuanhui.business.consigner.specials.order.SpecialsOrderSpecialActivity;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.dialog.coupon.CouponDialog;
import com.norsavel.baichuanhui.common.dialog.coupon.CouponListBean;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.common.webview.JavaInterface;
import com.norsavel.baichuanhui.common.webview.WebViewActivity;
import com.norsavel.baichuanhui.common.webview.XWebviewClient;
import com.norsavel.baichuanhui.business.delliveryall.SpecialHomeActivity;
import com.norsavel.baichuanhui.common.base.BaseRecyclerViewHolder;
import com.norsavel.baichuanhui.module.coupon.CouponAdapter;
import com.norsavel.baichuanhui.module.coupon.CouponBean;
import com.norsavel.baichuanhui.module.coupon.TabVpActivity;
import com.norsavel.baichuanhui.module.coupon.TabVpSetting;
import com.norsavel.baichuanhui.module.evaluate.EvaluateActivity;
import com.norsavel.baichuanhui.module.login.BindActivity;
import com.norsavel.baichuanhui.module.login.WxLoginUtils;
import com.norsavel.baichuanhui.module.mine.paypass.ChangePayPassActivity;
import com.norsavel.baichuanhui.module.mine.paypass.SetPayPassActivity;
import com.norsavel.baichuanhui.module.mine.safe.ChangePassActivity;
import com.norsavel.baichuanhui.module.order.OrderAllFragment;
import com.norsavel.baichuanhui.module.order.OrderDFKFragment;
import com.norsavel.baichuanhui.module.share.QrCodeActivity;
import com.norsavel.baichuanhui.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import de.greenrobot.event.EventBus;

/** Web pages and their JavaScript bridge, push notifications, share and navigation, WeChat, module screens. */
public class WebAndPushTest extends AppTestBase {

    /**
     * Starting page for every web test; nothing here requires that it resolves.
     */
    private static final String PAGE = "http://www.app-host.example/web/user/a.html";

    /** Logs in an account of this type and opens a web page from the screen it lands on. */
    private WebViewActivity web(String type, String url) {
        // The phone ends in the user type, so web("1", …) logs in 13800000001, the account the
        // push test later reads back.
        account("1380000000" + type, "secret1", type);
        login("1380000000" + type, "secret1");
        WebViewActivity.start(app.top(), url);
        app.settle();
        // The cast throws ClassCastException if something other than the web screen ended up on
        // top.
        return (WebViewActivity) app.top();
    }

    private ShadowWebView shadow(Activity a) {
        // Valid only while a WebViewActivity is on top, which is why callers read it right after
        // settle().
        return Shadows.shadowOf(((WebViewActivity) a).webview);
    }

    private JavaInterface page() {
        return (JavaInterface) shadow(app.top()).getJavascriptInterface("javaObject");
    }

    private String lastUrl() {
        return shadow(app.top()).getLastLoadedUrl();
    }

    private String token() {
        // Expected URLs embed this saved token, so they must be built after login.
        return AppSetting.getString("USER_TOKEN");
    }

    @Test
    public void webPageLoadsShowsTitleProgressErrorPageReloadsAndGoesBack() {
        WebViewActivity w = web("1", PAGE);
        WebView v = w.webview;
        ShadowWebView s = shadow(w);
        assertEquals(PAGE, s.getLastLoadedUrl());
        // Progress below 100 shows the bar; reaching 100 after a title must hide it and show the
        // title.
        s.getWebChromeClient().onProgressChanged(v, 40);
        assertTrue(w.progress.isShown());
        s.getWebChromeClient().onReceivedTitle(v, "订单详情");
        s.getWebChromeClient().onProgressChanged(v, 100);
        assertTrue(app.screen().contains("订单详情") && !w.progress.isShown());
        // Posting NOTIFY_WEBVIEW on the default EventBus must make the page reload exactly once.
        EventBus.getDefault().post(new EventBusBundle(WebViewActivity.NOTIFY_WEBVIEW));
        assertEquals(1, s.getReloadInvocations());
        // Error code -2 makes the activity load its no_network page in place of the failed one.
        s.getWebViewClient().onReceivedError(v, -2, "net", PAGE);
        assertTrue(s.getLastLoadedUrl().contains("no_network"));
        app.tap("〈");
        assertEquals(HomeActivity.class, app.top().getClass());
        // The two-argument start takes inline HTML and a title; it goes through
        // loadDataWithBaseURL, and the data only needs to end with the given markup.
        WebViewActivity.start(app.top(), "<p>欢迎</p>", "公告");
        app.settle();
        assertTrue(shadow(app.top()).getLastLoadDataWithBaseURL().data.endsWith("<p>欢迎</p>"));
        assertTrue(app.screen().contains("公告"));
    }

    @Test
    public void bridgeOpensPagesAndScreensForEachCompanyType() {
        // Each row is {user type, page folder, report type}: trunk line (3) uses trunkline/ and
        // city (2) uses citymatch/. The login flag is cleared so each row can log in afresh.
        for (String[] p : new String[][] {{"3", "trunkline/", "1"}, {"2", "citymatch/", "2"}}) {
            AppSetting.putBoolean("USER_IS_LOGIN", false);
            web(p[0], PAGE);
            String web = p[1];
            page().appgoziliao("7");
            app.settle();
            assertTrue(lastUrl().contains(web + "user_wuliucompany.html?token=" + token()) && lastUrl().endsWith("cid=7"));
            page().apporderdet("3", "9");
            app.settle();
            assertTrue(lastUrl().contains(web + "order_detail.html") && lastUrl().endsWith("&type=3&oid=9"));
            page().app_gopingjia("9", "3");
            app.settle();
            assertTrue(lastUrl().contains(web + "pingjia.html") && lastUrl().endsWith("&type=3&oid=9"));
            // Type "3" always opens the shared user/wuliucompany.html page; only the row's own
            // report type opens that folder's pinggu_report.html.
            page().gotoAssessmentReport("7", "3");
            app.settle();
            assertTrue(lastUrl().contains("user/wuliucompany.html") && lastUrl().endsWith("&cid=7"));
            page().gotoAssessmentReport("7", p[2]);
            app.settle();
            assertTrue(lastUrl().contains(web + "pinggu_report.html") && lastUrl().endsWith("&cid=7"));
            page().app_input("2");
            app.settle();
            assertTrue(lastUrl().contains(web + "app_search.html") && lastUrl().endsWith("&search=1&type=2"));
        }
        // From here on the session is the city company from the last row.
        Activity before = app.top();
        page().app_goback();
        app.settle();
        assertNotEquals(before, app.top());
        page().app_back();
        app.settle();
        assertTrue(lastUrl().contains("user/wuliucompany.html"));
        page().app_pingjia_finish();
        app.settle();
        assertTrue(lastUrl().contains("pingjia.html"));
        page().app_phone("075512345678");
        // The dial intent is taken from the application's queue of started activities; no screen
        // change is checked.
        Intent dial = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("tel:075512345678", dial.getDataString());
        page().app_showphoto("[\"http://www.images.example/a.jpg\"]", "0");
        app.settle();
        assertEquals(PicsShowActivity.class, app.top().getClass());
    }

    @Test
    public void bridgeSharesOrderPageByUserType() {
        // Rows are {user type, folder, share param}; the param does not match the type, for
        // example city (2) shares with param=3.
        String[][] pages = {{"1", "user", "1"}, {"2", "citymatch", "3"}, {"3", "trunkline", "2"}};
        for (String[] p : pages) {
            AppSetting.putBoolean("USER_IS_LOGIN", false);
            web(p[0], PAGE);
            // Cleared so that exactly the two share calls below add ShareAction entries.
            ShadowLog.clear();
            page().app_ordersharepeople("9");
            page().app_ordersharequan("9");
            app.settle();
            // Both share actions run, even though the platform reports sharing as unavailable.
            assertEquals("分享不可用", app.lastToast());
            String want = p[1] + "/sharek_page.html?param=" + p[2] + "&oid=9";
            assertEquals(2, ShadowLog.getLogsForTag("ShareAction").size());
            for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("ShareAction")) {
                assertTrue(l.msg, l.msg.endsWith(want));
            }
        }
    }

    @Test
    public void bridgeNavigatesWithGeocodedRouteByProvinceOrCity() {
        web("2", PAGE);
        ShadowLog.clear();
        // Both calls take a start and an end given as province, city, district and address; only
        // the first argument and the method differ.
        page().app_gomap("1", "广东省", "深圳市", "南山区", "科技园", "湖南省", "长沙市", "岳麓区", "麓谷");
        app.settle();
        page().app_gomapzm("2", "广东省", "深圳市", "南山区", "科技园", "广东省", "深圳市", "福田区", "车公庙");
        app.settle();
        assertEquals(2, ShadowLog.getLogsForTag("AmapNaviPage").size());
        String route = ShadowLog.getLogsForTag("AmapNaviPage").get(0).msg;
        assertTrue(route, route.contains("DRIVER 广东省深圳市南山区科技园(") && route.contains("-> 湖南省长沙市岳麓区麓谷("));
        // The first lookup is scoped to the province and searches city, district and address; the
        // third lookup is scoped to the city and leaves the province out.
        assertTrue(ShadowLog.getLogsForTag("GeocodeSearch").get(0).msg.endsWith("深圳市南山区科技园 in 广东省"));
        assertTrue(ShadowLog.getLogsForTag("GeocodeSearch").get(2).msg.endsWith("南山区科技园 in 深圳市"));
    }

    @Test
    public void bridgeSendsToLoginAndOrdering() {
        web("1", PAGE);
        page().appgoziliao("7");
        page().app_input("1");
        app.settle();
        // The user type's search page sits under /web/user/, unlike the company folders.
        assertTrue(lastUrl().contains("/web/user/app_search.html?token=" + token() + "&search=1&type=1"));
        page().toLogin();
        app.settle();
        assertEquals(LoginActivity.class, app.top().getClass());
        app.back();
        // With only an id, ordering returns to home and shows its order form.
        page().app_goxiadan("5");
        app.settle();
        assertEquals(HomeActivity.class, app.top().getClass());
        assertTrue(app.find("stv_selectAddressList_order") != null); // the order page stays after the location fix
        WebViewActivity.start(app.top(), PAGE);
        app.settle();
        // The three-argument form opens the special-line order screen instead.
        page().app_goxiadan("5", "", "1");
        app.settle();
        assertEquals(SpecialsOrderSpecialActivity.class, app.top().getClass());
    }

    private void push(String action, String key, String value) {
        // Sends one string extra, which is how the push receiver gets both the registration id and
        // the notification JSON.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra(key, value));
        app.settle();
    }

    private void opened(String type) {
        // The id is fixed at 5, so every expected URL ends in oid=5 or nid=5.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", "{\"type\":\"" + type + "\",\"id\":\"5\"}");
    }

    @Test
    public void pushSendsRegistrationIdAndOpensTheNotifiedOrder() {
        web("1", PAGE);
        push("cn.jpush.android.intent.REGISTRATION", "cn.jpush.android.REGISTRATION_ID", "rid-42");
        // The registration id is sent to the server and stored on the logged-in account.
        assertEquals("rid-42", server.store.accounts.get("13800000001").getString("registration_id"));
        opened("9");
        // The notification opens a page on a different host from PAGE.
        assertEquals("http://www.freight.example/web/user/order_detail.html?token=" + token() + "&type=3&oid=5", lastUrl());
    }

    @Test
    public void openedNotificationRoutesByTypeForEachUserType() {
        // Rows are {user type, notification type, expected}: the expected value is a page path
        // under /web/, with T standing for the token, or the simple name of the activity that
        // opens.
        String[][] table = {
            {"1", "9", "user/order_detail.html?token=T&type=3&oid=5"}, {"1", "10", "user/order_detail.html"},
            {"1", "11", "user/order_detail.html"}, {"1", "12", "user/pingjia.html?token=T&oid=5"},
            {"1", "8", "user/pingjia_detail.html?token=T&oid=5"}, {"1", "1", "MyInformationActivity"},
            {"1", "2", "HomeActivity"}, {"1", "7", "user/news_detail.html?token=T&nid=5"}, {"1", "0", "HomeActivity"},
            {"3", "1", "UserInfoActivity"}, {"3", "2", "BaoJiaAvtivity"},
            {"3", "3", "trunkline/order_detail.html?token=T&type=3&oid=5"}, {"3", "4", "trunkline/order_detail.html"},
            {"3", "5", "trunkline/pingjia.html?token=T&oid=5"}, {"3", "6", "trunkline/pingjia_detial.html?token=T&oid=5"},
            {"3", "7", "user/news_detail.html?token=T&nid=5"}, {"3", "0", "SpecialHomeActivity"},
            {"2", "2", "CityBaoJiaAvtivity"}, {"2", "3", "citymatch/order_detail.html?token=T&type=3&oid=5"},
            {"2", "5", "citymatch/pingjia.html"}, {"2", "6", "citymatch/pingjia_detial.html"}};
        String type = "";
        for (String[] row : table) {
            // Rows are grouped by user type, so the user logs in again only when the type changes.
            if (!row[0].equals(type)) {
                type = row[0];
                AppSetting.putBoolean("USER_IS_LOGIN", false);
                web(type, PAGE);
            }
            Activity before = app.top();
            opened(row[1]);
            String want = row[2].replace("T", token());
            String got = app.top() instanceof WebViewActivity ? lastUrl() : app.top().getClass().getSimpleName();
            // Every notification must open a new top screen. For example, row {"3","6",…} must
            // load trunkline/pingjia_detial.html?token=<token>&oid=5.
            assertTrue(type + "/" + row[1] + ": " + got, before != app.top() && (got.equals(want) || got.contains("/web/" + want)));
        }
    }

    @Test
    public void weChatCallbackSignInAndBindRunOnStandIns() {
        // The WeChat callback screen must close at once, leaving login on top.
        atLogin().start(new Intent(app.top(), WXEntryActivity.class));
        assertEquals(LoginActivity.class, app.top().getClass());
        // With no real WeChat client, authorisation fails and only a toast shows.
        new WxLoginUtils((BaseActivity) app.top()).wxLogin();
        app.settle();
        assertEquals("授权失败", app.lastToast());
        BindActivity.start(app.top(), "wx-open-id");
        app.settle();
        // Binding a WeChat id reuses the register form, with the same password match check.
        assertTrue(app.screen().contains("注册"));
        app.type("请输入手机号", "13900000009").type("请输入短信验证码", "1234")
                .type("请输入6-16位密码", "secret1").type("请再次输入密码", "secret2").tap("stv_confirm_register");
        assertEquals("密码不一致", app.lastToast());
        assertEquals(BindActivity.class, app.top().getClass());
    }

    @Test
    public void moduleScreensOpenWithTheirChecks() {
        // Every module screen is started from this login activity, and each check relies on which
        // field is validated first.
        Activity a = atLogin().top();
        SetPayPassActivity.start(a);
        app.settle().tap("stv_set_setpaypass");
        assertEquals("支付密码不能为空", app.lastToast());
        app.type("请输入支付密码", "123456").tap("stv_set_setpaypass");
        assertEquals("确认支付密码不能为空", app.lastToast());
        ChangePayPassActivity.start(a);
        app.settle().tap("stv_set_setpaypass");
        assertEquals("手机号不能为空", app.lastToast());
        com.norsavel.baichuanhui.module.mine.safe.ChangePhoneActivity.start(a);
        app.settle().tap("stv_ok_changephone");
        assertEquals("原密码不能为空", app.lastToast());
        ChangePassActivity.start(a);
        app.settle().type("请输入原密码", "secret1").type("请输入新密码", "secret2").type("请再次输入新密码", "secret3")
                .tap("stv_ok_changepass");
        assertEquals("新密码和确认密码不一样", app.lastToast());
        app.tap("tv_forget_changepass");
        assertEquals(ForgetPasswordActivity.class, app.top().getClass());
        EvaluateActivity.start(a, "9");
        app.settle().tap("stv_confirm_evaluate");
        assertEquals("请评价发货速度", app.lastToast());
        // Rating speed with three stars moves the check on to the attitude rating.
        app.top().findViewById(R.id.rating_speed_evaluate).findViewById(R.id.iv_rating3).performClick();
        app.tap("stv_confirm_evaluate");
        assertEquals("请评价商家态度", app.lastToast());
        QrCodeActivity.start(a);
        assertEquals(QrCodeActivity.class, app.settle().top().getClass());
        TabVpActivity.start(app.top(), new TabVpSetting().setTitle("优惠券").setPageNum(3));
        assertTrue(app.settle().screen().contains("优惠券"));
        CouponBean used = new CouponBean();
        // Status "2" marks a coupon as used: the row shows the used label and hides the use
        // button.
        used.setStatus("2");
        CouponAdapter coupons = new CouponAdapter(app.top(), java.util.Collections.singletonList(used));
        BaseRecyclerViewHolder couponRow = coupons.onCreateViewHolder((ViewGroup) app.top().findViewById(R.id.vp_common), 0);
        coupons.onBindViewHolder(couponRow, 0);
        assertEquals(View.VISIBLE, couponRow.itemView.findViewById(R.id.stv_used_coupon).getVisibility());
        assertEquals(View.GONE, couponRow.itemView.findViewById(R.id.stv_use_coupon).getVisibility());
        CouponListBean coupon = new CouponListBean();
        coupon.setFull_money("100");
        // A coupon with full_money 100 must be shown as usable from 100 yuan.
        new CouponDialog(app.top()).showdialog(java.util.Collections.singletonList(coupon), "1");
        assertTrue(app.settle().screen().contains("满100元可用"));
        app.tap("iv_cancel_evaluate_item");
        OrderAllFragment orders = new OrderDFKFragment();
        ((AppCompatActivity) app.top()).getSupportFragmentManager().beginTransaction().add(android.R.id.content, orders).commitNow();
        assertTrue(app.settle().screen().contains("待付款"));
    }

    @Test
    public void orderTabPageOfACompanyHomeUsesTheBridge() {
        // The seeded account record accepts put, and status 2 is set on it before login; the test
        // relies on this to reach the company home with its order tab.
        account("13800000013", "secret1", "3").put("status", 2);
        login("13800000013", "secret1").tap("接单");
        // The tab's page is found by searching the window for the first visible WebView.
        WebView v = find(app.top().getWindow().getDecorView());
        ShadowWebView s = Shadows.shadowOf(v);
        assertTrue(s.getLastLoadedUrl().contains("trunkline/today_order_tab.html?token=" + token() + "&type=1"));
        assertTrue(s.getWebViewClient() instanceof XWebviewClient);
        JavaInterface bridge = (JavaInterface) s.getJavascriptInterface("javaObject");
        // Going back from a tab page must leave the home screen on top, and finishing a review
        // must reload the page once.
        bridge.app_goback();
        bridge.app_pingjia_finish();
        app.settle();
        assertEquals(SpecialHomeActivity.class, app.top().getClass());
        assertEquals(1, s.getReloadInvocations());
    }

    /**
     * Depth-first search. A WebView passed in directly is returned as is. Hits found among
     * children are returned only when shown, so hidden WebViews in other tabs are skipped. Returns
     * null if there are none.
     */
    private WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = find(((ViewGroup) v).getChildAt(i));
            if (w != null && w.isShown()) {
                return w;
            }
        }
        return null;
    }
}
