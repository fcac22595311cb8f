/*
 * Drives the app's entry screens through an AppDriver and checks the outcome in three ways: which
 * activity is on top, the last toast, and the account records in the test server's store. Each
 * test builds on accounts seeded through the base class, then types into fields found by hint text
 * or view id and taps buttons found by label or id. A fresh AppDriver launch checks which screen
 * the next start opens. That screen depends on what the first run saved, such as having seen the
 * guide or the USER_IS_LOGIN setting.
 */
package com.norsavel.baichuanhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.norsavel.baichuanhui.business.all.login.ForgetPasswordActivity;
import com.norsavel.baichuanhui.business.all.login.GuideActivity;
import com.norsavel.baichuanhui.business.all.login.LoginActivity;
import com.norsavel.baichuanhui.business.all.login.RegisterActivity;
import com.norsavel.baichuanhui.business.consigner.home.HomeActivity;
import com.norsavel.baichuanhui.business.delliveryall.SpecialHomeActivity;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.console.AppDriver;
import com.norsavel.baichuanhui.server.FreightServer;

import org.junit.Test;

/** The way in: guide, register, log in, forgotten password, log out. */
public class WayInTest extends AppTestBase {

    @Test
    public void firstStartShowsGuideThenLogin() {
        app.launch();
        assertEquals(GuideActivity.class, app.top().getClass());
        app.swipe(null).swipe(null).tap("tv_enter_guide");
        assertEquals(LoginActivity.class, app.top().getClass());
        // A second launch skips the guide, so the guide must only show on the very first start.
        assertEquals(LoginActivity.class, new AppDriver().launch().top().getClass());
    }

    @Test
    public void registersEachTypeAndRefusesWrongCodeOrPasswords() {
        // Index i picks both the identity and the phone suffix: i = 0 registers 13900000000 as the
        // first choice and expects m_type "1".
        String[] choices = {"stv_consigner_registerIdentity", "stv_city_registerIdentity", "stv_trunk_registerIdentity"};
        for (int i = 0; i < 3; i++) {
            String phone = "1390000000" + i;
            atLogin().tap("tv_register_login").tap(choices[i]);
            app.type("请输入手机号", phone).tap("获取验证码");
            // Passwords secret1 and secret2 differ, so the form must stay open and no account may
            // be stored.
            app.type("请输入短信验证码", "0000").type("请输入6-16位密码", "secret1").type("请再次输入密码", "secret2")
                    .tap("stv_confirm_register");
            assertEquals(RegisterActivity.class, app.top().getClass());
            assertNull(server.store.accounts.get(phone));
            // With matching passwords the fixed code "0000" is still refused, so the check reaches
            // the SMS code only after the passwords agree.
            app.type("请再次输入密码", "secret1").tap("stv_confirm_register");
            assertEquals("验证码错误", app.lastToast());
            app.type("请输入短信验证码", server.smsCode(phone)).tap("stv_confirm_register");
            assertEquals(LoginActivity.class, app.top().getClass());
            assertEquals(String.valueOf(i + 1), server.store.accounts.get(phone).getString("m_type"));
            // The store holds the MD5 digest of the password, not the plain text.
            assertEquals(FreightServer.md5("secret1"), server.store.accounts.get(phone).getString("password"));
        }
    }

    @Test
    public void logsInByTypeAndRefusesBadInput() {
        account("13700000001", "secret1", "1");
        account("13700000002", "secret2", "2");
        account("13700000003", "secret3", "3");
        // The toasts expected below fix the check order: empty phone, then phone format, then
        // password length, and only then the server's credential check.
        atLogin().tap("stv_loginButton_login");
        assertEquals("手机号不能为空", app.lastToast());
        app.type("请输入手机号", "12345").tap("stv_loginButton_login");
        assertEquals("手机号不是标准手机号", app.lastToast());
        app.type("请输入手机号", "13700000001").type("请输入密码", "123").tap("stv_loginButton_login");
        assertEquals("密码不能小于6位或大于16位", app.lastToast());
        app.type("请输入密码", "wrong12").tap("stv_loginButton_login");
        assertEquals("账号或密码错误", app.lastToast());
        assertEquals(LoginActivity.class, app.top().getClass());
        app.type("请输入密码", "secret1").tap("stv_loginButton_login");
        assertEquals(HomeActivity.class, app.top().getClass());
        for (String type : new String[] {"2", "3"}) {
            // Clearing the login flag makes the new driver start on the login screen instead of
            // the last user's home.
            AppSetting.putBoolean("USER_IS_LOGIN", false);
            AppDriver company = new AppDriver();
            // For type "2" this logs in 13700000002 with secret2, the account seeded above.
            company.launch().type("请输入手机号", "1370000000" + type).type("请输入密码", "secret" + type)
                    .tap("stv_loginButton_login");
            // Company types land on SpecialHomeActivity, while type 1 lands on HomeActivity.
            assertEquals(SpecialHomeActivity.class, company.top().getClass());
        }
    }

    @Test
    public void forgottenPasswordThenLogsInWithIt() {
        account("13600000001", "oldpass1", "1");
        atLogin().tap("tv_forgotPassWord_login");
        assertEquals(ForgetPasswordActivity.class, app.top().getClass());
        app.type("请输入手机号", "13600000001").tap("获取验证码");
        // The confirm field is addressed by id because its hint is not used here; newpass2 is
        // there to trigger the mismatch toast.
        app.type("请输入短信验证码", server.smsCode("13600000001"))
                .type("请输入6-13位新密码", "newpass1").type("let_confirmPwd_forgetPwd", "newpass2")
                .tap("stv_confirm_forgetPwd");
        assertEquals("密码不一致", app.lastToast());
        app.type("let_confirmPwd_forgetPwd", "newpass1").tap("stv_confirm_forgetPwd");
        assertEquals("找回密码成功", app.lastToast());
        assertEquals(LoginActivity.class, app.top().getClass());
        app.type("请输入手机号", "13600000001").type("请输入密码", "newpass1").tap("stv_loginButton_login");
        assertEquals(HomeActivity.class, app.top().getClass());
    }

    @Test
    public void logsOutFromSideMenuAndNextStartFollowsLogin() {
        account("13500000001", "secret1", "1");
        login("13500000001", "secret1");
        // While logged in, a fresh start opens home directly.
        assertEquals(HomeActivity.class, new AppDriver().launch().top().getClass());
        app.tap("rl_vip_home").tap("tv_logout_allUser").tap("确定");
        assertEquals(LoginActivity.class, app.top().getClass());
        assertEquals(LoginActivity.class, new AppDriver().launch().top().getClass());
    }
}
