package com.norsavel.baichuanhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.norsavel.baichuanhui.business.all.login.LoginActivity;
import com.norsavel.baichuanhui.business.consigner.home.HomeActivity;
import com.norsavel.baichuanhui.server.FreightServer;

import org.junit.Test;

/** Profiles, addresses and account: company profiles, address book, password and phone, VIP gates. */
public class ProfileTest extends AppTestBase {

    @Test
    public void addressBookAddsEditsDefaultsDeletesAndPicks() {
        account("13400000003", "secret1", "1").put("status", 2);
        login("13400000003", "secret1").tap("rl_vip_home").tap("地址管理");
        for (String name : new String[] {"张三", "李四"}) {
            app.tap("新增地址").type("请填写收货人姓名", name).type("请填写公司名称", name + "公司")
                    .type("请填写手机号码", "13400000099").type("请填写详细地址", "一号路").tap("addt_city").tap("确定").tap("stv_add");
        }
        assertEquals(2, server.store.table("addresses").size());
        assertEquals("李四", ((TextView) app.find("tv_name_address")).getText().toString());
        app.tap("编辑").type("请填写详细地址", "二号路").tap("stv_add");
        assertTrue(app.screen().contains("收货地址：北京市北京市东城区二号路"));
        app.tap("tv_default_address");
        assertEquals("设置成功", app.lastToast());
        assertEquals("1", server.store.table("addresses").get(1).getString("is_default"));
        app.tap("删除").tap("确定");
        assertEquals("删除成功", app.lastToast());
        assertEquals("张三", ((TextView) app.find("tv_name_address")).getText().toString());
        assertEquals("1", server.store.table("addresses").get(0).getString("is_default"));
        app.back();
        app.tap("下单").tap("stv_selectAddressList_order");
        assertTrue(app.screen().contains("地址选择"));
        app.tap("张三");
        assertEquals("张三公司", ((TextView) app.find("et_endCompanyName_order")).getText().toString());
    }

    @Test
    public void changesPasswordAndRefusesWrongOldOne() {
        account("13400000001", "secret1", "1");
        login("13400000001", "secret1").tap("rl_vip_home").tap("修改密码");
        app.type("请输入原密码", "wrong12").type("请输入6-16位新密码", "newpass1").type("请再次输入新密码", "newpass1")
                .tap("确定修改");
        assertEquals("原密码错误", app.lastToast());
        app.type("请输入原密码", "secret1").tap("确定修改");
        assertEquals(LoginActivity.class, app.top().getClass());
        assertEquals(FreightServer.md5("newpass1"), server.store.accounts.get("13400000001").getString("password"));
    }

    @Test
    public void changesPhoneThenLogsInWithIt() {
        account("13400000002", "secret1", "1").put("status", 2);
        login("13400000002", "secret1").tap("rl_vip_home").tap("修改绑定手机");
        app.type("请输入登录密码", "secret1").type("请输入新手机号", "13400000012").tap("获取验证码");
        app.type("请输入短信验证码", server.smsCode("13400000012")).tap("确定修改");
        assertEquals(LoginActivity.class, app.top().getClass());
        login("13400000012", "secret1");
        assertEquals(HomeActivity.class, app.top().getClass());
    }
}
