/*
 * Drives the city logistics company's screens through the app and checks toasts, the top activity
 * and the records left in the server's store. Most tests start from city, which empties offers and
 * VIP orders, creates the company account with a chosen status and logs in; offer seeds published
 * quotes when a test needs them. The tests then publish, list, filter, edit, convert, release and
 * delete quotes and specials and show the VIP pages. They also try a purchase, which with either
 * payment ends unpaid and leaves the account's status as it was.
 */
package com.norsavel.baichuanhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import android.app.DatePickerDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsavel.baichuanhui.business.consigner.menu.vip.VipExplainActivity;
import com.norsavel.baichuanhui.business.deliverycity.managerTeJia.EditCityTeJiaActivity;
import com.norsavel.baichuanhui.business.deliverycity.mangerBaojia.CityBaojiaFirstPageActivity;
import com.norsavel.baichuanhui.business.delliveryall.openVip.BuyFailActivity;
import com.norsavel.baichuanhui.business.delliveryall.openVip.BuySucessActivity;
import com.norsavel.baichuanhui.business.delliveryall.openVip.BuyVIPActivity;
import com.norsavel.baichuanhui.business.delliveryall.openVip.BuyVipDetailApdapter;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.console.AppDriver;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** City logistics company: in-city quotes and specials, VIP status and purchase. */
// a tall screen, so every car type's price row is laid out at once (a person would scroll)
@Config(qualifiers = "w400dp-h3000dp")
public class CityCompanyTest extends AppTestBase {

    /**
     * Emptying offers and VIP orders first lets the tests read get(0) as the record they made; the
     * account is put anew under the same phone with the given status before logging in.
     */
    private void city(int status) {
        offers().clear();
        server.store.table("vip_orders").clear();
        account("13800000002", "secret2", "2").put("status", status);
        login("13800000002", "secret2");
    }

    /**
     * typeAll fills every numbered field of each name, so every price field gets price and every
     * km field gets km.
     */
    private void prices(String price, String km) {
        typeAll("请输入价格", price);
        typeAll("请输入公里", km);
    }

    private List<JSONObject> offers() {
        return server.store.table("offers");
    }

    /** A city quote of this account, as publishing leaves it. */
    private JSONObject offer(String area) {
        JSONObject d = new JSONObject();
        d.fluentPut("detail_id", server.store.nextId()).fluentPut("category_id", "21").fluentPut("start_price", "10")
                .fluentPut("start_km", "3").fluentPut("continue_price", "2");
        // The receiving fields and end_time are present but empty; uid ties the quote to the city
        // account, which city must have created first.
        JSONObject o = new JSONObject();
        for (String k : "receive_province receive_city receive_area end_time".split(" ")) {
            o.put(k, "");
        }
        // t_type "1" with if_release "1" is the published-quote shape; the specials test reads
        // t_type "2" for a special, and if_release "2" after 立即发布 and "3" after 立即下架.
        o.fluentPut("id", server.store.nextId()).fluentPut("uid", server.store.accounts.get("13800000002").getString("user_id"))
                .fluentPut("param", "2").fluentPut("p_type", "").fluentPut("t_type", "1").fluentPut("if_release", "1")
                .fluentPut("deliver_province", "上海市").fluentPut("deliver_city", "上海市").fluentPut("deliver_area", area)
                .fluentPut("day_time", "6").fluentPut("p_time", "2026-01-02 10:00").fluentPut("details", new JSONArray(Arrays.asList(d)));
        offers().add(o);
        return o;
    }

    /** Picks tomorrow in the date picker, then the time. */
    private void pickTomorrow() {
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        // Tomorrow keeps the deadline in the future on any run day; the picker must be the latest
        // dialog shown.
        c.add(Calendar.DAY_OF_MONTH, 1);
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The first OK closes the date picker, the second the time picker it opens.
        app.tap("OK").tap("OK");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // the start command's screen: the fourth car row and 浙江省 lie below it
    public void publishesCityQuote() {
        city(2);
        app.tap("rl_vip_home").tap("报价管理").tap("city_baojia_send_chengpei").tap("提交");
        assertEquals("始发地不能为空", app.lastToast());
        // On this small screen 浙江省 lies below the fold, so it is scrolled to before the tap.
        app.tap("请选择始发地").scroll("浙江省").tap("浙江省").tap("确定").tap("提交");
        assertEquals("预计到货时限不能为空", app.lastToast());
        app.type("请输入时限", "6").tap("提交");
        assertEquals("请输入价格", app.lastToast());
        // Fills rows 1 to 3: row 1 gets price#1 "11", km#1 "1", price#2 "12", and row 3 gets
        // price#5 "31", km#3 "3", price#6 "32"; the fourth row stays empty, so 提交 is refused
        // again.
        for (int row = 1; row <= 3; row++) {
            app.type("请输入价格#" + (2 * row - 1), row + "1").type("请输入公里#" + row, "" + row).type("请输入价格#" + 2 * row, row + "2");
        }
        app.tap("提交");
        assertEquals("请输入价格", app.lastToast());
        // the list moves a page: its rows 2 to 4 are shown, the fourth row's fields last
        app.scroll("面包车").type("请输入价格#5", "41").type("请输入公里#3", "4").type("请输入价格#6", "42").tap("提交");
        assertEquals("发布成功", app.lastToast());
        assertEquals(CityBaojiaFirstPageActivity.class, app.top().getClass());
        JSONObject o = offers().get(0);
        // Expects the area 确定 left after picking 浙江省, t_type "1", and if_release "2" for a quote
        // published straight away.
        assertEquals("上城区 1 2", o.getString("deliver_area") + " " + o.getString("t_type") + " " + o.getString("if_release"));
        // Detail i holds (i+1)1, i+1 and (i+1)2, so i = 3 must read "41 4 42", the row typed after
        // the scroll.
        for (int i = 0; i < 4; i++) {
            JSONObject d = o.getJSONArray("details").getJSONObject(i);
            assertEquals((i + 1) + "1 " + (i + 1) + " " + (i + 1) + "2", d.getString("start_price") + " " + d.getString("start_km")
                    + " " + d.getString("continue_price"));
        }
    }

    @Test
    public void listsFiltersEditsConvertsAndDeletesMyQuotes() {
        city(2);
        offer("黄浦区");
        JSONObject q = offer("徐汇区");
        app.tap("rl_vip_home").tap("报价管理").tap("city_baojia_mine");
        assertTrue(app.screen().contains("黄浦区") && app.screen().contains("徐汇区"));
        // Filtering by the picker's confirmed place matches neither seeded quote, so only the
        // empty tip is shown.
        app.tap("筛选").tap("请选择始发地").tap("确定").tap("完成");
        assertTrue(app.screen().contains("暂无数据"));
        app.tap("筛选").tap("清除");
        assertTrue(app.screen().contains("黄浦区"));
        // The search leaves only the 徐汇区 quote, so 编辑, 转为特价 and 删除 below act on q.
        app.type("et_my_baojia", "徐汇").tap("搜索");
        assertFalse(app.screen().contains("黄浦区"));
        app.tap("编辑").type("请输入时限", "8").tap("提交");
        assertEquals("8", q.getString("day_time"));
        app.tap("rb_item_select_city").tap("转为特价");
        assertEquals(EditCityTeJiaActivity.class, app.top().getClass());
        app.tap("发布");
        assertEquals("截止时间不能为空", app.lastToast());
        app.tap("at_end_time");
        pickTomorrow();
        // Publishing the converted special adds a new offer; deleting removes q, so the last offer
        // left must be that special.
        app.tap("发布").tap("rb_item_select_city").tap("删除").tap("确定");
        assertEquals("删除成功", app.lastToast());
        assertFalse(offers().contains(q));
        JSONObject special = offers().get(offers().size() - 1);
        assertEquals("徐汇区 2 1", special.getString("deliver_area") + " " + special.getString("t_type") + " "
                + special.getString("if_release"));
    }

    @Test
    public void publishesListsReleasesEditsAndDeletesCitySpecials() {
        city(2);
        app.tap("rl_vip_home").tap("社会用车价管理").tap("city_tejia_send_chengpei").tap("请选择始发地").tap("确定").tap("发布");
        assertEquals("截止时间不能为空", app.lastToast());
        app.tap("at_end_time");
        pickTomorrow();
        app.tap("发布");
        // The refusal names the first empty price field.
        assertEquals("请输入面包车起步价", app.lastToast());
        prices("20", "4");
        app.tap("发布");
        assertEquals("发布成功", app.lastToast());
        JSONObject o = offers().get(0);
        assertEquals("2 1", o.getString("t_type") + " " + o.getString("if_release"));
        app.tap("city_tejia_mine").tap("立即发布");
        assertEquals("2", o.getString("if_release"));
        app.tap("立即下架");
        assertEquals("3", o.getString("if_release"));
        assertTrue(app.screen().contains("已下架"));
        // The first price field is detail 0's start price.
        app.tap("编辑").type("请输入价格", "15").tap("发布");
        assertEquals("15", o.getJSONArray("details").getJSONObject(0).getString("start_price"));
        app.tap("rb_item_selete_city_tejia").tap("删除").tap("确定");
        assertTrue(offers().isEmpty());
    }

    @Test
    public void showsVipStatusPayRecordAndExplanation() {
        account("13800000002", "secret2", "2").fluentPut("status", 2).fluentPut("vip_start_date", "2026-01-01 08:00:00")
                .fluentPut("vip_expire_date", "2027-01-01 08:00:00");
        login("13800000002", "secret2").tap("rl_vip_home").tap("tv_vipPrivilege_allUser");
        // The screen shows only the day part of each stored timestamp.
        assertTrue(app.screen().contains("会员特权：已开通") && app.screen().contains("会员期限：2026-01-01 至 2027-01-01"));
        app.tap("at_pay_record_vip");
        assertTrue(app.top().getIntent().getStringExtra("URL").contains("citymatch/pay_record.html?token="));
        app.back().tap("at_vipExplain_vip");
        assertEquals(VipExplainActivity.class, app.top().getClass());
    }

    @Test
    public void buyingVipEndsUnpaidWithEitherPayment() {
        // The selection is a static field, so it is reset here to the state a new process starts
        // in.
        BuyVipDetailApdapter.checked = -1; // a new process starts with no type chosen
        // Status 4 sends 报价管理 through the agreement to the purchase screen.
        city(4);
        app.tap("rl_vip_home").tap("报价管理").tap("同意").tap("去开通");
        assertEquals("请选择一种会员类型", app.lastToast());
        app.tap("6个月").tap("去开通");
        assertEquals(BuyVIPActivity.class, app.top().getClass());
        assertTrue(app.screen().contains("13800000002") && app.screen().contains("560"));
        app.tap("支付宝支付");
        assertEquals(BuyFailActivity.class, app.top().getClass());
        // Alipay's failure arrives on the main thread and opens the fail screen with the amount.
        assertTrue(app.screen().contains("560未能支付成功"));
        app.tap("stv_order_paysuccess").tap("微信支付");
        // From there WeChat payment fails too: a 支付失败 toast and the fail screen again.
        assertEquals("支付失败", app.lastToast());
        assertEquals(BuyFailActivity.class, app.top().getClass());
        JSONObject order = server.store.table("vip_orders").get(0);
        // Only one order was made; it stays unpaid, and the account keeps status 4 because no
        // payment succeeded.
        assertEquals("0 2", order.getString("paid") + " " + order.getString("mp_id"));
        assertEquals(4, server.store.accounts.get("13800000002").getIntValue("status"));
        // a trunk company whose membership ran out (7) meets the same purchase on its 特价 tab
        app.back().back();
        // Clearing the login flag makes the new driver start on the login page rather than a saved
        // session.
        AppSetting.putBoolean("USER_IS_LOGIN", false);
        account("13800000003", "secret3", "3").put("status", 7);
        AppDriver trunk = new AppDriver().launch().type("请输入手机号", "13800000003").type("请输入密码", "secret3")
                .tap("stv_loginButton_login").tap("特价").tap("同意").tap("12个月").tap("去开通").tap("微信支付");
        assertEquals(BuyFailActivity.class, trunk.top().getClass());
        assertTrue(trunk.screen().contains("1000未能支付成功"));
        assertEquals(7, server.store.accounts.get("13800000003").getIntValue("status"));
    }

    @Test
    public void successScreenOpenedDirectlyOffersInvoice() {
        city(2);
        JSONObject o = new JSONObject();
        o.fluentPut("id", "900").fluentPut("uid", server.store.accounts.get("13800000002").getString("user_id"))
                .fluentPut("pay", "300").fluentPut("paid", "0");
        server.store.table("vip_orders").add(o);
        // settle lets the screen's order lookup return before its text is read.
        BuySucessActivity.start(app.top(), "900");
        app.settle();
        assertTrue(app.screen().contains("300已支付成功"));
        app.tap("stv_order_paysuccess");
        assertTrue(app.top().getIntent().getStringExtra("URL").contains("citymatch/fapiao_apply.html?token="));
        assertTrue(app.top().getIntent().getStringExtra("URL").endsWith("&oid=900"));
    }

    @Test
    public void memberUnderProfileReviewPassesHomeGateButMayNotQuote() {
        city(6);
        app.tap("rl_vip_home").tap("报价管理").tap("city_baojia_send_chengpei");
        assertEquals("您还不是会员，请先开通会员", app.lastToast());
        app.tap("city_baojia_mine");
        assertEquals(CityBaojiaFirstPageActivity.class, app.top().getClass());
    }
}
