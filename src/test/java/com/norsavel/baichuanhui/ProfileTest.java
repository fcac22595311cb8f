/*
 * Exercises account-level screens for the account kinds that account() takes as its third
 * argument: the address book, company profiles with photo uploads, VIP status gates, site entry,
 * and password and phone changes. Tests set status on the account object that account() answers,
 * before login or between screens, and read the server's changes back from that same object or
 * from server.store tables. Picks from the photo album need pictureFile to run first. Some gate
 * checks restart an activity after each status change, so that the new status is read again.
 */
package com.norsavel.baichuanhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.norsavel.baichuanhui.business.all.address.list.AddressListActivity;
import com.norsavel.baichuanhui.business.all.info.UserInfoActivity;
import com.norsavel.baichuanhui.business.all.info.show.FullImageActivity;
import com.norsavel.baichuanhui.business.all.login.LoginActivity;
import com.norsavel.baichuanhui.business.consigner.home.HomeActivity;
import com.norsavel.baichuanhui.business.consigner.home.PicsShowActivity;
import com.norsavel.baichuanhui.business.consigner.menu.information.MyInformationActivity;
import com.norsavel.baichuanhui.business.consigner.menu.vip.VipExplainActivity;
import com.norsavel.baichuanhui.business.delliveryall.SpecialHomeActivity;
import com.norsavel.baichuanhui.business.delliveryall.openVip.BuyVIPActivity;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.server.FreightServer;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;

/** Profiles, addresses and account: company profiles, address book, password and phone, VIP gates. */
public class ProfileTest extends AppTestBase {

    @Test
    public void addressBookAddsEditsDefaultsDeletesAndPicks() {
        // Status 2 lets the menu entry open the address list, while the statuses in the gate test
        // show a gate message instead.
        account("13400000003", "secret1", "1").put("status", 2);
        // Emptying the table first makes the size and index checks below count only the addresses
        // added here.
        server.store.table("addresses").clear();
        login("13400000003", "secret1").tap("rl_vip_home").tap("地址管理");
        for (String name : new String[] {"张三", "李四"}) {
            // Each pass fills the form, accepts the city picker's default and saves with stv_add.
            app.tap("新增地址").type("请填写收货人姓名", name).type("请填写公司名称", name + "公司")
                    .type("请填写手机号码", "13400000099").type("请填写详细地址", "一号路").tap("addt_city").tap("确定").tap("stv_add");
        }
        assertEquals(2, server.store.table("addresses").size());
        // The first name row found belongs to the address added last.
        assertEquals("李四", ((TextView) app.find("tv_name_address")).getText().toString());
        // The edit applies to that shown row, the second address.
        app.tap("编辑").type("请填写详细地址", "二号路").tap("stv_add");
        // The default city pick is rendered as 北京市北京市东城区, followed by the new street.
        assertTrue(app.screen().contains("收货地址：北京市北京市东城区二号路"));
        app.tap("tv_default_address");
        assertEquals("设置成功", app.lastToast());
        // Index 1 is the second address added, now stored as the default.
        assertEquals("1", server.store.table("addresses").get(1).getString("is_default"));
        // The shown row is deleted, leaving the first address.
        app.tap("删除").tap("确定");
        assertEquals("删除成功", app.lastToast());
        assertEquals("张三", ((TextView) app.find("tv_name_address")).getText().toString());
        // The remaining address becomes the default in the store without being set as such.
        assertEquals("1", server.store.table("addresses").get(0).getString("is_default"));
        app.back();
        app.tap("下单").tap("stv_selectAddressList_order");
        assertTrue(app.screen().contains("地址选择"));
        // Picking an address on the order screen fills the receiving company field from that
        // address.
        app.tap("张三");
        assertEquals("张三公司", ((TextView) app.find("et_endCompanyName_order")).getText().toString());
    }

    @Test
    public void consignerProfileWithPicturesGoesToReview() throws Exception {
        // The picture must be in place before any album pick.
        pictureFile();
        JSONObject a = account("13400000004", "secret1", "1");
        login("13400000004", "secret1").tap("rl_vip_home").tap("我的资料");
        app.tap("rl_selectHeader_consignerInfo").tap("从相册选择");
        assertEquals("修改成功", app.lastToast());
        // The avatar upload alone writes an uploads/ path onto the account, before the form is
        // submitted.
        assertTrue(a.getString("avatar").startsWith("uploads/"));
        app.tap("stv_commit_consignerInfo");
        assertEquals("公司名称未填写", app.lastToast());
        app.type("det_company_name_consignerInfo", "甲公司").type("det_contact_name_consignerInfo", "张三")
                .type("det_phone_number_consignerInfo", "13400000004").tap("at_companyCity_consignerInfo").tap("确定")
                .type("det_companyAddress_consignerInfo", "一号路").tap("stv_commit_consignerInfo");
        assertEquals("营业执照照片未选择", app.lastToast());
        // The business photo is added, then the picker's default creation date is accepted.
        app.tap("rl_businessPic_consignerInfo").tap("从相册选择").tap("at_companyCreateTime_consignerInfo").tap("确定");
        // iv_back closes the capital list after the choice.
        app.tap("at_registeredCapital_consignerInfo").tap("101-300万元").tap("iv_back");
        app.tap("rl_companyPic_consignerInfo").tap("添加图片").tap("从相册选择").tap("添加图片").tap("从相册选择");
        // Tapping a thumbnail opens the picture viewer.
        app.tap("iv_pic_mulPics");
        assertEquals(PicsShowActivity.class, app.top().getClass());
        // Swiping moves to the second picture, whose caption says 第2张.
        assertTrue(app.swipe(null).screen().contains("第2张"));
        app.back().tap("确定");
        // Closing the viewer and confirming leaves two company pictures, shown as "2张".
        assertEquals("2张", ((TextView) app.find("tv_companyPicsNum_consignerInfo")).getText().toString());
        app.tap("stv_commit_consignerInfo");
        assertEquals("提交成功", app.lastToast());
        // After the submit the account's status reads 5.
        assertEquals(5, a.getIntValue("status"));
        assertEquals("101-300万元", a.getString("reg_capital"));
        // The creation date is stored as four digits, two digits and two digits joined by dashes.
        assertTrue(a.getString("reg_time").matches("\\d{4}-\\d\\d-\\d\\d"));
        assertEquals(2, a.getJSONArray("company_photos").size());
        assertEquals(1, a.getJSONArray("business_licence").size());
    }

    @Test
    public void companyProfileWithDocumentsChecksRequiredAndSubmits() throws Exception {
        // The picture must be in place before any album pick.
        pictureFile();
        JSONObject a = account("13400000005", "secret1", "2");
        login("13400000005", "secret1").tap("rl_vip_home").tap("我的资料").tap("rl_image").tap("从相册选择");
        // The stored avatar is the message, so a failure shows the path that was stored.
        assertTrue(a.getString("avatar"), a.getString("avatar").startsWith("uploads/"));
        app.tap("stv_userinfo_ok_activity");
        assertEquals("公司名称不能为空", app.lastToast());
        app.type("det_userinfo_company_name", "速达物流").type("det_userinfo_contact_name", "王五")
                .type("det_userinfo_phone_number", "13400000005").tap("stv_userinfo_ok_activity");
        assertEquals("公司地址(省市区)不能为空", app.lastToast());
        app.tap("det_userinfo_company_address").tap("确定").type("det_userinfo_company_address_detail", "二号路")
                .tap("stv_userinfo_ok_activity");
        assertEquals("营业执照不能为空", app.lastToast());
        // 示例 opens the example dialog and stv_cancel_picStyle closes it.
        app.tap("示例").tap("stv_cancel_picStyle");
        app.tap("ist_userinfo__busines_license").tap("添加照片").tap("从相册选择").tap("添加照片").tap("从相册选择");
        // Two licence photos are added, one is deleted in edit mode, and the main picture then
        // opens full screen.
        app.tap("编辑").tap("iv_del_show").tap("完成").tap("iv_main_show");
        assertEquals(FullImageActivity.class, app.top().getClass());
        app.back().tap("确定").tap("stv_userinfo_ok_activity");
        assertEquals("道路运输许可证不能为空", app.lastToast());
        // The deletion leaves one licence photo, shown as "1张".
        assertTrue(app.screen().contains("1张"));
        for (String row : new String[] {"it_userinfo_transportation_license", "it_userinfo_work_place"}) {
            // Each of the two remaining photo rows gets one picture and is confirmed.
            app.tap(row).tap("添加照片").tap("从相册选择").tap("确定");
        }
        app.tap("del_userinfo_company_build_date").tap("确定");
        app.tap("del_userinfo_registered_capital").tap("301-500万元").tap("iv_back");
        app.tap("del_userinfo_fixed_assets").tap("100-500万").tap("iv_back").tap("stv_userinfo_ok_activity");
        // The last submit shows no checked toast; the result is read from the account instead.
        assertEquals(5, a.getIntValue("status"));
        assertEquals("301-500万元", a.getString("reg_capital"));
        assertEquals("100-500万", a.getString("fixed_assets"));
        assertEquals(1, a.getJSONArray("business_licence").size());
        // The work place row's photo is stored under office_photos.
        assertEquals(1, a.getJSONArray("office_photos").size());
    }

    @Test
    public void savedAddressWithoutAreaPassesTheAddressCheck() {
        // The account already holds a province and city with an empty area, so a submit with no
        // edits passes the province, city and area check.
        account("13400000006", "secret1", "2").fluentPut("company_name", "速达物流").fluentPut("u_name", "王五")
                .fluentPut("tel", "13400000006").fluentPut("company_province", "天津市").fluentPut("company_city", "天津市")
                .fluentPut("company_area", "");
        login("13400000006", "secret1").tap("rl_vip_home").tap("我的资料").tap("stv_userinfo_ok_activity");
        // The check that fails instead is the detailed address, whose message uses full-width
        // brackets.
        assertEquals("公司地址（详细地址）不能为空", app.lastToast());
    }

    @Test
    public void vipStatusGatesOfConsignerMenuAndBuyVipDialog() {
        JSONObject a = account("13400000006", "secret1", "1");
        a.put("refuse_reason", "资料不全");
        login("13400000006", "secret1");
        // Each pair is a status and text the screen must show for it; statuses 7 and 4 both lead
        // to the agreement.
        String[][] cases = {{"1", "该功能仅对会员开放"}, {"3", "资料不全"}, {"5", "400-800-6688"}, {"7", "请阅读并同意平台协议"},
            {"4", "请阅读并同意平台协议"}};
        for (String[] c : cases) {
            a.put("status", Integer.parseInt(c[0]));
            // A fresh home activity for each status makes the menu act on the new status.
            app.start(new Intent(app.top(), HomeActivity.class)).tap("rl_vip_home").tap("地址管理");
            assertTrue(c[0], app.screen().contains(c[1]));
            // Only the status 1 gate is followed through: opening membership and agreeing leads to
            // MyInformationActivity.
            if (c[0].equals("1")) {
                app.tap("立即开通").tap("stv_agree_vipAgreement");
                assertEquals(MyInformationActivity.class, app.top().getClass());
            }
        }
        // The loop ends on status 4, so the agreement web view is still showing here.
        WebView agreement = (WebView) app.find("webview_agree");
        assertTrue(Shadows.shadowOf(agreement).getLastLoadDataWithBaseURL().data.contains("物流公司入驻协议"));
        app.tap("同意").tap("6个月").tap("去开通");
        assertEquals(BuyVIPActivity.class, app.top().getClass());
        // Agreeing and picking the 6个月 option creates a VIP order whose mp_id is "2".
        assertEquals("2", server.store.table("vip_orders").get(0).getString("mp_id"));
    }

    @Test
    public void vipCheckBeforeAddressPickAndCompanyDialogs() {
        account("13400000007", "secret1", "1").put("status", 6);
        // With status 6, the address pick on the order screen is refused with the not-a-member
        // toast.
        login("13400000007", "secret1").tap("下单").tap("stv_selectAddressList_order");
        assertEquals("您还不是会员，请先开通会员", app.lastToast());
        JSONObject a = account("13400000008", "secret1", "2");
        a.put("refuse_reason", "照片不清晰");
        // The stored login flag is cleared before logging in as the second account.
        AppSetting.putBoolean("USER_IS_LOGIN", false);
        login("13400000008", "secret1");
        // Each status with the text its dialog must show: status 3 shows the refuse reason stored
        // on the account.
        String[][] cases = {{"3", "原因：照片不清晰"}, {"5", "400-800-6688"}, {"1", "您还未填写企业资料"}};
        for (String[] c : cases) {
            a.put("status", Integer.parseInt(c[0]));
            // A fresh company home and VIP explanation screen for each status make the button act
            // on the new status.
            app.start(new Intent(app.top(), SpecialHomeActivity.class));
            // Opening the explanation directly skips the menu; settle lets it load before the tap.
            VipExplainActivity.start(app.top(), false);
            app.settle().tap("stv_openVip_vipExplain");
            assertTrue(c[0], app.screen().contains(c[1]));
        }
        // The loop ends on status 1, whose dialog's 去填写 opens the profile form.
        app.tap("去填写");
        assertEquals(UserInfoActivity.class, app.top().getClass());
        a.put("status", 3);
        // With status 3, the quote tab's agreement also leads to the profile form.
        app.start(new Intent(app.top(), SpecialHomeActivity.class)).tap("报价").tap("stv_agree_vipAgreement");
        assertEquals(UserInfoActivity.class, app.top().getClass());
    }

    private static void pictureFile() throws Exception {
        // A four-byte temporary file whose path is handed over only through the system property,
        // so the property stays set for later tests in the same JVM.
        File pic = File.createTempFile("pic", ".jpg");
        Files.write(pic.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        System.setProperty("standin.picture.file", pic.getPath());
    }

    @Test
    public void siteNeedsPhoneOrTelAndAValidTel() {
        account("13400000009", "secret1", "3").put("status", 2);
        login("13400000009", "secret1");
        // The site list is opened directly instead of through a menu.
        AddressListActivity.start(app.top(), false);
        app.settle().tap("新增站点").type("请填写联系人姓名", "赵六").type("请填写公司名称", "一号站").tap("stv_add");
        // Neither a mobile number nor a landline was given.
        assertEquals("手机号,电话必填一项", app.lastToast());
        app.type("请填写固定电话", "123").tap("stv_add");
        // A landline of "123" is checked as a mobile number, and the refusal starts with the typed
        // value.
        assertEquals("123手机号不是标准手机号", app.lastToast());
        app.type("请填写固定电话", "13400000019").tap("addt_city").tap("确定").type("请填写详细地址", "三号路").tap("stv_add");
        // An eleven-digit number typed in the landline field passes and is shown as the company
        // mobile.
        assertTrue(app.screen().contains("公司手机：13400000019"));
    }

    @Test
    public void changesPasswordAndRefusesWrongOldOne() {
        account("13400000001", "secret1", "1");
        login("13400000001", "secret1").tap("rl_vip_home").tap("修改密码");
        app.type("请输入原密码", "wrong12").type("请输入6-16位新密码", "newpass1").type("请再次输入新密码", "newpass1")
                .tap("确定修改");
        assertEquals("原密码错误", app.lastToast());
        // Only the old password is retyped; both new-password fields keep their text from the
        // refused try.
        app.type("请输入原密码", "secret1").tap("确定修改");
        assertEquals(LoginActivity.class, app.top().getClass());
        // The store keeps the MD5 of the new password, computed with the server's own helper.
        assertEquals(FreightServer.md5("newpass1"), server.store.accounts.get("13400000001").getString("password"));
    }

    @Test
    public void changesPhoneThenLogsInWithIt() {
        account("13400000002", "secret1", "1").put("status", 2);
        login("13400000002", "secret1").tap("rl_vip_home").tap("修改绑定手机");
        app.type("请输入登录密码", "secret1").type("请输入新手机号", "13400000012").tap("获取验证码");
        // server.smsCode answers the code sent to the new number, so the check passes without a
        // real SMS.
        app.type("请输入短信验证码", server.smsCode("13400000012")).tap("确定修改");
        assertEquals(LoginActivity.class, app.top().getClass());
        // After the change the app is back at login, and the new number works with the old
        // password.
        login("13400000012", "secret1");
        assertEquals(HomeActivity.class, app.top().getClass());
    }
}
