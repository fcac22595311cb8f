package com.norsavel.baichuanhui;

import com.alibaba.fastjson.JSONObject;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.console.AppDriver;
import com.norsavel.baichuanhui.server.FreightServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs the app under Robolectric against the server stand-in, which the proxy setting points it at. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static FreightServer server;
    protected final AppDriver app = new AppDriver();

    @BeforeClass
    public static void startServer() throws Exception {
        server = FreightServer.start(Integer.parseInt(System.getProperty("http.proxyPort")));
    }

    @After
    public void closeApp() {
        AppDriver.closeAll();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** An account in the server's store, as registering would leave it. */
    protected static JSONObject account(String phone, String password, String type) {
        JSONObject a = new JSONObject(true);
        a.put("user_id", server.store.nextId());
        a.put("phone", phone);
        a.put("password", FreightServer.md5(password));
        a.put("m_type", type);
        a.put("status", 1);
        server.store.accounts.put(phone, a);
        return a;
    }

    /** Starts the app past the guide, on the login page. */
    protected AppDriver atLogin() {
        AppSetting.putBoolean("IS_NOT_FIRST_INTO_APP", true);
        return app.launch();
    }

    /** Types into every shown field this name picks (#1, #2, ... in screen order), as a person fills a list of prices. */
    protected void typeAll(String name, String text) {
        for (int i = 1; app.find(name + "#" + i) != null; i++) {
            app.type(name + "#" + i, text);
        }
    }

    protected AppDriver login(String phone, String password) {
        atLogin().type("请输入手机号", phone).type("请输入密码", password).tap("stv_loginButton_login");
        return app;
    }
}
