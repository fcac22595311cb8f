package com.norsavel.baichuanhui.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.norsavel.baichuanhui.server.FreightData.*;
import static com.norsavel.baichuanhui.server.FreightServer.map;

/**
 * Part of the backend stand-in: the caller's addresses (sites). The first address, or one saved with
 * is_default "1", becomes the default; deleting the default passes it to the oldest one left.
 */
class AddressEndpoints {

    static final String[] FIELDS = {"receiver", "phone", "tel", "company_name", "province", "city", "area", "address"};

    static void register(FreightServer s) {
        s.on("User/address", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : mine(s, r.user().getString("user_id"))) {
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
                a = new JSONObject(true);
                a.put("id", s.store.nextId());
                a.put("uid", uid);
                a.put("is_default", "0");
                s.store.table("addresses").add(a);
            } else {
                a = own(s, "addresses", id, uid);
            }
            for (String k : FIELDS) {
                a.put(k, r.s(k));
            }
            if ("1".equals(r.s("is_default")) || mine(s, uid).size() == 1) {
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
            List<JSONObject> left = mine(s, uid);
            if ("1".equals(a.getString("is_default")) && !left.isEmpty()) {
                setDefault(s, left.get(0));
            }
            return "";
        });
    }

    private static List<JSONObject> mine(FreightServer s, String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : s.store.table("addresses")) {
            if (a.getString("uid").equals(uid)) {
                out.add(a);
            }
        }
        return out;
    }

    private static void setDefault(FreightServer s, JSONObject chosen) {
        for (JSONObject a : mine(s, chosen.getString("uid"))) {
            a.put("is_default", a == chosen ? "1" : "0");
        }
    }

    private static JSONObject answer(JSONObject a) {
        JSONObject o = pick(a, FIELDS);
        o.put("aid", a.getString("id"));
        o.put("is_default", a.getString("is_default"));
        o.put("provice_name", o.getString("province"));
        o.put("city_name", o.getString("city"));
        o.put("area_name", o.getString("area"));
        return o;
    }
}
