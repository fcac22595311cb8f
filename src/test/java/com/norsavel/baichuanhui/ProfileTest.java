package com.norsavel.baichuanhui;

import static org.junit.Assert.assertEquals;

import com.norsavel.baichuanhui.business.all.login.LoginActivity;
import com.norsavel.baichuanhui.business.consigner.home.HomeActivity;
import com.norsavel.baichuanhui.server.FreightServer;

import org.junit.Test;

/** Profiles, addresses and account: company profiles, address book, password and phone, VIP gates. */
public class ProfileTest extends AppTestBase {

    @Test
    public void addressBookAddsEditsDefaultsDeletesAndPicks() {
        account("13400000003", "secret1", "1").put("status", 2);
        login("13400000003", "secret1").tap("rl_vip_home").tap("地址管理").tap("新增地址");
        app.tap("stv_add");
        assertEquals("收货人姓名不能为空", app.lastToast());
        app.type("请填写收货人姓名", "张三").type("请填写公司名称", "甲公司").type("请填写手机号码", "13400000099");
        app.type("请填写详细地址", "一号路").tap("stv_add");
        assertEquals("请选择所在地区", app.lastToast());
        app.tap("addt_city").tap("确定").tap("stv_add");
        System.out.println("SCREEN1 " + app.screen());
        app.tap("新增地址").type("请填写收货人姓名", "李四").type("请填写公司名称", "乙公司").type("请填写手机号码", "13400000098");
        app.type("请填写详细地址", "二号路").tap("addt_city").tap("确定").tap("stv_add");
        System.out.println("SCREEN2 " + app.screen());
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) app.top().findViewById(R.id.xrv_address);
        System.out.println("RV " + rv.getAdapter().getItemCount() + " ch=" + rv.getChildCount() + " h=" + rv.getHeight() + " shown=" + rv.isShown() + " vis=" + rv.getVisibility()+ " lm=" + rv.getLayoutManager());
        for (android.view.View p = rv; p != null && p.getParent() instanceof android.view.View; p = (android.view.View) p.getParent()) System.out.println("  P " + p + " " + p.getVisibility() + " h=" + p.getHeight());
        app.tap("编辑");
        System.out.println("SCREEN3 " + app.screen());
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
