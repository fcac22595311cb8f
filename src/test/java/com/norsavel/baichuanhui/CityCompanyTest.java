package com.norsavel.baichuanhui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.norsavel.baichuanhui.business.deliverycity.mangerBaojia.CityBaojiaFirstPageActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** City logistics company: in-city quotes and specials, VIP status and purchase. */
@Config(qualifiers = "w400dp-h3000dp")
public class CityCompanyTest extends AppTestBase {

    private void city(int status) {
        account("13800000002", "secret2", "2").put("status", status);
        login("13800000002", "secret2");
    }

    /** Types into every shown field with this hint, in screen order. */
    private void typeAll(View v, String hint, String text) {
        if (v instanceof EditText && v.isShown() && hint.equals(String.valueOf(((EditText) v).getHint()))) {
            ((EditText) v).setText(text);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            typeAll(((ViewGroup) v).getChildAt(i), hint, text);
        }
    }

    private void prices(String price, String km) {
        typeAll(app.top().getWindow().getDecorView(), "请输入价格", price);
        typeAll(app.top().getWindow().getDecorView(), "请输入公里", km);
        app.settle();
    }

    private List<JSONObject> offers() {
        return server.store.table("offers");
    }

    @Test
    public void publishesCityQuote() {
        city(2);
        app.tap("rl_vip_home").tap("报价管理").tap("city_baojia_send_chengpei").tap("提交");
        assertEquals("始发地不能为空", app.lastToast());
        app.tap("请选择始发地").tap("确定").tap("提交");
        assertEquals("预计到货时限不能为空", app.lastToast());
        app.type("请输入时限", "6").tap("提交");
        assertEquals("请输入价格", app.lastToast());
        prices("12", "5");
        app.tap("提交");
        assertEquals("发布成功", app.lastToast());
        assertEquals(CityBaojiaFirstPageActivity.class, app.top().getClass());
        JSONObject o = offers().get(0);
        assertEquals("东城区 1 2 4", o.getString("deliver_area") + " " + o.getString("t_type") + " " + o.getString("if_release")
                + " " + o.getJSONArray("details").size());
    }
}
