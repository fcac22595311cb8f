/*
 * Drives the consigner piecing screens against an in-process server store and checks both what the
 * screen shows and what the store holds. Each test seeds accounts and rows of the "spells" table
 * straight into server.store, logs in through vip, and then taps and types through the app. spell
 * writes rows to the same table that publishing fills and spellsOf reads back, so seeded rows show
 * up in lists and published or edited rows can be inspected. Rows owned by another account are
 * seeded before vip logs in, so the first list load already holds them.
 */
package com.norsavel.baichuanhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsavel.baichuanhui.business.consigner.home.HomeActivity;
import com.norsavel.baichuanhui.business.consigner.piecing.mine.PiecingMineActivity;
import com.norsavel.baichuanhui.business.consigner.piecing.mine.PiecingMineDetailActivity;
import com.norsavel.baichuanhui.business.consigner.piecing.publish.PiecingPublishActivity;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

/** Consigner piecing (part loads): browse, publish, my piecing, detail, edit. */
public class PiecingTest extends AppTestBase {

    /** A VIP consigner (status set by the platform) logged in; answers the user id. */
    private String vip(String phone) {
        // fluentPut changes the account object that account() answers and returns that same
        // object, so status is in place before login and user_id is read from it; other tests read
        // server-side changes back from this object.
        String uid = account(phone, "secret1", "1").fluentPut("status", 2).getString("user_id");
        // Login comes after the status change, so the session starts with status 2.
        login(phone, "secret1");
        return uid;
    }

    /** A piecing in the store as User/spell leaves it. */
    private static JSONObject spell(String uid, String from, String to, String contact) {
        // Fields shared by every seeded piecing, parsed by fastjson, which accepts unquoted keys
        // and single quotes; there is one destination entry, whose weight 2.5 and volume 4 the
        // detail test expects to see as 2.5T and 4m³.
        JSONObject p = JSON.parseObject("{start:'2099-01-01',end:'2099-01-31',s_time:'2026-12-01 09:00',pay_type:'3',"
                + "instrument:'1',deliver_province:'广东省',deliver_area:'',contact_province:'广东省',contact_city:'深圳市',"
                + "contact_area:'南山区',contact_address:'科技路8号',user_address:'科技路8号',contact_phone:'13900000000',"
                + "address:[{receive_province:'浙江省',receive_area:'',goods_id:'2',pack_id:'1',weight:'2.5',volume:'4',"
                + "other:'',goods:'电子产品',packages:[{title:'纸箱'}]}]}");
        // A fresh id per row, and sn is built from it ("PH" + id), so every seeded sn is distinct
        // and can be found on screen by text.
        String id = server.store.nextId();
        // The chain ends on the first destination entry, so from sets the top-level deliver_city
        // while to sets receive_city inside address[0].
        p.fluentPut("id", id).fluentPut("uid", uid).fluentPut("sn", "PH" + id).fluentPut("deliver_city", from)
                .fluentPut("contact_name", contact).getJSONArray("address").getJSONObject(0).put("receive_city", to);
        // Added to the table directly, with no app request, so the row exists before any screen
        // loads.
        server.store.table("spells").add(p);
        return p;
    }

    private int rows(String list) {
        // Counts the adapter's items rather than the children on screen, so rows scrolled out of
        // view still count.
        return ((RecyclerView) app.find(list)).getAdapter().getItemCount();
    }

    private List<JSONObject> spellsOf(String uid) {
        // Rows are matched on the uid string; a row without a uid never matches, and the rows keep
        // their table order.
        return server.store.table("spells").stream().filter(p -> uid.equals(p.getString("uid"))).collect(Collectors.toList());
    }

    /** Taps the search icon beside the shown fields (the hidden home tab repeats its id); answers the toast. */
    private String search() {
        // Walks up from the origin field to the first ancestor that holds the search icon, so the
        // click lands on the icon in the visible layout; if no ancestor holds it, the loop ends in
        // an exception instead of a result.
        View v = app.find("始发地");
        while (v.findViewById(R.id.iv_search_homeSpecial) == null) {
            v = (View) v.getParent();
        }
        v.findViewById(R.id.iv_search_homeSpecial).performClick();
        // settle lets the search request finish before the toast is read; a search that shows no
        // toast leaves an earlier one as the answer.
        return app.settle().lastToast();
    }

    @Test
    public void browsesPagesSearchesByBothCitiesAndOpensDetail() {
        // The seeded rows belong to a second account, so the viewer's list is filled with someone
        // else's piecings.
        String other = account("13800000002", "secret2", "1").getString("user_id");
        // Eleven rows on one route: the first page shows ten, and loading the next page brings the
        // count to eleven.
        for (int i = 0; i < 11; i++) {
            spell(other, "佛山", "温州", "联系人" + i);
        }
        // A twelfth row on its own route, so a search on both cities can narrow the list to one
        // row.
        spell(other, "广州", "宁波", "王五");
        vip("13800000001");
        app.tap("拼货");
        assertNotNull(app.find("王五"));
        // With only the origin filled in, the search is refused with the toast asking for the
        // destination.
        app.type("始发地", "佛山").type("目的地", "");
        assertEquals("请输入到达地", search());
        app.type("目的地", "温州");
        search();
        assertEquals(10, rows("rv_piecingOrder_piecing"));
        ((RecyclerView) app.find("rv_piecingOrder_piecing")).scrollBy(0, 100000);
        app.settle();
        assertEquals(11, rows("rv_piecingOrder_piecing"));
        app.type("始发地", "广州").type("目的地", "宁波");
        search();
        // Only the row seeded for the 广州 to 宁波 route matches both cities.
        assertEquals(1, rows("rv_piecingOrder_piecing"));
        // Tapping the row's contact name opens the same detail activity that My piecing uses.
        app.tap("王五");
        assertEquals(PiecingMineDetailActivity.class, app.top().getClass());
        assertNotNull(app.find("宁波"));
    }

    @Test
    public void publishesAndTheListReloads() {
        String uid = vip("13800000003");
        app.tap("拼货").tap("发布拼货");
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the emulated clock starts in 1970
        // Accepting the time picker's default takes the current time, which is only sensible after
        // the clock is set just above.
        app.tap("at_timeSelect_piecingPublish").tap("确定");
        app.tap("at_contacts_piecingPublish").type("et_content_editResult", "张三").tap("完成");
        app.tap("at_phone_piecingPublish").type("et_content_editResult", "13800000009").tap("完成");
        // Scrolling first brings the province into view so the tap below finds it.
        app.tap("at_localCity_piecingPublish").scroll("浙江省");
        app.tap("浙江省").tap("杭州市").tap("西湖区").tap("确定");
        app.tap("at_payWay_piecingPublish").tap("到付").tap("确定"); // 详细地址 left empty: the app doesn't ask for it
        app.tap("at_safe_piecingPublish").tap("是").tap("确定");
        // the picker in front takes the taps: its 浙江省, not the form's 浙江省杭州市西湖区 beneath it
        app.tap("at_startPlace_piecingPublish").scroll("浙江省");
        // Only a province and a city are picked here, which is why deliver_city is stored as 宁波市
        // below.
        app.tap("浙江省").tap("宁波市").tap("确定");
        // The destination picker's default is accepted as it stands.
        app.tap("添加目的地").tap("at_destination_item_piecingPublishDestination").tap("确定");
        app.tap("at_goodsName_item_piecingPublishDestination").tap("电子产品").tap("确定");
        app.tap("at_goodsPacking_item_piecingPublishDestination").tap("纸箱").tap("确定");
        // Typed as "2" and "3", and stored as "2.0" and "3.0", as the last assertion expects.
        app.type("uet_allWeight_piecingPublishDestination", "2").type("uet_allVolume_piecingPublishDestination", "3");
        app.tap("at_remarks_item_piecingPublishDestination").type("et_content_editListItem", "易碎").tap("完成");
        app.tap("提交");
        assertEquals("发布成功", app.lastToast());
        // After a successful submit the app returns to the home screen and reloads the list, which
        // now shows the phone typed on the form.
        assertEquals(HomeActivity.class, app.top().getClass());
        assertNotNull(app.find("13800000009"));
        // This new account owns only the piecing just published, so index 0 is that piecing.
        JSONObject p = spellsOf(uid).get(0);
        // The stored codes follow the picks: 到付 gives pay_type 2 and 是 gives instrument 1; the
        // edit test shows that 现付 gives 1.
        assertEquals("张三|2|1|西湖区|宁波市", p.getString("contact_name") + "|" + p.getString("pay_type") + "|"
                + p.getString("instrument") + "|" + p.getString("contact_area") + "|" + p.getString("deliver_city"));
        JSONObject to = p.getJSONArray("address").getJSONObject(0);
        assertEquals("电子产品|纸箱|2.0|3.0|易碎", to.getString("goods") + "|" + to.getJSONArray("packages").getJSONObject(0)
                .getString("title") + "|" + to.getString("weight") + "|" + to.getString("volume") + "|" + to.getString("other"));
    }

    private void submitSays(String toast) {
        // Taps submit and reads the toast at once, so every refusal checked with this helper must
        // show a toast.
        assertEquals(toast, app.tap("提交").lastToast());
    }

    @Test
    public void publishRefusesMissingFieldsInOrder() {
        String uid = vip("13800000004");
        app.tap("拼货").tap("发布拼货");
        // Each step fills exactly the field the previous toast named, so the sequence of toasts
        // pins down the order in which the form is validated.
        submitSays("请进行时间选择");
        app.tap("at_timeSelect_piecingPublish").tap("确定");
        submitSays("请填写联系人");
        app.tap("at_contacts_piecingPublish").type("et_content_editResult", "张三").tap("完成");
        submitSays("请填写联系电话");
        app.tap("at_phone_piecingPublish").type("et_content_editResult", "13800000009").tap("完成");
        submitSays("请选择所在城市");
        // The address field refuses to open before a city is chosen, with its own toast.
        assertEquals("请先选择所在城市", app.tap("at_address_piecingPublish").lastToast());
        // The city picker's defaults are enough to get past the city check.
        app.tap("at_localCity_piecingPublish").tap("确定");
        submitSays("请选择支付方式");
        app.tap("at_payWay_piecingPublish").tap("现付").tap("确定");
        submitSays("请填写始发地");
        app.tap("at_startPlace_piecingPublish").tap("确定");
        submitSays("请添加目的地");
        app.tap("添加目的地");
        // Destination errors are prefixed with the destination's number, counting from 1.
        submitSays("目的地1 : 目的地未选择");
        app.tap("at_destination_item_piecingPublishDestination").tap("确定");
        submitSays("目的地1 : 货物品名未选择");
        app.tap("at_goodsName_item_piecingPublishDestination").tap("日用百货").tap("确定");
        submitSays("目的地1 : 货物包装未选择");
        app.tap("at_goodsPacking_item_piecingPublishDestination").tap("木箱").tap("确定");
        submitSays("目的地1 : 总重量未填写");
        app.type("uet_allWeight_piecingPublishDestination", "1");
        submitSays("目的地1 : 总体积未填写");
        // The form is never completed, so the app stays on the publish screen and no piecing is
        // stored.
        assertEquals(PiecingPublishActivity.class, app.top().getClass());
        assertTrue(spellsOf(uid).isEmpty());
    }

    /** The side menu's 拼货管理 item. */
    private void openMine() {
        // The My piecing screen is reached through the side menu.
        app.tap("rl_vip_home").tap("拼货管理");
        assertEquals(PiecingMineActivity.class, app.top().getClass());
    }

    @Test
    public void myPiecingListsOwnAndDeletesSelected() {
        String other = account("13800000006", "secret2", "1").getString("user_id");
        // Another account's piecing, seeded first, lets the test check that it is neither listed
        // nor deleted.
        JSONObject theirs = spell(other, "深圳", "杭州", "赵六");
        String uid = vip("13800000005");
        spell(uid, "深圳", "杭州", "甲");
        spell(uid, "深圳", "湖州", "乙");
        openMine();
        // Two rows: only the two piecings owned by the logged-in account, out of three in the
        // store.
        assertEquals(2, rows("rv_myPiecingList_myPiecing"));
        assertNotNull(app.find("杭州"));
        // Deleting with nothing selected is refused with a toast.
        assertEquals("请选择要删除的拼货", app.tap("删除").lastToast());
        app.tap("全选").tap("删除").tap("确定");
        assertEquals("删除成功", app.lastToast());
        assertTrue(spellsOf(uid).isEmpty());
        // contains compares with equals, so this checks that the other account's row is still in
        // the table.
        assertTrue(server.store.table("spells").contains(theirs));
        // The list reloads after the delete and is empty.
        assertEquals(0, rows("rv_myPiecingList_myPiecing"));
    }

    @Test
    public void detailShowsPiecingAndItsDestinations() {
        String uid = vip("13800000007");
        String sn = spell(uid, "深圳", "杭州", "孙七").getString("sn");
        openMine();
        app.tap("详情");
        assertEquals(PiecingMineDetailActivity.class, app.top().getClass());
        // Each text is a seeded value as the detail screen renders it: pay_type 3 as 回单付,
        // instrument 1 as 已购买, the dates joined by " - ", the weight with T, the volume with m³,
        // and an empty remark as 无.
        for (String shown : new String[] {sn, "孙七", "回单付", "已购买", "广东省  深圳", "2099-01-01 - 2099-01-31",
                "浙江省   杭州", "电子产品", "纸箱", "2.5T", "4m³", "无"}) {
            // The expected text is passed as the message, so a failure names the text that is
            // missing.
            assertNotNull(shown, app.find(shown));
        }
    }

    @Test
    public void editsPiecing() {
        String uid = vip("13800000008");
        spell(uid, "深圳", "杭州", "周八");
        openMine();
        // 编辑 opens the publish form already filled from the stored piecing, so the seeded contact
        // name is on screen.
        app.tap("编辑");
        assertNotNull(app.find("周八"));
        app.tap("at_contacts_piecingPublish").type("et_content_editResult", "吴九").tap("完成");
        app.tap("at_payWay_piecingPublish").tap("现付").tap("确定");
        // In edit mode the form is saved with 完成 rather than 提交.
        app.tap("完成");
        assertEquals("编辑成功", app.lastToast());
        assertEquals(PiecingMineActivity.class, app.top().getClass());
        JSONObject p = spellsOf(uid).get(0);
        // The contact and pay_type change, while the destination's goods and its weight "2.5" come
        // through the edit unchanged.
        assertEquals("吴九|1|电子产品|2.5", p.getString("contact_name") + "|" + p.getString("pay_type") + "|"
                + p.getJSONArray("address").getJSONObject(0).getString("goods") + "|"
                + p.getJSONArray("address").getJSONObject(0).getString("weight"));
    }
}
