package com.norsavel.baichuanhui.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.norsavel.baichuanhui.server.FreightData.*;
import static com.norsavel.baichuanhui.server.FreightServer.map;

/**
 * Part of the backend stand-in: what logistics companies publish (table "offers"): quotes (t_type 1, live at
 * once) and specials (t_type 2, live while published, if_release 2, until end_time) of trunk companies (param 1,
 * type 3; p_type 3 trunk, 1 pick-up, 2 delivery) or city companies (param 2, type 2). Prices ("details", each
 * with a detail_id) are per trunk item (cd_id) or per car (category_id). Offers are found by pid alone, so the
 * screens' differing p_type codes don't matter once one exists.
 */
class LogisticsEndpoints {

    static final String[] PLACES = "deliver_province deliver_city deliver_area receive_province receive_city receive_area".split(" ");
    static final String[] EDITABLE = (String.join(" ", PLACES) + " day_time end_time").split(" ");

    static void register(FreightServer s) {
        s.on("Logistics/Logistics", r -> {
            JSONArray out = new JSONArray();
            boolean city = "2".equals(r.s("param"));
            if (!city && "3".equals(r.s("p_type"))) {
                for (Object c : list("trunk")) {
                    JSONArray detail = new JSONArray();
                    for (Object d : ((JSONObject) c).getJSONArray("detail")) {
                        detail.add(pick((JSONObject) d, "cd_id", "name", "content"));
                    }
                    out.add(map("title", ((JSONObject) c).getString("title"), "detail", detail));
                }
                return out;
            }
            for (Object o : list("cars")) {
                JSONObject c = (JSONObject) o, row = pick(c, "title", "desc", "price", "item1Content", "item2Content", "item3Content");
                row.put("category_id", c.getString("cate_id"));
                for (int i = 0; city && i < 3; i++) {
                    row.put("item" + (i + 1), list("city_items").get(i));
                }
                if (!city) {
                    row.put("desc", DATA.getString("car_price_desc"));
                }
                out.add(row);
            }
            return out;
        });
        s.on("Logistics/Postlogistisc", r -> {
            JSONObject a = company(r);
            String t = r.s("t_type");
            failIf(!t.matches("[12]"), "参数有误");
            JSONObject src = r.s("pid").isEmpty() ? null : offer(s, r, a);
            JSONObject o;
            if (src != null && "2".equals(src.getString("t_type")) && "2".equals(t)) {
                o = src;
            } else {
                String p = "2".equals(r.s("param")) ? "" : src != null ? src.getString("p_type") : r.s("p_type");
                failIf(!p.matches("[123]?") || p.isEmpty() != "2".equals(r.s("param")), "参数有误");
                o = pick(src == null ? new JSONObject() : src, EDITABLE);
                o.putAll(map("id", s.store.nextId(), "uid", a.getString("user_id"), "param", r.s("param"), "p_type", p,
                        "t_type", t, "if_release", "1".equals(t) ? "2" : "1", "end_time", ""));
            }
            JSONArray details = new JSONArray();
            String kn = "3".equals(o.getString("p_type")) ? "cd_id" : "category_id";
            for (Object x : arr(r, "attr_ids")) {
                JSONObject in = (JSONObject) x, old = src == null ? null : detail(src, in.getString("detail_id"), null);
                String key = (in.getString(kn) == null || in.getString(kn).isEmpty()) && old != null ? key(old) : in.getString(kn);
                details.add(prices(o, new JSONObject(map("detail_id", s.store.nextId(), kn, key)), in));
            }
            update(o, r, details);
            if (o != src) {
                s.store.table("offers").add(o);
            }
            return map("pid", o.getString("id"));
        });
        s.on("Logistics/posteditoffer", r -> {
            JSONObject o = offer(s, r, company(r));
            JSONArray details = new JSONArray();
            for (Object x : o.getJSONArray("details")) {
                details.add(((JSONObject) x).clone());
            }
            for (Object x : arr(r, "attr_ids")) {
                JSONObject in = (JSONObject) x;
                JSONObject d = detail(new JSONObject(map("details", details)), in.getString("detail_id"),
                        in.getString("3".equals(o.getString("p_type")) ? "cd_id" : "category_id"));
                if (d != null) {
                    prices(o, d, in);
                }
            }
            update(o, r, details);
            return map("pid", o.getString("id"));
        });
        s.on("Logistics/myoffer", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject o : mine(s, "offers", company(r).getString("user_id"))) {
                if (!o.getString("param").equals(r.s("param"))
                        || !r.s("t_type").isEmpty() && !r.s("t_type").equals(o.getString("t_type"))
                        || "1".equals(r.s("param")) && !r.s("p_type").isEmpty() && !r.s("p_type").equals(o.getString("p_type"))) {
                    continue;
                }
                boolean ok = true;
                String text = "";
                for (String k : PLACES) {
                    ok &= same(r.s(k), o.getString(k));
                    text += o.getString(k);
                }
                if (ok && text.contains(r.s("keyword")) && within(o.getString("p_time"), r)) {
                    rows.add(head(o));
                }
            }
            return Store.page(rows, r.page());
        });
        s.on("Logistics/editoffer", r -> {
            JSONObject o = offer(s, r, company(r));
            JSONObject out = head(o);
            JSONArray list = new JSONArray();
            if ("3".equals(o.getString("p_type"))) {
                for (Object c : list("trunk")) {
                    JSONArray items = new JSONArray();
                    for (Object x : ((JSONObject) c).getJSONArray("detail")) {
                        JSONObject d = detail(o, null, ((JSONObject) x).getString("cd_id")), row = pick(d == null ? new JSONObject() : d, "detail_id", "price");
                        row.put("cd_id", ((JSONObject) x).getString("cd_id"));
                        row.put("desc", ((JSONObject) x).getString("name"));
                        items.add(row);
                    }
                    list.add(map("title", ((JSONObject) c).getString("title"), "list", items));
                }
            } else {
                JSONArray names = list("city_items");
                for (Object x : o.getJSONArray("details")) {
                    JSONObject d = (JSONObject) x;
                    JSONObject car = find("cars", "cate_id", key(d));
                    JSONObject row = pick(d, "category_id", "detail_id", "price");
                    row.put("title", car == null ? "" : car.getString("title"));
                    row.put("desc", car == null ? "" : "1".equals(o.getString("param")) ? DATA.getString("car_price_desc") : car.getString("desc"));
                    if ("2".equals(o.getString("param"))) {
                        JSONObject item = pick(d, "start_price", "start_km", "continue_price");
                        JSONArray three = new JSONArray();
                        for (int i = 0; i < 3; i++) {
                            item.put("item" + (i + 1), names.get(i));
                            three.add(item.clone());
                        }
                        row.put("item", three);
                    }
                    list.add(row);
                }
            }
            out.put("list", list);
            return out;
        });
        s.on("Logistics/deloffer", r -> map("deleted",
                delete(s, "offers", r.need("attr_ids", "请选择要删除的报价"), company(r).getString("user_id"))));
        s.on("Logistics/Release", r -> {
            JSONObject o = offer(s, r, company(r));
            failIf(!"2".equals(o.getString("t_type")), "只有特价可以发布或下架");
            String type = r.s("type");
            failIf("2".equals(type) && expired(o.getString("end_time")), "特价已过期，请修改截止时间");
            failIf(!type.matches("[23]"), "参数有误");
            o.put("if_release", type);
            return "";
        });
    }

    /** An offer's places, times and kind, with its pid. */
    private static JSONObject head(JSONObject o) {
        JSONObject row = pick(o, EDITABLE);
        row.putAll(pick(o, "p_time", "if_release", "t_type", "p_type"));
        row.put("pid", o.getString("id"));
        return row;
    }

    /** A published offer that consigners can see now. */
    static boolean live(JSONObject o) {
        return "1".equals(o.getString("t_type"))
                || "2".equals(o.getString("if_release")) && !expired(o.getString("end_time"));
    }

    /** The cd_id (trunk price item) or category_id (car type) a price belongs to. */
    static String key(JSONObject d) {
        return d.getString("cd_id") != null ? d.getString("cd_id") : d.getString("category_id");
    }

    /** The offer's detail with this detail_id, else with this key, or null. */
    static JSONObject detail(JSONObject o, String detailId, String key) {
        for (Object x : o.getJSONArray("details")) {
            JSONObject d = (JSONObject) x;
            if (detailId != null && !detailId.isEmpty() ? detailId.equals(d.getString("detail_id"))
                    : key != null && key.equals(key(d))) {
                return d;
            }
        }
        return null;
    }

    /** The caller, who must be a company of the kind the request's param names. */
    private static JSONObject company(FreightServer.Request r) {
        JSONObject a = r.user();
        String type = a.getString("m_type");
        failIf(!"2".equals(type) && !"3".equals(type), "仅物流公司可操作");
        failIf(!r.s("param").equals("3".equals(type) ? "1" : "2"), "账号类型与报价类型不符");
        return a;
    }

    private static JSONObject offer(FreightServer s, FreightServer.Request r, JSONObject a) {
        return own(s, "offers", r.need("pid", "报价不存在"), a.getString("user_id"));
    }

    /** Copies the typed prices of one attr_ids entry into a detail, checking them. */
    private static JSONObject prices(JSONObject o, JSONObject d, JSONObject in) {
        boolean city = "2".equals(o.getString("param"));
        String key = key(d);
        failIf(key == null || ("3".equals(o.getString("p_type")) ? !list("trunk").toJSONString().contains("\"cd_id\":\"" + key + "\"")
                : find("cars", "cate_id", key) == null), "价格项目不存在");
        for (String k : city ? new String[]{"start_price", "start_km", "continue_price"} : new String[]{"price"}) {
            String v = in.getString(k) == null ? d.getString(k) : in.getString(k).trim();
            failIf(v == null || !v.matches("\\d+(\\.\\d+)?") || k.equals("start_price") && num(v) <= 0
                    || k.equals("price") && num(v) <= 0, "请正确填写全部价格");
            d.put(k, v);
        }
        return d;
    }


    /** Takes the request's places and times over the offer's (empty ones keep the old), then checks them. */
    private static void update(JSONObject o, FreightServer.Request r, JSONArray details) {
        for (String k : EDITABLE) {
            if (!r.s(k).isEmpty()) {
                o.put(k, r.s(k));
            }
        }
        failIf(o.getString("deliver_city").isEmpty()
                || !"2".equals(o.getString("param")) && o.getString("receive_city").isEmpty(), "请选择始发地和目的地");
        failIf("1".equals(o.getString("t_type")) && o.getString("day_time").isEmpty(), "请填写时效");
        failIf("2".equals(o.getString("t_type")) && (o.getString("end_time").isEmpty() || expired(o.getString("end_time"))), "请选择有效的截止时间");
        failIf(details.isEmpty(), "请填写价格");
        o.put("details", details);
        o.put("p_time", now());
        if ("1".equals(r.s("drelease")) && "2".equals(o.getString("t_type"))) {
            o.put("if_release", "2");
        }
    }
}
