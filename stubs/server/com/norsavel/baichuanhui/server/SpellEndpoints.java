package com.norsavel.baichuanhui.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsavel.baichuanhui.server.FreightServer.Fail;

import java.util.ArrayList;
import java.util.List;

import static com.norsavel.baichuanhui.server.FreightData.*;
import static com.norsavel.baichuanhui.server.FreightServer.map;

/**
 * Part of the backend stand-in: piecing (拼货), part loads to pool: dates, start city, contact, pay way,
 * insurance and destinations with goods. Spell/index lists everyone's not yet ended, by both cities or neither.
 */
class SpellEndpoints {

    static void register(FreightServer s) {
        s.on("Spell/index", r -> {
            r.user();
            String from = r.s("deliver_city"), to = r.s("receive_city");
            failIf(from.isEmpty() != to.isEmpty(), "请同时选择出发地和目的地");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : s.store.table("spells")) {
                String cities = "";
                boolean reaches = to.isEmpty();
                for (Object x : p.getJSONArray("address")) {
                    String c = ((JSONObject) x).getString("receive_city");
                    reaches |= same(to, c);
                    cities += (cities.isEmpty() ? "" : "、") + c;
                }
                if (reaches && same(from, p.getString("deliver_city")) && !expired(p.getString("end"))) {
                    JSONObject a = accountById(s, p.getString("uid"));
                    JSONObject row = pick(p, "sn", "deliver_city", "start", "end", "contact_name",
                            "contact_phone", "contact_address");
                    row.put("spell_id", p.getString("id"));
                    row.put("avatar", a == null ? "" : str(a, "avatar"));
                    row.put("u_name", a == null ? "" : name(a));
                    row.put("receive_city", cities);
                    rows.add(0, row);
                }
            }
            return Store.page(rows, r.page());
        });
        s.on("User/spell", r -> {
            String id = s.store.nextId();
            JSONObject p = new JSONObject(map("id", id, "uid", r.user().getString("user_id"),
                    "sn", "PH" + now().replaceAll("\\D", "").substring(0, 8) + id, "s_time", now()));
            fill(p, r);
            s.store.table("spells").add(p);
            return map("id", p.getString("id"), "sn", p.getString("sn"));
        });
        s.on("User/editSpell", r -> {
            fill(own(s, "spells", r.need("sid", "拼货不存在"), r.user().getString("user_id")), r);
            return "";
        });
        s.on("User/spells", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : mine(s, "spells", r.user().getString("user_id"))) {
                JSONObject row = pick(p, "id", "sn", "start", "end", "deliver_province", "deliver_city", "deliver_area");
                JSONArray to = new JSONArray();
                for (Object x : p.getJSONArray("address")) {
                    to.add(pick((JSONObject) x, "receive_province", "receive_city", "receive_area"));
                }
                row.put("address", to);
                rows.add(row);
            }
            return Store.page(rows, r.page());
        });
        s.on("User/spellDetail", r -> {
            r.user();
            for (JSONObject p : s.store.table("spells")) {
                if (p.getString("id").equals(r.s("id"))) {
                    JSONObject out = p.clone();
                    out.remove("uid");
                    return out;
                }
            }
            throw new Fail("拼货不存在");
        });
        s.on("User/deleteSpell", r -> map("deleted",
                delete(s, "spells", r.need("ids", "请选择要删除的拼货"), r.user().getString("user_id"))));
    }

    /** Takes a publish/edit form into a piecing row, checking it. */
    private static void fill(JSONObject p, FreightServer.Request r) {
        for (String k : new String[]{"start", "end", "name", "phone", "city", "contact_city", "pay_type"}) {
            r.need(k, "请完整填写拼货信息");
        }
        failIf(r.s("start").compareTo(r.s("end")) > 0, "开始时间不能晚于结束时间");
        JSONArray to = new JSONArray();
        for (Object x : arr(r, "list")) {
            JSONObject in = (JSONObject) x, d = pick(in, "receive_province", "receive_city", "receive_area",
                    "goods_id", "pack_id", "weight", "volume", "other");
            failIf(d.getString("receive_city").isEmpty() || num(d.get("weight")) <= 0 && num(d.get("volume")) <= 0, "请填写目的地及货物重量或体积");
            JSONObject goods = find("goods", "goods_id", d.getString("goods_id"));
            d.put("goods", goods != null ? goods.getString("title") : str(in, "goodName"));
            JSONArray packs = new JSONArray();
            for (String id : strings(d.getString("pack_id"))) {
                JSONObject pk = find("packages", "pack_id", id);
                if (pk != null) {
                    packs.add(map("title", pk.getString("title")));
                }
            }
            d.put("packages", packs);
            to.add(d);
        }
        failIf(to.isEmpty(), "请添加目的地");
        p.putAll(pick(r.fields, "start", "end", "contact_province", "contact_city", "contact_area",
                "contact_address", "pay_type", "instrument"));
        p.putAll(map("instrument", "1".equals(r.s("instrument")) ? "1" : "0", "contact_name", r.s("name"),
                "contact_phone", r.s("phone"), "deliver_province", r.s("province"), "deliver_city", r.s("city"),
                "deliver_area", "", "user_address", r.s("address"), "address", to));
    }
}
