package com.norsavel.baichuanhui;

import static org.junit.Assert.assertEquals;

import com.norsavel.baichuanhui.business.all.login.LoginActivity;
import com.norsavel.baichuanhui.business.consigner.home.HomeActivity;
import com.norsavel.baichuanhui.server.FreightServer;

import org.junit.Test;

/** Profiles, addresses and account: company profiles, address book, password and phone, VIP gates. */
public class ProfileTest extends AppTestBase {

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
