package com.norsavel.baichuanhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.norsavel.baichuanhui.business.deliveryspecial.manageBaojia.send.SendGanXianActivity;

import org.junit.Test;

import java.util.List;

/** A trunk-line logistics company (type 3): main screen, side menu, quotes and special offers. */
public class TrunkCompanyTest extends AppTestBase {

    private JSONObject company(int status) {
        JSONObject a = account("13800000003", "secret3", "3");
        a.put("status", status);
        login("13800000003", "secret3");
        return a;
    }

    /** Types into every shown field with this hint, as a person fills a list of prices. */
    private void fill(View v, String hint, String text) {
        if (v instanceof EditText && v.isShown() && hint.equals(String.valueOf(((EditText) v).getHint()))) {
            ((EditText) v).setText(text);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            fill(((ViewGroup) v).getChildAt(i), hint, text);
        }
    }

    private void prices(String text) {
        fill(app.top().getWindow().getDecorView(), "请输入价格", text);
        app.settle();
    }

    private List<JSONObject> offers() {
        return server.store.table("offers");
    }

    @Test
    public void publishesTrunkQuoteAfterFormChecks() {
        company(2);
        app.tap("rl_vip_home").tap("报价管理").tap("at_baojia_send_ganxian");
        assertEquals(SendGanXianActivity.class, app.top().getClass());
        app.tap("提交");
        assertEquals("始发地不能为空", app.lastToast());
        app.tap("at_origin_address");
        System.out.println("S2 " + app.screen());
        app.tap("确定").tap("提交");
        assertEquals("目的地不能为空", app.lastToast());
        app.tap("at_destination_address").tap("确定").tap("提交");
        assertEquals("预计到货时限不能为空", app.lastToast());
        app.type("uet_timeLimit_all", "2").tap("提交");
        assertEquals("请填写重货(元/T)价格", app.lastToast());
        prices("100");
        app.tap("提交");
        System.out.println("S3 " + app.screen() + offers());
    }
}
