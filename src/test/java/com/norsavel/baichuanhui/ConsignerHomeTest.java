/*
 * Checks the consigner's home activity end to end. It covers the bottom-bar tabs and their VIP
 * gating by account status, the location fix feeding the current city and the market list, paging
 * and refresh of quotes, and typed and spoken route search. It also covers the city picker, news,
 * every side-menu entry and its target, the VIP pages and the settings screen. Each test starts
 * with empty accounts and offers and seeds only what it needs; location and voice results come
 * from system properties that the after-hook clears. Helpers read the shown tab fragment, the
 * started activity's URL extra and text views by id.
 */
package com.norsavel.baichuanhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsavel.baichuanhui.business.all.address.list.AddressListActivity;
import com.norsavel.baichuanhui.business.all.user.ChangePasswordActivity;
import com.norsavel.baichuanhui.business.all.user.ChangePhoneActivity;
import com.norsavel.baichuanhui.business.consigner.home.HomeActivity;
import com.norsavel.baichuanhui.business.consigner.home.HomeFragment;
import com.norsavel.baichuanhui.business.consigner.home.citypicker.CityPickerActivity;
import com.norsavel.baichuanhui.business.consigner.home.search.HomeSearchActivity;
import com.norsavel.baichuanhui.business.consigner.information.InformationFragment;
import com.norsavel.baichuanhui.business.consigner.menu.information.MyInformationActivity;
import com.norsavel.baichuanhui.business.consigner.menu.setting.ConsignerSettingActivity;
import com.norsavel.baichuanhui.business.consigner.menu.template.OrderTemplateActivity;
import com.norsavel.baichuanhui.business.consigner.menu.vip.ConsignerVipActivity;
import com.norsavel.baichuanhui.business.consigner.menu.vip.VipExplainActivity;
import com.norsavel.baichuanhui.business.consigner.order.OrderFragment;
import com.norsavel.baichuanhui.business.consigner.piecing.PiecingGoodsFragment;
import com.norsavel.baichuanhui.business.consigner.piecing.mine.PiecingMineActivity;
import com.norsavel.baichuanhui.business.consigner.specials.SpecialsFragment;
import com.norsavel.baichuanhui.business.delliveryall.PlatInfoActivity;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.common.webview.WebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** The consigner's main screen: tabs, location, market quotes, search, city, news, side menu, VIP pages, settings. */
@Config(qualifiers = "w360dp-h1200dp")
public class ConsignerHomeTest extends AppTestBase {

    private static final String PHONE = "13800000001";

    /**
     * Clearing before each test leaves a store with no accounts, so the phones quote derives start
     * from the same number every time.
     */
    @Before
    public void emptyStore() {
        server.store.accounts.clear();
        server.store.table("offers").clear();
    }

    @After
    public void clearStandIns() {
        // These properties set the location fix and the heard phrase; clearing them keeps one
        // test's values out of the next.
        System.clearProperty("standin.location.city");
        System.clearProperty("standin.location.province");
        System.clearProperty("standin.location.district");
        System.clearProperty("standin.voice.text");
    }

    /** A consigner logged in; status 2 makes it a VIP (the platform's decision, set by the test). */
    private void consigner(int status) {
        // Status 1 leaves the account without VIP, which the gating checks rely on; 2 makes it a
        // VIP.
        account(PHONE, "secret1", "1").put("status", status);
        login(PHONE, "secret1");
    }

    private String token() {
        return server.store.accounts.get(PHONE).getString("token");
    }

    /** A live quote (t_type 1) a company of this type published, as the Logistics endpoints store it. */
    private static void quote(String company, String type, String fields) {
        // The phone grows with the account count, so each seeded company is a distinct account;
        // its quote is tied to it through uid.
        JSONObject c = account("1390000" + (1000 + server.store.accounts.size()), "secret1", type);
        c.put("company_name", company);
        // fastjson reads this lenient text, with unquoted keys and single-quoted values, and
        // fields is spliced in as further properties.
        server.store.table("offers").add(JSON.parseObject("{id:'" + server.store.nextId() + "',uid:'" + c.getString("user_id")
                + "',t_type:'1'," + fields + "}"));
    }

    /** A trunk quote of category 零担 (its first price item only). */
    private static void trunkQuote(String company, String from, String to, int price) {
        // param '1' and p_type '3' with a single detail are the trunk-quote fields; from and to
        // become the deliver and receive cities.
        quote(company, "3", "param:'1',p_type:'3',deliver_city:'" + from + "',receive_city:'" + to
                + "',details:[{detail_id:'1',cd_id:'111',price:'" + price + "'}]");
    }

    /** The tab fragment HomeActivity shows now. */
    private Fragment shownTab() {
        // Only a visible fragment in the fg_main container counts; with none, shownTab returns
        // null and tab throws.
        for (Fragment f : ((AppCompatActivity) app.top()).getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getId() == R.id.fg_main) {
                return f;
            }
        }
        return null;
    }

    private Class<?> tab() {
        return shownTab().getClass();
    }

    /** Taps the bottom bar's button: 0 下单, 1 拼货, 2 首页, 3 特价, 4 资讯. */
    private void bar(int i) {
        ((android.view.ViewGroup) app.find("bottombar")).getChildAt(i).performClick();
        // The button is clicked directly, by index, so settle runs here to let the tab's loading
        // finish before the next check.
        app.settle();
    }

    private String url() {
        return app.top().getIntent().getStringExtra("URL");
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    @Test
    public void tabsSwitchAndVipTabsWaitForVip() {
        consigner(1);
        assertEquals(HomeFragment.class, tab());
        // Buttons 0, 1 and 3 each show the VIP-only dialog, and backing out leaves the market tab
        // shown.
        for (int gated : new int[] {0, 1, 3}) {
            bar(gated);
            assertTrue(app.screen().contains("该功能仅对会员开放"));
            app.back();
            assertEquals(HomeFragment.class, tab());
        }
        bar(4);
        assertEquals(InformationFragment.class, tab());
        bar(2);
        // The status is changed in the store only; opening the menu reads it again, which 已开通
        // confirms.
        server.store.accounts.get(PHONE).put("status", 2);
        app.tap("rl_vip_home").settle();
        assertEquals("已开通", text("tv_vipTip_allUser"));
        app.tap("tv_tipMine_allUser");
        // Taps go in the order 0, 1, 3, 2, so i = 2 taps button 3 and expects SpecialsFragment.
        Class<?>[] shown = {OrderFragment.class, PiecingGoodsFragment.class, SpecialsFragment.class, HomeFragment.class};
        for (int i = 0; i < 4; i++) {
            bar(new int[] {0, 1, 3, 2}[i]);
            assertEquals(shown[i], tab());
        }
    }

    @Test
    public void vipGateRefusedOrUnderReview() {
        // Status 3 shows the stored refuse reason. After the status turns 5 and the menu is opened
        // and closed, button 3 shows the service phone dialog and the tab stays on the market.
        account(PHONE, "secret1", "1").put("refuse_reason", "执照不清晰");
        server.store.accounts.get(PHONE).put("status", 3);
        login(PHONE, "secret1");
        bar(0);
        assertEquals("执照不清晰", text("tv_reason_vipNotAllowDialog"));
        app.back();
        server.store.accounts.get(PHONE).put("status", 5);
        app.tap("rl_vip_home").settle().tap("tv_tipMine_allUser");
        bar(3);
        assertEquals("400-800-6688", text("tv_servicePhone_vipConfirmingDialog"));
        assertEquals(HomeFragment.class, tab());
    }

    @Test
    public void locationFixFillsCityAndShowsMarket() {
        // The fix's city loses its 市 suffix on the way into the settings and the city label.
        System.setProperty("standin.location.province", "浙江省");
        System.setProperty("standin.location.city", "杭州市");
        System.setProperty("standin.location.district", "西湖区");
        trunkQuote("杭运物流", "杭州", "上海", 300);
        trunkQuote("深运物流", "深圳", "上海", 200);
        consigner(1);
        assertEquals("浙江省", AppSetting.getString("USER_CURRENT_PROVINCE"));
        assertEquals("杭州", AppSetting.getString("USER_CURRENT_CITY"));
        assertEquals("西湖区", AppSetting.getString("USER_CURRENT_AREA"));
        assertEquals("杭州", text("stv_city_home"));
        assertEquals(HomeFragment.class, tab());
        // The market lists only quotes leaving the fixed city, so the 深圳 quote is absent.
        assertTrue(app.screen().contains("杭运物流"));
        assertFalse(app.screen().contains("深运物流"));
    }

    @Test
    public void marketListsQuotesPagesAndOpensCompany() {
        // Twelve quotes, 专线A at 100 up to 专线L at 111; the first page lacks 专线K and loading more
        // brings 专线L.
        for (int i = 0; i < 12; i++) {
            trunkQuote("专线" + (char) ('A' + i), "深圳", "上海", 100 + i);
        }
        // A city quote (param '2') stays off the trunk list and is checked later under the 城配 tab.
        quote("城配甲", "2", "param:'2',deliver_city:'深圳',deliver_area:'南山区',details:[{detail_id:'77',category_id:'21',"
                + "start_price:'80',start_km:'5',continue_price:'4'}]");
        consigner(2);
        String screen = app.screen();
        assertTrue(screen.contains("专线A") && screen.contains("100") && !screen.contains("城配甲"));
        assertFalse(screen.contains("专线K"));
        ((SmartRefreshLayout) app.find("refreshLayout")).autoLoadMore();
        assertTrue(app.settle().screen().contains("专线L"));
        // Added after the first load; the refresh reloads from the first page, so it shows and the
        // second page's 专线L is gone.
        trunkQuote("新线物流", "深圳", "上海", 50);
        ((SmartRefreshLayout) app.find("refreshLayout")).autoRefresh();
        assertTrue(app.settle().screen().contains("新线物流"));
        assertFalse(app.screen().contains("专线L"));
        app.tap("专线B");
        assertEquals(WebViewActivity.class, app.top().getClass());
        // Offer 1 is 专线B's, since the store keeps insertion order and 专线A's came first.
        String cid = server.store.table("offers").get(1).getString("uid");
        assertEquals("http://www.freight-app.example/web/user/wuliucompany.html?token=" + token()
                + "&fromxiadan=true&cid=" + cid + "&type=1&cpdID=0", url());
        assertTrue(app.back().tap("城配").screen().contains("80"));
        app.tap("城配甲");
        // A city row sends type 2 and its detail_id as cpdID, where a trunk row sent type 1 and 0.
        assertTrue(url().endsWith("&type=2&cpdID=77"));
    }

    @Test
    public void routeSearchRefusesMissingPlacesAndFilters() {
        trunkQuote("沪线物流", "深圳", "上海", 100);
        trunkQuote("京线物流", "深圳", "北京", 100);
        consigner(1);
        app.tap("搜索物流公司、线路");
        assertEquals(HomeSearchActivity.class, app.top().getClass());
        // With no location properties set, the start field holds 深圳.
        assertEquals("深圳", text("et_startPlace_homeSpecial"));
        app.type("et_startPlace_homeSpecial", "").type("et_destination_homeSpecial", "上海").tap("iv_search_homeSpecial2");
        assertEquals("请输入出发地", app.lastToast());
        app.type("et_startPlace_homeSpecial", "深圳").type("et_destination_homeSpecial", "").tap("iv_search_homeSpecial2");
        assertEquals("请输入到达地", app.lastToast());
        app.type("et_destination_homeSpecial", "上海").tap("iv_search_homeSpecial2");
        assertTrue(app.screen().contains("沪线物流"));
        assertFalse(app.screen().contains("京线物流"));
    }

    /** Holds the voice button down and lets go, with the stand-in hearing the phrase. */
    private void say(String phrase) {
        // The property is the phrase recognised; the press and release emulate holding the big
        // voice icon.
        System.setProperty("standin.voice.text", phrase);
        app.tap("iv_voice_homeSpecial");
        View big = app.find("iv_big_icon_voiceTip_all");
        big.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        big.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        app.settle();
    }

    @Test
    public void voiceSearchSplitsRouteAndClears() {
        trunkQuote("沪线物流", "杭州", "上海", 100);
        trunkQuote("京线物流", "深圳", "北京", 100);
        consigner(1);
        app.tap("rl_search_home");
        // A phrase with 到 fills both fields, 杭州 and 上海 here, and searches at once.
        say("杭州 到 上海");
        assertEquals("杭州", text("et_startPlace_homeSpecial"));
        assertEquals("上海", text("et_destination_homeSpecial"));
        assertTrue(app.screen().contains("沪线物流"));
        assertFalse(app.screen().contains("京线物流"));
        // A single place fills only the destination, and 清除 empties both fields and lists every
        // route again.
        say("北京");
        assertEquals("北京", text("et_destination_homeSpecial"));
        say("清除");
        assertEquals("", text("et_startPlace_homeSpecial") + text("et_destination_homeSpecial"));
        assertTrue(app.screen().contains("沪线物流") && app.screen().contains("京线物流"));
    }

    @Test
    public void cityPickerChangesLabelAndLists() {
        trunkQuote("武汉物流", "武汉", "上海", 100);
        // Ten more each from 武汉 and 深圳, 武汉A to 武汉J priced 101 to 110, so paging is needed.
        for (int i = 0; i < 10; i++) {
            trunkQuote("武汉" + (char) ('A' + i), "武汉", "上海", 101 + i);
            trunkQuote("深圳" + (char) ('A' + i), "深圳", "上海", 101 + i);
        }
        consigner(1);
        app.tap("stv_city_home");
        assertEquals(CityPickerActivity.class, app.top().getClass());
        assertTrue(app.screen().contains("当前城市：深圳"));
        // 武汉 is off screen until scrolled to.
        assertNull(app.find("武汉"));
        app.scroll("武汉").tap("武汉");
        assertEquals(HomeActivity.class, app.top().getClass());
        assertEquals("武汉", AppSetting.getString("USER_CURRENT_CITY"));
        assertEquals("武汉", text("stv_city_home"));
        assertTrue(app.screen().contains("武汉物流"));
        bar(2);
        bar(2); // the market reloads: its lists are made anew, each with its own location fix
        ((SmartRefreshLayout) app.find("refreshLayout")).autoLoadMore();
        // The second page must follow the picked city: 武汉J shows and 深圳J does not.
        assertTrue(app.settle().screen().contains("武汉J") && !app.screen().contains("深圳J"));
    }

    @Test
    public void newsTabListsNewsWithTagsAndOpensOne() {
        consigner(1);
        app.tap("新会员推广期赠送");
        // The home news entry opens its detail with the token and the news id 3.
        assertEquals("http://news.example/web/user/news_detail.html?token=" + token() + "&nid=3", url());
        app.back().tap("rl_msg_home");
        assertEquals("http://www.freight-app.example/web/user/xiaoxi.html?token=" + token() + "&from=see", url());
        app.back();
        bar(4);
        String screen = app.screen();
        // On the news tab the promotion item comes before the launch notice, each with its tag.
        assertTrue(screen.indexOf("新会员推广期赠送") < screen.indexOf("平台上线公告"));
        assertTrue(screen.contains("公告") && screen.contains("推广"));
        app.tap("平台上线公告");
        assertEquals("https://www.cargo-portal.example/web/user/news_detail.html?token=" + token() + "&nid=1", url());
    }

    @Test
    public void sideMenuHeaderAndEveryEntry() {
        consigner(2);
        server.store.accounts.get(PHONE).put("company_name", "货主甲");
        // The menu is opened from tabs 1, 3 and 2 in turn and closed each time through
        // tv_tipMine_allUser.
        for (int tab : new int[] {1, 3, 2}) {
            bar(tab);
            // the driver finds only the first view of an id (the hidden market tab's), so tap the shown tab's own
            shownTab().getView().findViewById(R.id.rl_vip_home).performClick();
            app.settle().settle();
            assertTrue(app.find("tv_logout_allUser").isShown());
            app.tap("tv_tipMine_allUser");
        }
        app.tap("rl_vip_home").settle();
        assertEquals("货主甲", text("tv_name_allUser"));
        assertEquals(PHONE, text("tv_phone_allUser"));
        String web = "http://www.app.example/web/user/";
        // Each entry pairs a label or id to tap with either the activity it must open or the exact
        // URL a WebViewActivity must receive.
        Object[][] entries = {
                {"今日订单", web + "today_order.html?token=" + token() + "&type=1"},
                {"未发货订单", web + "today_order.html?token=" + token() + "&type=2"},
                {"累计订单", web + "today_order.html?token=" + token() + "&type=3"},
                {"下单模板", OrderTemplateActivity.class}, {"拼货管理", PiecingMineActivity.class},
                {"数据分析", web + "datafenxi.html?token=" + token()}, {"地址管理", AddressListActivity.class},
                {"我的关注", web + "meguanzhu.html?token=" + token()}, {"我的评价", web + "mepingjia.html?token=" + token()},
                {"平台咨询", PlatInfoActivity.class}, {"我的资料", MyInformationActivity.class},
                {"系统消息", "http://www.freight-app.example/web/user/xiaoxi.html?token=" + token() + "&from=see"},
                {"修改密码", ChangePasswordActivity.class}, {"修改绑定手机", ChangePhoneActivity.class},
                {"关于平台", "http://www.freight-app.example/web/user/aboutplat.html"},
                {"tv_userSetting_allUser", ConsignerSettingActivity.class}, {"tv_vipPrivilege_allUser", ConsignerVipActivity.class},
                {"stv_report_allUser", "http://www.freight-app.example/web/user/user_wuliucompany.html?token=" + token()
                        + "&fromxiadan=fasle&cid=" + server.store.accounts.get(PHONE).getString("user_id") + "&type=0"}};
        for (Object[] e : entries) {
            app.tap((String) e[0]);
            // The entry's name is the assertion message, so a failure names the entry.
            assertEquals((String) e[0], e[1] instanceof Class ? e[1] : WebViewActivity.class, app.top().getClass());
            if (e[1] instanceof String) {
                assertEquals(e[1], url());
            }
            // Back must land on HomeActivity, since the next entry is tapped from the menu there.
            app.back();
            assertEquals(HomeActivity.class, app.top().getClass());
        }
        app.tap("tv_guide_allUser");
        assertEquals("操作指南", app.top().getIntent().getStringExtra(WebViewActivity.TITLE));
        assertTrue(app.top().getIntent().getStringExtra(WebViewActivity.HTML_CONTENT).contains("在下单页填写货物信息"));
    }

    @Test
    public void openVipFromMenuAndVipPages() {
        consigner(1);
        app.tap("rl_vip_home").settle();
        assertEquals("未开通", text("tv_vipTip_allUser"));
        app.tap("tv_openVip_allUser");
        assertTrue(app.screen().contains("会员协议"));
        app.back().tap("tv_vipPrivilege_allUser");
        assertTrue(app.screen().contains("会员特权：未开通"));
        app.tap("at_vipExplain_vip");
        assertEquals(VipExplainActivity.class, app.top().getClass());
        android.webkit.WebView wv = (android.webkit.WebView) app.find("wv_vipContent_vipExplain");
        // The explanation page is loaded as inline data, read back from the WebView's shadow.
        assertTrue(Shadows.shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("货主会员"));
        // With status 1, agreeing leads to MyInformationActivity; once the store says 2, the same
        // button only toasts that VIP is open.
        app.tap("stv_openVip_vipExplain");
        app.tap("stv_agree_vipAgreement");
        assertEquals(MyInformationActivity.class, app.top().getClass());
        server.store.accounts.get(PHONE).put("status", 2);
        app.back().tap("stv_openVip_vipExplain");
        assertEquals("您的会员已开通", app.lastToast());
    }

    @Test
    public void settingsCacheVersionAndMessages() throws Exception {
        consigner(1);
        // A 2048-byte file in the cache dir makes the shown cache size non-zero until it is
        // cleared.
        try (FileOutputStream out = new FileOutputStream(new File(app.top().getCacheDir(), "junk"))) {
            out.write(new byte[2048]);
        }
        app.tap("rl_vip_home").tap("tv_userSetting_allUser");
        assertEquals(ConsignerSettingActivity.class, app.top().getClass());
        assertFalse(app.screen().contains("0.0kB"));
        app.tap("清除缓存").tap("确定");
        assertTrue(app.screen().contains("0.0kB"));
        app.tap("检查更新");
        assertEquals("已是最新版本", app.lastToast());
        app.tap("清除消息");
        // Clearing messages is refused for a non-VIP; with status 2 it opens the message page with
        // from=del.
        assertEquals("您还不是会员，请先开通会员", app.lastToast());
        server.store.accounts.get(PHONE).put("status", 2);
        app.tap("清除消息");
        assertEquals("http://www.freight-app.example/web/user/xiaoxi.html?token=" + token() + "&from=del", url());
    }
}
