/*
 * Drives the consigner's order and specials tabs end to end through the app helper, then checks
 * both the screens and the rows written to server.store. Each test seeds accounts and offer,
 * address or template rows straight into the store, logs in, fills the order form with the helpers
 * below, submits, and reads either the ranked company list or the last saved order. The store
 * outlives a single test, so emptyStore runs before each one. Offers are looked up at submit time,
 * so rows added after login still count, as orderFormToastsFirstMissingField relies on.
 */
package com.norsavel.baichuanhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsavel.baichuanhui.business.consigner.home.HomeActivity;
import com.norsavel.baichuanhui.business.consigner.order.company.OrderSpecialCompanySelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;


import java.util.ArrayList;
import java.util.List;

/** Consigner: order form, choosing the company, addresses, templates, special offers. A tall screen shows whole lists. */
@Config(qualifiers = "h1600dp")
public class ConsignerOrderTest extends AppTestBase {

    /**
     * Login phone of the consigner; fillForm also types it as the sender phone, and the
     * missing-field test types it into every phone field.
     */
    private static final String ME = "13800000001";

    /** Each test has its own companies and orders. */
    @Before
    public void emptyStore() {
        // Only accounts and these four tables are emptied, so any other table in the store keeps
        // rows from earlier tests.
        server.store.accounts.clear();
        for (String t : new String[] {"offers", "orders", "templates", "addresses"}) {
            server.store.table(t).clear();
        }
    }

    /** A VIP consigner, logged in, on the order tab. */
    private JSONObject onOrderTab() {
        // Account type "1" is the consigner; status 2 is what lets the order tab open instead of
        // the VIP invitation that orderAndSpecialsTabsAskForVip expects.
        JSONObject me = account(ME, "secret1", "1");
        me.put("status", 2);
        login(ME, "secret1").tap("下单");
        return me;
    }

    /**
     * Stores an address row owned by the account's user_id, with a fixed phone, company name
     * formed as name plus 公司, and a detail address formed as area plus 1号; isDefault "1" marks the
     * row that stv_useDefaultAddress_order picks.
     */
    private static void address(JSONObject me, String name, String province, String city, String area, String isDefault) {
        server.store.table("addresses").add(JSON.parseObject("{id:'" + server.store.nextId() + "',uid:'" + me.getString("user_id")
                + "',receiver:'" + name + "',phone:'13700000009',tel:'',company_name:'" + name + "公司',province:'" + province
                + "',city:'" + city + "',area:'" + area + "',address:'" + area + "1号',is_default:'" + isDefault + "'}"));
    }

    /** A trunk company (type 3) with a published quote (t_type 1) or special (2): 重货/T, 轻货/m³, 最低一票 for 零担. */
    private static JSONObject trunk(String phone, String name, String tType, String to, int heavy, int light, int min) {
        // The returned account is live, so callers can still put fields such as tel on it; the
        // success dialog then shows that tel instead of the login phone.
        JSONObject c = account(phone, "secret1", "3");
        c.put("company_name", name);
        // The offer row's details hold the three prices under cd_id 111, 112 and 113, in the order
        // heavy, light, minimum; every offer leaves Hangzhou and only receive_city varies.
        server.store.table("offers").add(JSON.parseObject("{id:'" + server.store.nextId() + "',uid:'" + c.getString("user_id")
                + "',param:'1',p_type:'3',t_type:'" + tType + "',if_release:'2',end_time:'',day_time:'2',p_time:'2024-05-01 10:00'"
                + ",deliver_province:'浙江省',deliver_city:'杭州市',receive_city:'" + to + "',details:[{detail_id:'1',cd_id:'111',price:'"
                + heavy + "'},{detail_id:'2',cd_id:'112',price:'" + light + "'},{detail_id:'3',cd_id:'113',price:'" + min + "'}]}"));
        return c;
    }

    /** A city company (type 2) with a 面包车 price in 杭州 of start price, start km and price per km. */
    private static JSONObject city(String phone, String name, String tType, int start, int km, int perKm) {
        // Type "2" marks a city company; its one detail uses category_id 21, the same id the city
        // order test later finds stored as cate_id.
        JSONObject c = account(phone, "secret1", "2");
        c.put("company_name", name);
        // With start 50, km 5 and perKm 3, a 15 km trip costs 50 + (15 − 5) × 3 = 80, which is the
        // total the city test expects.
        server.store.table("offers").add(JSON.parseObject("{id:'" + server.store.nextId() + "',uid:'" + c.getString("user_id")
                + "',param:'2',p_type:'',t_type:'" + tType + "',if_release:'2',end_time:'',day_time:'',p_time:'2024-05-01 10:00'"
                + ",deliver_province:'浙江省',deliver_city:'杭州市',deliver_area:'西湖区',details:[{detail_id:'" + server.store.nextId()
                + "',category_id:'21',start_price:'" + start + "',start_km:'" + km + "',continue_price:'" + perKm + "'}]}"));
        return c;
    }

    /** Picks names in the region picker's columns (the first column holding each), then confirms. */
    private void region(String row, String... names) {
        // Opens the picker for the given row; the columns are collected only after that, starting
        // from the root of the view holding 确定.
        tap(row);
        List<ListView> lists = new ArrayList<>();
        // Columns are gathered once, so a click that refills a later column is still seen through
        // the same ListView object.
        lists(app.find("确定").getRootView(), lists);
        for (String n : names) {
            for (ListView l : lists) {
                int i = 0;
                // Linear search for an exact, equal match; a name that no column holds is skipped
                // without failing, and the picker is confirmed anyway.
                while (i < l.getCount() && !n.equals(l.getItemAtPosition(i))) {
                    i++;
                }
                // Only the first column holding the name gets the click, so a name shared by two
                // columns, such as a province and its city, always lands in the earlier one.
                if (i < l.getCount()) {
                    l.performItemClick(l, i, i);
                    break;
                }
            }
        }
        // Confirms whatever has been picked so far; calling with only a province leaves city and
        // district empty, as the missing-field test needs.
        app.tap("确定");
    }

    /**
     * Depth-first walk that collects ListViews in layout order; it does not descend into a
     * ListView, so nested lists are not found.
     */
    private static void lists(View v, List<ListView> out) {
        if (v instanceof ListView) {
            out.add((ListView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                lists(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private View view(String id) {
        return app.find(id);
    }

    /**
     * Sets the text directly rather than typing, then settles the app so it reacts before the next
     * step.
     */
    private void type(String id, String text) {
        ((TextView) view(id)).setText(text);
        app.settle();
    }

    private void tap(String id) {
        app.tap(id);
    }

    /**
     * Newest row of the table; an empty table makes get throw IndexOutOfBoundsException.
     */
    private static JSONObject last(String table) {
        List<JSONObject> rows = server.store.table(table);
        return rows.get(rows.size() - 1);
    }

    private String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Contacts, goods (10 件 of 日用百货 in 纸箱), weight, volume, pick-up date and time window, 现付. */
    private void fillForm(String weight, String volume) {
        type("et_startContacts_order", "张三");
        type("et_startPhoneNum_order", ME);
        type("et_endContacts_order", "李四");
        type("et_endPhoneNum_order", "13900000002");
        // Opens the goods and payment sections before picking a goods name and a packing, which
        // the missing-field test shows are required in that order.
        app.tap("货物信息").tap("付款方式").tap("日用百货").tap("纸箱");
        type("et_goodsNum_order", "10");
        type("et_allGoodsWeight_order", weight);
        type("et_allGoodsVolume_order", volume);
        // OK accepts the date picker as it opens, and tv_select then confirms the time window; the
        // trunk test checks the resulting date, weekday and time range.
        tap("tv_takeTime_generateOrder");
        app.tap("OK").tap("tv_select").tap("现付");
    }

    @Test
    public void fillsTrunkOrderAndPicksRankedCompany() {
        // Four trunk quotes to Shanghai with heavy prices 200, 180, 300 and 400 per t; each also
        // has a light price and a minimum of 100 per consignment.
        trunk("13300000001", "甲物流", "1", "上海市", 200, 50, 100);
        trunk("13300000002", "乙物流", "1", "上海市", 180, 60, 100);
        trunk("13300000003", "丙物流", "1", "上海市", 300, 50, 100);
        trunk("13300000004", "丁物流", "1", "上海市", 400, 50, 100).put("tel", "0571-8888");
        // Cheapest of all, but it goes to Beijing, so it must be left out of a Shanghai ranking.
        trunk("13300000005", "戊物流", "1", "北京市", 100, 10, 10);
        onOrderTab();
        // 2 t in 5 m³ is 400 kg per m³, and the form labels it 重货.
        fillForm("2", "5");
        assertEquals("2.0", text("et_weight_order"));
        assertEquals("重货", text("et_goodType_order"));
        assertTrue(text("tv_takeTime_generateOrder").matches("\\d{4}-\\d\\d-\\d\\d  星期.  \\d\\d:\\d\\d-\\d\\d:\\d\\d"));
        region("tv_startAddressProvince_order", "浙江省", "杭州市");
        region("tv_endAddressProvince_order", "上海市");
        // A goods value of 10000 has to give a premium of 30.0, and that premium is added to every
        // company's total.
        app.tap("保险服务").tap("购买保险").type("et_goodValue_safe_order", "10000");
        assertEquals("30.0", text("et_premium_order"));
        app.tap("其他信息").tap("生成模板").type("et_templateName_order", "杭沪").tap("stv_confirmAndSelectCompany_order");
        assertEquals(OrderSpecialCompanySelectActivity.class, app.top().getClass());
        // Removes # followed by digits, and any whitespace-led #word token, from the screen dump,
        // so the remaining row text can be matched as plain lines.
        String s = app.screen().replaceAll("#\\d+|\\s+#\\w+", "");
        // 2 t beats 5 m³ × 200 kg: 2 × 180 = 360 + premium 30; 甲 400 + 30; 丙 600 + 30; 丁 on the other page; 戊 goes to 北京
        assertTrue(s, s.contains("TOP1\n  乙物流\n  390\n  0\n  360\n  0\n  30"));
        assertTrue(s, s.indexOf("TOP2") < s.indexOf("TOP3\n  丙物流") && s.indexOf("丙物流") < s.indexOf("其他物流公司")
                && s.indexOf("其他物流公司") < s.indexOf("丁物流") && !s.contains("戊物流"));
        // Rows after the 其他物流公司 header must not show the 排名 label.
        assertTrue(s, !s.substring(s.indexOf("其他物流公司")).contains("排名")); // its rows show no rank
        // Scrolling the header strip must scroll the line list to the same x, so header and rows
        // stay aligned.
        app.find("hsv_header_list").scrollTo(60, 0);
        assertEquals(60, app.settle().find("hsv_line_list").getScrollX());
        JSONObject t = last("templates");
        // Submitting also saved the template named 杭沪, with the 2 t weight stored as 2000.0 kg and
        // pay_type 1 for 现付.
        assertEquals("杭沪 2000.0 上海市 1", t.getString("title") + " " + t.getString("weight") + " " + t.getString("receive_city")
                + " " + t.getString("pay_type"));
        // Picks the 选择 marked #4; the stored order then names the fourth-ranked company, and the
        // dialog shows its tel.
        app.tap("选择#4").tap("确定");
        assertEquals(HomeActivity.class, app.top().getClass());
        assertEquals("0571-8888", text("tv_servicePhone_orderSuccessDialog"));
        assertEquals("丁物流", last("orders").getString("company_name"));
    }

    @Test
    public void cityOrderNeedsOneCityThenPricesByDistance() {
        // 快运 charges 50 for the first 5 km and 3 per km after; 慢运 charges 40 for 2 km and 4 per km
        // after.
        city("13200000001", "快运", "1", 50, 5, 3);
        JSONObject slow = city("13200000002", "慢运", "1", 40, 2, 4);
        onOrderTab();
        app.tap("城配");
        fillForm("800", "3");
        assertEquals("800.0", text("et_weight_order"));
        region("tv_startAddressProvince_order", "浙江省", "杭州市", "西湖区");
        region("tv_endAddressProvince_order", "浙江省", "宁波市", "海曙区");
        type("et_startAddressDetail_order", "文三路1号");
        type("et_endAddressDetail_order", "中山路2号");
        // City delivery refuses a receiving city that differs from the sending city before it
        // looks at the car type.
        tap("stv_confirmAndSelectCompany_order");
        assertEquals("同城配送的发货地址和收货地址须在同一城市", app.lastToast());
        region("tv_endAddressProvince_order", "浙江省", "杭州市", "滨江区");
        tap("stv_confirmAndSelectCompany_order");
        assertEquals("车型未指定", app.lastToast());
        app.tap("车型");
        // The system car comes from 800 kg and 3 m³ and is the 面包车 (1 t, 4 m³).
        tap("rb_sysCarType_order");
        assertEquals("面包车    载重1吨 容积4m³", text("tv_carType_order"));
        // Choosing the same car by hand must give the same label as the system choice.
        tap("rb_selectCarType_order");
        tap("ll_carTypeSelect_order");
        app.tap("面包车").tap("iv_back");
        assertEquals("面包车    载重1吨 容积4m³", text("tv_carType_order"));
        tap("stv_confirmAndSelectCompany_order");
        // 15 km across districts: 快运 50 + 10 × 3 = 80, 慢运 40 + 13 × 4 = 92
        String s = app.screen().replaceAll("#\\d+|\\s+#\\w+", "");
        // Row columns here are company, car, start price, start km and price per km; cheaper
        // totals rank first.
        assertTrue(s, s.contains("TOP1\n  快运\n  面包车\n  50\n  5\n  3") && s.indexOf("快运") < s.indexOf("慢运"));
        app.tap("慢运");
        // Tapping a company opens a page whose URL ends with its user id and type=2 for city
        // companies.
        assertTrue(app.top().getIntent().getStringExtra("URL").endsWith("&cid=" + slow.getString("user_id") + "&type=2"));
        app.back().tap("选择").tap("确定");
        // 快运 has no tel set, so the dialog shows its login phone.
        assertEquals("13200000001", text("tv_servicePhone_orderSuccessDialog"));
        JSONObject o = last("orders");
        assertEquals("快运 80 800.0 21", o.getString("company_name") + " " + o.getString("total") + " " + o.getString("weight")
                + " " + o.getString("cate_id"));
    }

    @Test
    public void systemCarAfterAWrongWeightIsAskedForAtSubmit() {
        // With weight 0 no car can be chosen, and the car label shows the input error instead.
        city("13200000001", "快运", "1", 50, 5, 3);
        onOrderTab();
        app.tap("城配");
        fillForm("0", "3");
        region("tv_startAddressProvince_order", "浙江省", "杭州市", "西湖区");
        region("tv_endAddressProvince_order", "浙江省", "杭州市", "滨江区");
        type("et_startAddressDetail_order", "文三路1号");
        type("et_endAddressDetail_order", "中山路2号");
        app.tap("车型");
        tap("rb_sysCarType_order");
        assertEquals("物品重量或体积输入有误", text("tv_carType_order"));
        type("et_allGoodsWeight_order", "800");
        // Submitting after fixing the weight goes through without picking the car again, so the
        // car is worked out at submit.
        tap("stv_confirmAndSelectCompany_order");
        assertTrue(app.screen(), app.screen().contains("快运"));
    }

    @Test
    public void orderAndSpecialsTabsAskForVip() {
        // No status is set on this account, so it is not a VIP.
        account(ME, "secret1", "1");
        login(ME, "secret1");
        for (String tab : new String[] {"下单", "特价"}) {
            app.tap(tab);
            assertNotNull(app.find("stv_openVip_invitationVipDialog"));
            // After closing the invitation, neither the order form nor the specials search may be
            // present.
            assertNull(app.back().find("stv_confirmAndSelectCompany_order"));
            assertNull(app.find("iv_search_homeSpecial"));
        }
    }

    @Test
    public void orderFormToastsFirstMissingField() {
        onOrderTab();
        // Each pair is the field to fill before submitting, then the toast expected next; the
        // first pair fills nothing, so submitting an empty form names the sender contact.
        String[][] steps = {{"", "发货联系人未填写"}, {"et_startContacts_order", "收货联系人未填写"},
                {"et_endContacts_order", "发货联系人电话未填写"}, {"et_startPhoneNum_order", "收货联系人电话未填写"},
                {"et_endPhoneNum_order", "请选择货物品名"}};
        for (String[] step : steps) {
            // Ids containing Phone get a phone number, and the others get a name.
            if (!step[0].isEmpty()) {
                app.type(step[0], step[0].contains("Phone") ? ME : "王五");
            }
            app.tap("stv_confirmAndSelectCompany_order");
            assertEquals(step[1], app.lastToast());
        }
        app.tap("货物信息").tap("日用百货").tap("stv_confirmAndSelectCompany_order");
        assertEquals("请选择货物包装", app.lastToast());
        app.tap("纸箱").tap("stv_confirmAndSelectCompany_order");
        assertEquals("货物数量未填写", app.lastToast());
        app.type("et_goodsNum_order", "3").tap("stv_confirmAndSelectCompany_order");
        assertEquals("货物总重量不可为0", app.lastToast());
        app.type("et_allGoodsWeight_order", "1").tap("stv_confirmAndSelectCompany_order");
        assertEquals("货物总体积不可为0", app.lastToast());
        app.type("et_allGoodsVolume_order", "1").tap("保险服务").tap("购买保险").tap("stv_confirmAndSelectCompany_order");
        assertEquals("货物价值未填写", app.lastToast());
        app.tap("购买保险").tap("stv_confirmAndSelectCompany_order");
        assertEquals("请选择支付方式", app.lastToast());
        app.tap("付款方式").tap("到付").tap("stv_confirmAndSelectCompany_order");
        assertEquals("发货地址未选择", app.lastToast());
        region("tv_startAddressProvince_order", "浙江省");
        app.tap("stv_confirmAndSelectCompany_order");
        assertEquals("收货地址未选择", app.lastToast());
        region("tv_endAddressProvince_order", "北京市");
        app.tap("stv_confirmAndSelectCompany_order");
        assertEquals("提货时间未选择", app.lastToast());
        // Switching to door to door adds checks on the detail address and the district, with the
        // receiver side checked before the sender side.
        app.tap("rb_gateToGate_order").tap("stv_confirmAndSelectCompany_order");
        assertEquals("收货详细地址未填写", app.lastToast());
        type("et_endAddressDetail_order", "长安街1号");
        tap("stv_confirmAndSelectCompany_order");
        assertEquals("收货人所在区未选择", app.lastToast());
        region("tv_endAddressProvince_order", "北京市", "北京市", "朝阳区");
        type("et_startAddressDetail_order", "文三路1号");
        tap("stv_confirmAndSelectCompany_order");
        assertEquals("发货人所在区未选择", app.lastToast());
        region("tv_startAddressProvince_order", "浙江省", "杭州市", "西湖区");
        tap("stv_confirmAndSelectCompany_order");
        assertEquals("提货时间未选择", app.lastToast());
        // door to door: line max(1 t × 200, 1 m³ × 50, 100) + pick-up in 杭州 150 + delivery in 北京 120, by the 面包车 the goods need
        JSONObject c = trunk("13300000001", "甲物流", "1", "北京市", 200, 50, 100);
        // Adds a pick-up offer (p_type 1 in Hangzhou, 150) and a delivery offer (p_type 2 to
        // Beijing, 120); the replace turns price into a one-item details list with category_id 21.
        for (String end : new String[] {"1',deliver_city:'杭州市',price:'150", "2',receive_city:'北京市',price:'120"}) {
            server.store.table("offers").add(JSON.parseObject("{id:'" + server.store.nextId() + "',uid:'" + c.getString("user_id")
                    + "',param:'1',t_type:'1',p_type:'" + end.replace("price", "details:[{detail_id:'9',category_id:'21',price") + "'}]}"));
        }
        tap("tv_takeTime_generateOrder");
        app.tap("OK").tap("tv_select");
        tap("stv_confirmAndSelectCompany_order");
        String s = app.screen().replaceAll("#\\d+|\\s+#\\w+", "");
        // The columns are total, pick-up, line, delivery and premium: 150 + 200 + 120 + 0 = 470.
        assertTrue(s, s.contains("TOP1\n  甲物流\n  470\n  150\n  200\n  120\n  0"));
    }

    @Test
    public void defaultSenderAndReceiverFromAddressList() {
        JSONObject me = onOrderTab();
        // With no address rows yet, the button only shows a toast.
        tap("stv_useDefaultAddress_order");
        assertEquals("无默认地址", app.lastToast());
        address(me, "王收", "上海市", "上海市", "黄浦区", "0");
        address(me, "赵发", "浙江省", "杭州市", "西湖区", "1");
        // The default row is found by is_default, not by position, even though it was added
        // second; provinces and cities show without their 省 or 市 suffix.
        tap("stv_useDefaultAddress_order");
        assertEquals("赵发 13700000009 赵发公司 浙江 杭州", text("et_startContacts_order") + " " + text("et_startPhoneNum_order") + " "
                + text("et_startCompanyName_order") + " " + text("tv_startAddressProvince_order") + " "
                + text("tv_startAddressCity_order"));
        tap("stv_selectAddressList_order");
        // Picking from the list fills the receiver side, not the sender side.
        app.tap("王收");
        assertEquals("王收 上海 上海", text("et_endContacts_order") + " " + text("tv_endAddressProvince_order") + " "
                + text("tv_endAddressCity_order"));
    }

    /**
     * Template row with cate_id 22, 800 kg in 3 m³, and a 杭州 sender; type "1" templates list on
     * the trunk form, and type "2" ones are city templates.
     */
    private static void template(JSONObject me, String type, String title, String time, String to) {
        server.store.table("templates").add(JSON.parseObject("{id:'" + server.store.nextId() + "',uid:'" + me.getString("user_id")
                + "',type:'" + type + "',title:'" + title + "',t_time:'" + time + "',order_type:'2',if_sale:'0',goods_id:'2',pack_id:'1,3'"
                + ",if_ins:'2',goods_money:'0',pay_type:'2',cate_id:'22',goods_name:'',goods_num:'5',weight:'800',volume:'3',other:''"
                + ",trans_days:'1',take_time:'2024-06-01  星期六  08:00-10:00',deliver_name:'赵发',deliver_phone:'13700000009'"
                + ",deliver_company:'',deliver_province:'浙江省',deliver_city:'杭州市',deliver_area:'西湖区',deliver_address:'文三路1号'"
                + ",receive_name:'王收',receive_phone:'13700000008',receive_company:'',receive_province:'浙江省',receive_city:'" + to
                + "',receive_area:'滨江区',receive_address:'江南大道2号',wei_radio:'800',goods_category:'重货',ins_money:'0'}"));
    }

    @Test
    public void templatesFilterDeleteAndFillCityForm() {
        JSONObject me = onOrderTab();
        // Only this template is dated today, which is what the start-time filter below is expected
        // to keep.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
        template(me, "1", "杭沪", today, "上海市");
        template(me, "1", "杭京", "2024-06-01 09:00", "北京市");
        template(me, "1", "甬沪", "2024-06-02 09:00", "上海市");
        template(me, "2", "同城", "2024-06-03 09:00", "杭州市");
        app.tap("选择模板");
        String s = app.screen();
        // The list opened from the trunk form shows type 1 templates only.
        assertTrue(s, s.contains("杭沪") && s.contains("杭京") && s.contains("甬沪") && !s.contains("同城"));
        // Accepting the picker's first date as the filter start leaves only today's template.
        app.tap("tv_filter_template").tap("tv_startTimeSelect_template").tap("OK").tap("stv_filterConfirm_template");
        s = app.screen();
        assertTrue(s, s.contains("杭沪") && !s.contains("杭京") && !s.contains("甬沪"));
        app.tap("tv_filter_template").tap("stv_filterClear_template").tap("stv_filterConfirm_template")
                .type("et_searchContent_template", "沪").tap("tv_search_template");
        s = app.screen();
        assertTrue(s, s.contains("杭沪") && !s.contains("杭京") && s.contains("甬沪"));
        app.tap("ll_allCheck_template").tap("tv_deleteSelect_template").tap("确定");
        assertEquals("删除成功", app.lastToast());
        // Select all followed by delete removes just the two search hits, leaving the 杭京 template
        // and the city template.
        assertEquals(2, server.store.table("templates").size());
        assertTrue(app.swipe(null).screen().contains("同城"));
        app.tap("使用模板");
        assertEquals(HomeActivity.class, app.top().getClass());
        app.tap("货物信息").tap("车型");
        // The filled city form takes the car from the template's cate_id 22, not from a system
        // choice for 800 kg.
        assertEquals("赵发 杭州 滨江 800.0 4.2米厢车    载重3吨 容积16m³", text("et_startContacts_order") + " " + text("tv_endAddressCity_order")
                + " " + text("tv_endArea_order") + " " + text("et_allGoodsWeight_order") + " " + text("tv_carType_order"));
    }

    /** A consigner in 杭州 西湖区 (the location fix), on the specials tab. */
    private void onSpecialsTab() {
        // Location is passed in through system properties that are set only around the login and
        // the tab tap.
        System.setProperty("standin.location.province", "浙江省");
        System.setProperty("standin.location.city", "杭州市");
        System.setProperty("standin.location.district", "西湖区");
        try {
            account(ME, "secret1", "1").put("status", 2);
            login(ME, "secret1").tap("特价");
        } finally {
            // The finally block clears all three properties even when login fails, so later tests
            // start with no location.
            System.clearProperty("standin.location.province");
            System.clearProperty("standin.location.city");
            System.clearProperty("standin.location.district");
        }
    }

    @Test
    public void specialOffersByKindSearchAndCompanyPage() {
        JSONObject jia = trunk("13100000001", "甲特价", "2", "上海市", 150, 40, 80);
        trunk("13100000002", "乙特价", "2", "北京市", 160, 45, 90);
        trunk("13100000003", "丙报价", "1", "上海市", 100, 30, 50);
        city("13100000004", "快运特价", "2", 45, 5, 3);
        onSpecialsTab();
        String s = app.screen();
        // The trunk view lists only t_type 2 trunk specials, whatever their destination; quotes
        // and city specials stay hidden.
        assertTrue(s, s.contains("甲特价") && s.contains("乙特价") && !s.contains("丙报价") && !s.contains("快运特价"));
        assertTrue(app.tap("城配").screen().contains("快运特价"));
        app.tap("专线");
        type("et_destination_homeSpecial", "上海市");
        tap("iv_search_homeSpecial");
        s = app.screen();
        assertTrue(s, s.contains("甲特价") && !s.contains("乙特价"));
        app.tap("甲特价");
        String url = app.top().getIntent().getStringExtra("URL");
        // Trunk companies open the company page with type=1.
        assertTrue(url, url.contains("wuliucompany.html") && url.contains("&cid=" + jia.getString("user_id") + "&type=1"));
    }

    @Test
    public void ordersFromOneSpecialOffer() {
        trunk("13100000011", "己特价", "2", "上海市", 150, 40, 80).put("tel", "0571-1234");
        trunk("13100000012", "庚报价", "1", "上海市", 100, 30, 50);
        onSpecialsTab();
        // The specials table lists only the special, so its first row is the one being ordered.
        assertEquals("己特价", text("tv_companyName_table"));
        tap("stv_generateOrder_table");
        fillForm("2", "5");
        region("tv_startAddressProvince_order", "浙江省", "杭州市");
        region("tv_endAddressProvince_order", "上海市");
        app.tap("确认下单");
        assertEquals("0571-1234", text("tv_servicePhone_orderSuccessDialog"));
        JSONObject o = last("orders");
        // 2 t × 150 = 300, and if_sale 1 marks an order placed from a special.
        assertEquals("己特价 300 1", o.getString("company_name") + " " + o.getString("total") + " " + o.getString("if_sale"));
    }

    @Test
    public void ordersFromOneCitySpecial() {
        // A city special competes with a plain city quote that would be cheaper; only the special
        // may be chosen.
        city("13100000021", "辛特价", "2", 45, 5, 3);
        city("13100000022", "壬报价", "1", 30, 5, 1);
        onSpecialsTab();
        app.tap("城配").tap("stv_generateOrder_table");
        fillForm("800", "3");
        region("tv_startAddressProvince_order", "浙江省", "杭州市", "西湖区");
        region("tv_endAddressProvince_order", "浙江省", "杭州市", "滨江区");
        type("et_startAddressDetail_order", "文三路1号");
        type("et_endAddressDetail_order", "江南大道2号");
        app.tap("车型");
        tap("rb_sysCarType_order");
        app.tap("确认下单");
        // This company has no tel set, so the dialog falls back to its login phone.
        assertEquals("13100000021", text("tv_servicePhone_orderSuccessDialog"));
        JSONObject o = last("orders");
        // 15 km across districts: 45 + 10 × 3
        assertEquals("辛特价 75 1", o.getString("company_name") + " " + o.getString("total") + " " + o.getString("if_sale"));
    }
}
