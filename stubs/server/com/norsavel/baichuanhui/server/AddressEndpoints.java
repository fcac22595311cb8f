package com.norsavel.baichuanhui.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.norsavel.baichuanhui.server.FreightData.*;
import static com.norsavel.baichuanhui.server.FreightServer.map;

/**
 * Part of the backend stand-in: the caller's addresses. The first one, or one saved with is_default "1", is the
 * default; deleting the default passes it to the oldest left.
 */
class AddressEndpoints {

    static final String[] FIELDS = {"receiver", "phone", "tel", "company_name", "province", "city", "area", "address"};

    static void register(FreightServer s) {
        s.on("User/address", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : mine(s, "addresses", r.user().getString("user_id"))) {
                out.add(answer(a));
            }
            return Store.page(out, r.page());
        });
        s.on("User/getOneAddress", r -> answer(own(s, "addresses", r.need("aid", "地址不存在"),
                r.user().getString("user_id"))));
        s.on("User/editAddress", r -> {
            String uid = r.user().getString("user_id");
            failIf(r.s("receiver").isEmpty(), "请填写联系人");
            failIf(r.s("phone").isEmpty() && r.s("tel").isEmpty(), "请填写电话");
            failIf(r.s("city").isEmpty() || r.s("address").isEmpty(), "请填写所在地区和详细地址");
            String id = r.s("id").isEmpty() ? r.s("aid") : r.s("id");
            JSONObject a;
            if (id.isEmpty()) {
                a = new JSONObject(map("id", s.store.nextId(), "uid", uid, "is_default", "0"));
                s.store.table("addresses").add(a);
            } else {
                a = own(s, "addresses", id, uid);
            }
            for (String k : FIELDS) {
                a.put(k, r.s(k));
            }
            if ("1".equals(r.s("is_default")) || mine(s, "addresses", uid).size() == 1) {
                setDefault(s, a);
            }
            return map("aid", a.getString("id"));
        });
        s.on("User/setDefaultAddress", r -> {
            setDefault(s, own(s, "addresses", r.need("id", "地址不存在"), r.user().getString("user_id")));
            return "";
        });
        s.on("User/deleteAddress", r -> {
            String uid = r.user().getString("user_id");
            JSONObject a = own(s, "addresses", r.need("id", "地址不存在"), uid);
            s.store.table("addresses").remove(a);
            List<JSONObject> left = mine(s, "addresses", uid);
            if ("1".equals(a.getString("is_default")) && !left.isEmpty()) {
                setDefault(s, left.get(left.size() - 1));
            }
            return "";
        });
    }

    private static void setDefault(FreightServer s, JSONObject chosen) {
        for (JSONObject a : mine(s, "addresses", chosen.getString("uid"))) {
            a.put("is_default", a == chosen ? "1" : "0");
        }
    }

    private static JSONObject answer(JSONObject a) {
        JSONObject o = pick(a, FIELDS);
        o.putAll(map("aid", a.getString("id"), "is_default", a.getString("is_default"), "provice_name", o.getString("province"),
                "city_name", o.getString("city"), "area_name", o.getString("area")));
        return o;
    }
}
