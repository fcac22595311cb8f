/*
 * Drives the trunk-line company screens for account type "3": the main tabs and side menu, quotes,
 * and specials, checked against the server's "offers" table. company resets that table and logs in
 * with a chosen status, and offer seeds rows shaped like published ones. The tests show how the
 * fields are coded. p_type is "3" for trunk, "1" for pickup and "2" for delivery. t_type is "1"
 * for a quote and "2" for a special. if_release goes from "1" when saved to "2" when published and
 * "3" when taken down.
 */
package com.norsavel.baichuanhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.norsavel.baichuanhui.business.deliveryspecial.BaojiaFirstPageActivity;
import com.norsavel.baichuanhui.business.deliveryspecial.TejiaFirstPageActivity;
import com.norsavel.baichuanhui.business.deliveryspecial.manageBaojia.myBaojia.SendMineActivity;
import com.norsavel.baichuanhui.business.deliveryspecial.manageBaojia.send.EditGanXianActivity;
import com.norsavel.baichuanhui.business.deliveryspecial.manageBaojia.send.SendGanXianActivity;
import com.norsavel.baichuanhui.business.deliveryspecial.manageTejia.myTejia.SendMineTejiaActivity;
import com.norsavel.baichuanhui.business.deliveryspecial.manageTejia.send.EditTeJiaGanXianActivity;
import com.norsavel.baichuanhui.business.deliveryspecial.manageTejia.send.EditTeJianTiSongHuoActivity;
import com.norsavel.baichuanhui.business.deliveryspecial.manageTejia.send.PuJiaTeJiaGanXianActivity;
import com.norsavel.baichuanhui.business.delliveryall.BaoJiaAvtivity;
import com.norsavel.baichuanhui.business.delliveryall.PlatInfoActivity;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import de.greenrobot.event.EventBus;

/** A trunk-line logistics company (type 3): main screen, side menu, quotes and special offers. */
public class TrunkCompanyTest extends AppTestBase {

    private JSONObject company(int status) {
        // Every test uses the same phone and password, so each call sets up that one account.
        JSONObject a = account("13800000003", "secret3", "3");
        a.put("status", status);
        // Emptying offers before login means lists start empty and offers().get(i) counts only
        // rows from this test.
        offers().clear();
        login("13800000003", "secret3");
        return a;
    }

    private void prices(String text) {
        // Every price field gets the same text, so a later index can be checked against one value.
        typeAll("请输入价格", text);
    }

    /** Picks tomorrow, this time, in the date and time pickers a field opens. */
    private void tomorrow(String field) {
        app.tap(field);
        // Calendar.add rolls over month and year ends, so the last day of December becomes the
        // first of January.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        // The first OK closes the date picker and the second the time picker it opens, keeping the
        // current time.
        app.tap("OK").tap("OK");
    }

    private List<JSONObject> offers() {
        return server.store.table("offers");
    }

    /** A quote or special as publishing leaves it in the server's store. */
    private JSONObject offer(String uid, String pType, String tType, String from, String to, String release) {
        JSONObject o = new JSONObject();
        // Places are given as province-city or province-city-area; for example "北京市-北京市-东城区"
        // yields three parts, and two parts leave the area empty.
        String[] f = from.split("-"), t = to.split("-");
        o.put("id", server.store.nextId());
        o.fluentPut("uid", uid).fluentPut("param", "1").fluentPut("p_type", pType).fluentPut("t_type", tType)
                .fluentPut("if_release", release).fluentPut("end_time", "2099-01-01 10:00").fluentPut("day_time", "24")
                .fluentPut("deliver_province", f[0]).fluentPut("deliver_city", f[1]).fluentPut("deliver_area", f.length > 2 ? f[2] : "")
                .fluentPut("receive_province", t[0]).fluentPut("receive_city", t[1]).fluentPut("receive_area", t.length > 2 ? t[2] : "")
                .fluentPut("p_time", "2026-01-05 09:00");
        List<JSONObject> details = new ArrayList<>();
        // Trunk offers get six price details keyed by cd_id, and other kinds four keyed by
        // category_id, each with its own id and a price of 50.
        for (String key : "3".equals(pType) ? new String[] {"111", "112", "113", "121", "122", "123"} : new String[] {"21", "22", "23", "24"}) {
            details.add(new JSONObject().fluentPut("detail_id", server.store.nextId()).fluentPut("3".equals(pType) ? "cd_id" : "category_id", key).fluentPut("price", "50"));
        }
        o.put("details", details);
        offers().add(o);
        return o;
    }

    @Test
    public void mainScreenTabsFollowStatusAndSideMenuOpensEntries() {
        JSONObject a = company(1);
        app.tap("报价");
        // With status 1, the quote tab says no company profile has been filled in.
        assertTrue(app.screen().contains("您还未填写企业资料"));
        app.back();
        a.fluentPut("status", 6).put("company_name", "顺达物流");
        // With status 6, publishing a trunk quote is refused with the not-a-member toast.
        app.tap("rl_vip_home").tap("rl_backButton_allUser").tap("报价").tap("发布干线报价");
        assertEquals("您还不是会员，请先开通会员", app.lastToast());
        a.put("status", 2);
        app.tap("首页").tap("rl_vip_home");
        // The (?s) flag lets the dots span line breaks, so the company name only has to come
        // before 已开通 in the screen text.
        assertTrue(app.screen().matches("(?s).*顺达物流.*已开通.*"));
        app.tap("rl_backButton_allUser").tap("报价").tap("发布干线报价");
        assertEquals(SendGanXianActivity.class, app.top().getClass());
        app.back();
        app.tap("特价");
        assertTrue(app.screen().contains("发布干线特价"));
        app.tap("资讯");
        assertTrue(app.screen().contains("平台上线公告"));
        app.tap("首页").tap("rl_vip_home").tap("报价管理");
        assertEquals(BaojiaFirstPageActivity.class, app.top().getClass());
        app.back().tap("平台咨询");
        assertEquals(PlatInfoActivity.class, app.top().getClass());
        app.back().tap("关于平台");
        assertEquals(WebViewActivity.class, app.top().getClass());
        // The about page opens in the web view with a URL that carries the token.
        assertTrue(app.top().getIntent().getStringExtra("URL").contains("/web/trunkline/aboutplat.html?token="));
    }

    @Test
    public void publishesTrunkQuoteAfterFormChecks() {
        company(2);
        app.tap("rl_vip_home").tap("报价管理").tap("at_baojia_send_ganxian");
        assertEquals(SendGanXianActivity.class, app.top().getClass());
        app.tap("提交");
        // Each tap of submit names the next missing field, so the toasts pin down the order of the
        // checks.
        assertEquals("始发地不能为空", app.lastToast());
        app.tap("at_origin_address").tap("确定").tap("提交");
        assertEquals("目的地不能为空", app.lastToast());
        app.tap("at_destination_address").tap("确定").tap("提交");
        assertEquals("预计到货时限不能为空", app.lastToast());
        app.type("uet_timeLimit_all", "2").tap("提交");
        assertEquals("请填写重货(元/T)价格", app.lastToast());
        // The #n suffix picks the n-th field with that hint; filling the first price, for heavy
        // goods, moves the check on to light goods.
        app.type("请输入价格#1", "101").tap("提交");
        assertEquals("请填写轻货(元/m³)价格", app.lastToast());
        for (int i = 2; i <= 6; i++) {
            // Fills fields 2 to 6 with 102 to 106.
            app.type("请输入价格#" + i, "10" + i);
        }
        app.tap("提交");
        assertEquals(BaojiaFirstPageActivity.class, app.top().getClass());
        JSONObject o = offers().get(0);
        assertEquals("3", o.getString("p_type"));
        for (int i = 0; i < 6; i++) {
            // The details keep the order of the fields: detail i holds 10 followed by i + 1, so
            // 101 to 106.
            assertEquals("10" + (i + 1), o.getJSONArray("details").getJSONObject(i).getString("price"));
        }
    }

    @Test
    public void publishesPickupAndDeliveryQuotes() {
        company(2);
        app.tap("rl_vip_home").tap("报价管理").tap("at_baojia_send_tihuo");
        app.tap("at_origin_address").tap("确定").tap("at_destination_address").tap("确定").type("uet_timeLimit_all", "5").tap("提交");
        // The first price checked on the pickup form is the van price.
        assertEquals("请填写面包车价格", app.lastToast());
        prices("80");
        app.tap("提交");
        // Submitting returns to the quote entry page, where the delivery form is opened next.
        app.tap("at_baojia_send_songhuo");
        app.tap("at_origin_address").tap("确定").tap("at_destination_address").tap("确定").type("uet_timeLimit_all", "5");
        prices("90");
        app.tap("提交");
        assertEquals(BaojiaFirstPageActivity.class, app.top().getClass());
        // Store order follows publishing order: the pickup quote first with p_type "1", then the
        // delivery quote with "2".
        assertEquals("1", offers().get(0).getString("p_type"));
        assertEquals("2", offers().get(1).getString("p_type"));
        assertEquals("90", offers().get(1).getJSONArray("details").getJSONObject(3).getString("price"));
    }

    /** Rebinds the holder of the n-th price field to the next row of its list, as a list that scrolls reuses it. */
    private String priceShownAfterReuse(int n) {
        View row = app.find("请输入价格#" + n);
        // Walks up to the view that is a direct child of the list, which is the row the holder
        // owns.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row);
        // Binds the holder to the next position, as a scrolled list reuses it; that next row must
        // exist.
        list.getAdapter().bindViewHolder(holder, holder.getAdapterPosition() + 1);
        return ((EditText) row.findViewById(R.id.et_content)).getText().toString();
    }

    @Test
    public void reusedPriceRowShowsItsOwnRowsPrice() {
        company(2);
        app.tap("rl_vip_home").tap("报价管理").tap("at_baojia_send_ganxian").type("请输入价格#1", "101");
        // The next row has no price, so it must show empty rather than the 101 typed into the
        // reused holder.
        assertEquals("", priceShownAfterReuse(1));
        app.back().tap("at_baojia_send_tihuo").type("请输入价格#1", "80");
        assertEquals("", priceShownAfterReuse(1));
    }

    @Test
    public void myQuotesSearchConvertDeleteAndEdit() {
        String uid = company(2).getString("user_id");
        // Two trunk quotes and one pickup quote; the pickup one sits on another tab and is not
        // shown here.
        JSONObject hz = offer(uid, "3", "1", "浙江省-杭州市", "上海市-上海市", "2");
        JSONObject bj = offer(uid, "3", "1", "北京市-北京市", "天津市-天津市", "2");
        offer(uid, "1", "1", "北京市-北京市-东城区", "北京市-北京市-西城区", "2");
        app.tap("rl_vip_home").tap("报价管理").tap("我的报价");
        assertTrue(app.screen().contains("浙江省杭州市") && app.screen().contains("天津市天津市"));
        // The filter's default origin keeps the 北京市 quote and hides the 杭州 one.
        app.tap("rb_item_selete_sline").tap("筛选").tap("at_origin_address").tap("确定").tap("完成");
        assertTrue(!app.screen().contains("浙江省杭州市") && app.screen().contains("天津市天津市"));
        // Applying the filter clears the row selection made before it.
        assertTrue(!((CheckBox) app.find("rb_item_selete_sline")).isChecked());
        app.tap("筛选").tap("清除");
        app.type("请输入搜索内容", "杭州").tap("搜索");
        assertTrue(!app.screen().contains("天津市天津市") && app.screen().contains("浙江省杭州市"));
        // After the search only the 杭州 quote is listed, so it is the one selected and converted.
        app.tap("rb_item_selete_sline").tap("转为特价");
        assertEquals(PuJiaTeJiaGanXianActivity.class, app.top().getClass());
        tomorrow("at_end_time");
        app.tap("保存");
        // The special is the fourth row, after the three seeded; it is stored as a special (t_type
        // "2"), saved but not published (if_release "1").
        JSONObject special = offers().get(3);
        assertEquals("2", special.getString("t_type"));
        assertEquals("1", special.getString("if_release"));
        assertEquals("杭州市", special.getString("deliver_city"));
        // Deletes the 杭州 quote, still selected in the list.
        app.tap("rb_item_selete_sline").tap("删除").tap("确定");
        assertEquals("删除成功", app.lastToast());
        assertTrue(!offers().contains(hz));
        app.tap("筛选").tap("清除");
        assertTrue(!((CheckBox) app.find("rb_item_selete_sline")).isChecked());
        // With the 杭州 quote gone and the special kept out of the quote list, the first 编辑 belongs
        // to the 北京市 quote.
        app.tap("编辑");
        assertEquals(EditGanXianActivity.class, app.top().getClass());
        prices("66");
        app.tap("提交");
        assertEquals(SendMineActivity.class, app.top().getClass());
        assertEquals("66", bj.getJSONArray("details").getJSONObject(0).getString("price"));
    }

    @Test
    public void quoteEditSavesAfterARefusedPrice() {
        JSONObject o = offer(company(2).getString("user_id"), "3", "1", "北京市-北京市", "天津市-天津市", "2");
        app.tap("rl_vip_home").tap("报价管理").tap("我的报价").tap("编辑");
        prices("0");
        app.tap("提交");
        // A price of 0 is refused; the next save passes once every price is 66.
        assertEquals("请正确填写全部价格", app.lastToast());
        prices("66");
        app.tap("提交");
        assertEquals(SendMineActivity.class, app.top().getClass());
        assertEquals("66", o.getJSONArray("details").getJSONObject(0).getString("price"));
    }

    @Test
    public void myPickupQuoteConvertEditAndDelete() {
        String uid = company(2).getString("user_id");
        JSONObject o = offer(uid, "1", "1", "北京市-北京市-东城区", "北京市-北京市-西城区", "2");
        // The pickup tab lists the pickup quote, which is selected and converted.
        app.tap("rl_vip_home").tap("报价管理").tap("我的报价").tap("提货价格").tap("rb_item_selete_sline").tap("转为特价");
        assertEquals(EditTeJianTiSongHuoActivity.class, app.top().getClass());
        assertTrue(app.screen().contains("提货特价"));
        tomorrow("at_end_time");
        app.tap("保存");
        // The new row is a pickup (p_type "1") special (t_type "2").
        assertEquals("12", offers().get(1).getString("p_type") + offers().get(1).getString("t_type"));
        app.tap("编辑");
        assertTrue(app.screen().contains("提货价格"));
        prices("77");
        app.tap("提交");
        assertEquals("编辑成功", app.lastToast());
        // Index 3 is the last of the four pickup details.
        assertEquals("77", o.getJSONArray("details").getJSONObject(3).getString("price"));
        app.tap("rb_item_selete_sline").tap("删除").tap("确定");
        assertTrue(!offers().contains(o));
    }

    @Test
    public void myPickupQuotesFilterByDestinationAndStart() {
        String uid = company(2).getString("user_id");
        offer(uid, "1", "1", "天津市-天津市-和平区", "北京市-北京市-东城区", "2");
        offer(uid, "1", "1", "天津市-天津市-和平区", "天津市-天津市-河西区", "2");
        // the tab shows the second page, and only its views count: its 筛选, not the first page's twin
        app.tap("rl_vip_home").tap("报价管理").tap("我的报价").tap("提货价格").tap("筛选").tap("请选择目的地").tap("确定").tap("完成");
        // The default destination keeps the row going to 北京市北京市东城区 and hides the one going to 河西区.
        assertTrue(app.screen().contains("北京市北京市东城区") && !app.screen().contains("河西区"));
        app.tap("筛选");
        // A start time of tomorrow hides the remaining seeded row.
        tomorrow("请选择开始时间");
        app.tap("完成");
        assertTrue(!app.screen().contains("北京市北京市东城区"));
    }

    @Test
    public void publishesSpecials() {
        company(2);
        app.tap("rl_vip_home").tap("社会用车价管理").tap("at_baojia_send_ganxian");
        app.tap("at_origin_address").tap("确定").tap("at_destination_address").tap("确定");
        prices("70");
        app.tap("保存");
        // Saving without an end time is refused.
        assertEquals("截止时间不能为空", app.lastToast());
        tomorrow("at_end_time");
        // The trunk special is published, then the pickup form is opened.
        app.tap("发布").tap("at_baojia_send_tihuo");
        app.tap("at_origin_address").tap("确定").tap("at_destination_address").tap("确定");
        tomorrow("at_end_time");
        app.tap("保存");
        // The van price is checked after the end time has been set.
        assertEquals("请填写面包车价格", app.lastToast());
        prices("60");
        // The pickup special is only saved, then the delivery form is opened.
        app.tap("保存").tap("at_baojia_send_songhuo");
        app.tap("at_origin_address").tap("确定").tap("at_destination_address").tap("确定");
        tomorrow("at_end_time");
        prices("65");
        app.tap("发布");
        assertEquals(TejiaFirstPageActivity.class, app.top().getClass());
        // Expected codes: the trunk special "322" (published), the pickup one "121" (saved) and
        // the delivery one "222" (published).
        String[] kinds = {"3", "1", "2"}, released = {"2", "1", "2"};
        for (int i = 0; i < 3; i++) {
            assertEquals(kinds[i] + "2" + released[i], offers().get(i).getString("p_type") + offers().get(i).getString("t_type")
                    + offers().get(i).getString("if_release"));
        }
    }

    @Test
    public void specialSavedAfterARefusedPublishStaysUnpublished() {
        company(2);
        app.tap("rl_vip_home").tap("社会用车价管理").tap("at_baojia_send_ganxian");
        app.tap("at_origin_address").tap("确定").tap("at_destination_address").tap("确定");
        tomorrow("at_end_time");
        prices("0");
        app.tap("发布");
        // A publish refused because of a 0 price leaves nothing published.
        assertEquals("请正确填写全部价格", app.lastToast());
        prices("70");
        app.tap("保存");
        // The later save stores the special as saved only, with if_release "1".
        assertEquals("1", offers().get(0).getString("if_release"));
    }

    @Test
    public void mySpecialsPublishTakeDownEditAndDelete() {
        String uid = company(2).getString("user_id");
        JSONObject o = offer(uid, "3", "2", "浙江省-杭州市", "上海市-上海市", "1");
        app.tap("rl_vip_home").tap("社会用车价管理").tap("我的特价").tap("立即发布");
        // Publishing moves if_release from "1" to "2", and taking the special down moves it to
        // "3".
        assertEquals("2", o.getString("if_release"));
        app.tap("立即下架");
        assertEquals("3", o.getString("if_release"));
        app.tap("编辑");
        assertEquals(EditTeJiaGanXianActivity.class, app.top().getClass());
        prices("55");
        app.tap("保存");
        assertEquals(SendMineTejiaActivity.class, app.top().getClass());
        assertEquals("55", o.getJSONArray("details").getJSONObject(0).getString("price"));
        app.tap("rb_item_tejia_select").tap("删除").tap("确定");
        // This was the only offer, so the table ends empty.
        assertTrue(offers().isEmpty());
    }

    @Test
    public void myPickupSpecialPublishAndEdit() {
        String uid = company(2).getString("user_id");
        JSONObject o = offer(uid, "1", "2", "北京市-北京市-东城区", "北京市-北京市-西城区", "1");
        // The swipe moves to the pickup specials page before publishing.
        app.tap("rl_vip_home").tap("社会用车价管理").tap("我的特价").swipe(null).tap("立即发布");
        assertEquals("2", o.getString("if_release"));
        app.tap("编辑");
        assertTrue(app.screen().contains("提货特价"));
        prices("44");
        app.tap("保存");
        assertEquals(SendMineTejiaActivity.class, app.top().getClass());
        assertEquals("44", o.getJSONArray("details").getJSONObject(0).getString("price"));
    }

    @Test
    public void ordersTabReloadsAndPushOpensQuoteEntry() {
        company(2);
        app.tap("接单");
        WebView web = (WebView) app.find("fragment_xingmi");
        // The orders tab loads the day's order page with the token and type=1.
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().matches(".*/web/trunkline/today_order_tab.html\\?token=\\w+&type=1"));
        // The notification event makes the orders tab reload, so together with the tab switch the
        // web view counts two reloads.
        EventBus.getDefault().post(new EventBusBundle("NOTIFY_JIEDAN_ORDER", ""));
        app.settle().tap("首页").tap("接单");
        assertEquals(2, Shadows.shadowOf(web).getReloadInvocations());
        // The quote activity, opened directly, leads to the trunk quote form.
        app.start(new Intent(RuntimeEnvironment.getApplication(), BaoJiaAvtivity.class)).tap("发布干线报价");
        assertEquals(SendGanXianActivity.class, app.top().getClass());
    }
}
