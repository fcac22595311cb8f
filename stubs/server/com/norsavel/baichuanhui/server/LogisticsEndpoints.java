package com.norsavel.baichuanhui.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in: what logistics companies publish. An offer (table "offers") is a quote
 * (t_type 1, live at once) or a special (t_type 2, live while published, if_release 2, and not past its
 * end_time) of a trunk company (param 1, account type 3: p_type 3 trunk line, 1 pick-up, 2 delivery) or a
 * city company (param 2, account type 2). Its prices ("details", each with a detail_id) are per trunk price
 * item (cd_id), or per car type (category_id): one price for pick-up/delivery, start price/start km/price per
 * further km in the city. An offer is found by its pid alone, so the screens' differing p_type codes don't
 * matter once it exists.
 */
class LogisticsEndpoints {

    static final String[] PLACES = {"deliver_province", "deliver_city", "deliver_area", "receive_province",
            "receive_city", "receive_area"};

    static void register(FreightServer s) {
        s.on("Logistics/Logistics", r -> {
            JSONArray out = new JSONArray();
            if ("2".equals(r.s("param"))) {
                JSONArray items = FreightData.list("city_items");
                for (Object o : FreightData.list("cars")) {
                    JSONObject c = (JSONObject) o;
                    out.add(FreightServer.map("category_id", c.getString("cate_id"), "title", c.getString("title"),
                            "desc", c.getString("desc"), "item1", items.get(0), "item2", items.get(1), "item3", items.get(2),
                            "item1Content", "", "item2Content", "", "item3Content", ""));
                }
            } else if ("3".equals(r.s("p_type"))) {
                for (Object o : FreightData.list("trunk")) {
                    JSONObject c = (JSONObject) o;
                    JSONArray detail = new JSONArray();
                    for (Object d : c.getJSONArray("detail")) {
                        detail.add(FreightServer.map("cd_id", ((JSONObject) d).getString("cd_id"),
                                "name", ((JSONObject) d).getString("name"), "content", ""));
                    }
                    out.add(FreightServer.map("title", c.getString("title"), "detail", detail));
                }
            } else {
                for (Object o : FreightData.list("cars")) {
                    JSONObject c = (JSONObject) o;
                    out.add(FreightServer.map("category_id", c.getString("cate_id"), "title", c.getString("title"),
                            "desc", FreightData.DATA.getString("car_price_desc"), "price", ""));
                }
            }
            return out;
        });
        s.on("Logistics/Postlogistisc", r -> {
            JSONObject a = company(r);
            String t = r.s("t_type");
            if (!t.matches("[12]")) {
                throw new FreightServer.Fail("参数有误");
            }
            JSONObject src = r.s("pid").isEmpty() ? null : offer(s, r, a);
            JSONObject o;
            if (src != null && "2".equals(src.getString("t_type")) && "2".equals(t)) {
                o = src;
            } else {
                o = new JSONObject(true);
                o.put("id", s.store.nextId());
                o.put("uid", a.getString("user_id"));
                o.put("param", r.s("param"));
                String p = "2".equals(r.s("param")) ? "" : src != null ? src.getString("p_type") : r.s("p_type");
                if (!p.matches("[123]?") || p.isEmpty() != "2".equals(r.s("param"))) {
                    throw new FreightServer.Fail("参数有误");
                }
                o.put("p_type", p);
                o.put("t_type", t);
                o.put("if_release", "1".equals(t) ? "2" : "1");
                for (String k : PLACES) {
                    o.put(k, src == null ? "" : src.getString(k));
                }
                o.put("day_time", src == null ? "" : src.getString("day_time"));
                o.put("end_time", "");
                o.put("details", new JSONArray());
            }
            JSONArray details = new JSONArray();
            for (Object x : FreightData.arr(r, "attr_ids")) {
                JSONObject in = (JSONObject) x;
                JSONObject old = src == null ? null : detail(src, in.getString("detail_id"), null);
                String key = in.getString(o.getString("p_type").equals("3") ? "cd_id" : "category_id");
                if ((key == null || key.isEmpty()) && old != null) {
                    key = key(old);
                }
                JSONObject d = new JSONObject(true);
                d.put("detail_id", s.store.nextId());
                d.put(o.getString("p_type").equals("3") ? "cd_id" : "category_id", key);
                details.add(prices(o, d, in));
            }
            update(o, r, details);
            if ("1".equals(r.s("drelease")) && "2".equals(t)) {
                o.put("if_release", "2");
            }
            if (!s.store.table("offers").contains(o)) {
                s.store.table("offers").add(o);
            }
            return FreightServer.map("pid", o.getString("id"));
        });
        s.on("Logistics/posteditoffer", r -> {
            JSONObject o = offer(s, r, company(r));
            JSONArray details = new JSONArray();
            for (Object x : o.getJSONArray("details")) {
                details.add(((JSONObject) x).clone());
            }
            for (Object x : FreightData.arr(r, "attr_ids")) {
                JSONObject in = (JSONObject) x;
                JSONObject d = detail(new JSONObject(FreightServer.map("details", details)), in.getString("detail_id"),
                        in.getString("3".equals(o.getString("p_type")) ? "cd_id" : "category_id"));
                if (d != null) {
                    prices(o, d, in);
                }
            }
            update(o, r, details);
            if ("1".equals(r.s("drelease")) && "2".equals(o.getString("t_type"))) {
                o.put("if_release", "2");
            }
            return FreightServer.map("pid", o.getString("id"));
        });
        s.on("Logistics/myoffer", r -> {
            JSONObject a = company(r);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject o : s.store.table("offers")) {
                if (!o.getString("uid").equals(a.getString("user_id")) || !o.getString("param").equals(r.s("param"))
                        || !r.s("t_type").isEmpty() && !r.s("t_type").equals(o.getString("t_type"))
                        || "1".equals(r.s("param")) && !r.s("p_type").isEmpty() && !r.s("p_type").equals(o.getString("p_type"))) {
                    continue;
                }
                boolean ok = true;
                String text = "";
                for (String k : PLACES) {
                    ok &= FreightData.same(r.s(k), o.getString(k));
                    text += o.getString(k);
                }
                String day = o.getString("p_time").substring(0, 10);
                ok &= text.contains(r.s("keyword"));
                ok &= r.s("start_time").isEmpty() || day.compareTo(r.s("start_time").substring(0, Math.min(10, r.s("start_time").length()))) >= 0;
                ok &= r.s("end_time").isEmpty() || day.compareTo(r.s("end_time").substring(0, Math.min(10, r.s("end_time").length()))) <= 0;
                if (ok) {
                    JSONObject row = FreightData.pick(o, PLACES);
                    row.putAll(FreightData.pick(o, "p_time", "end_time", "if_release", "t_type", "p_type", "day_time"));
                    row.put("pid", o.getString("id"));
                    rows.add(0, row);
                }
            }
            return Store.page(rows, r.page());
        });
        s.on("Logistics/editoffer", r -> {
            JSONObject o = offer(s, r, company(r));
            JSONObject out = FreightData.pick(o, PLACES);
            out.putAll(FreightData.pick(o, "day_time", "end_time", "if_release", "t_type", "p_type"));
            out.put("pid", o.getString("id"));
            JSONArray list = new JSONArray();
            if ("3".equals(o.getString("p_type"))) {
                for (Object c : FreightData.list("trunk")) {
                    JSONArray items = new JSONArray();
                    for (Object x : ((JSONObject) c).getJSONArray("detail")) {
                        JSONObject d = detail(o, null, ((JSONObject) x).getString("cd_id"));
                        items.add(FreightServer.map("desc", ((JSONObject) x).getString("name"), "cd_id",
                                ((JSONObject) x).getString("cd_id"), "detail_id", d == null ? "" : d.getString("detail_id"),
                                "price", d == null ? "" : d.getString("price")));
                    }
                    list.add(FreightServer.map("title", ((JSONObject) c).getString("title"), "list", items));
                }
            } else {
                JSONArray names = FreightData.list("city_items");
                for (Object x : o.getJSONArray("details")) {
                    JSONObject d = (JSONObject) x;
                    JSONObject car = FreightData.find("cars", "cate_id", key(d));
                    JSONObject row = FreightData.pick(d, "category_id", "detail_id", "price");
                    row.put("title", car == null ? "" : car.getString("title"));
                    row.put("desc", car == null ? "" : "1".equals(o.getString("param")) ? FreightData.DATA.getString("car_price_desc") : car.getString("desc"));
                    if ("2".equals(o.getString("param"))) {
                        JSONObject item = FreightData.pick(d, "start_price", "start_km", "continue_price");
                        item.put("item1", names.get(0));
                        item.put("item2", names.get(1));
                        item.put("item3", names.get(2));
                        JSONArray three = new JSONArray();
                        three.add(item);
                        three.add(item.clone());
                        three.add(item.clone());
                        row.put("item", three);
                    }
                    list.add(row);
                }
            }
            out.put("list", list);
            return out;
        });
        s.on("Logistics/deloffer", r -> FreightServer.map("deleted",
                FreightData.delete(s, "offers", r.need("attr_ids", "请选择要删除的报价"), company(r).getString("user_id"))));
        s.on("Logistics/Release", r -> {
            JSONObject o = offer(s, r, company(r));
            if (!"2".equals(o.getString("t_type"))) {
                throw new FreightServer.Fail("只有特价可以发布或下架");
            }
            String type = r.s("type");
            if ("2".equals(type) && FreightData.expired(o.getString("end_time"))) {
                throw new FreightServer.Fail("特价已过期，请修改截止时间");
            }
            if (!type.matches("[23]")) {
                throw new FreightServer.Fail("参数有误");
            }
            o.put("if_release", type);
            return "";
        });
    }

    /** A published offer that consigners can see now. */
    static boolean live(JSONObject o) {
        return "1".equals(o.getString("t_type"))
                || "2".equals(o.getString("if_release")) && !FreightData.expired(o.getString("end_time"));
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
        if (!"2".equals(type) && !"3".equals(type)) {
            throw new FreightServer.Fail("仅物流公司可操作");
        }
        if (!r.s("param").equals("3".equals(type) ? "1" : "2")) {
            throw new FreightServer.Fail("账号类型与报价类型不符");
        }
        return a;
    }

    private static JSONObject offer(FreightServer s, FreightServer.Request r, JSONObject a) {
        return FreightData.own(s, "offers", r.need("pid", "报价不存在"), a.getString("user_id"));
    }

    /** Copies the typed prices of one attr_ids entry into a detail, checking them. */
    private static JSONObject prices(JSONObject o, JSONObject d, JSONObject in) {
        boolean city = "2".equals(o.getString("param"));
        String key = key(d);
        boolean known = "3".equals(o.getString("p_type")) ? cdKnown(key) : FreightData.find("cars", "cate_id", key) != null;
        if (!known) {
            throw new FreightServer.Fail("价格项目不存在");
        }
        for (String k : city ? new String[]{"start_price", "start_km", "continue_price"} : new String[]{"price"}) {
            String v = in.getString(k) == null ? d.getString(k) : in.getString(k).trim();
            if (v == null || !v.matches("\\d+(\\.\\d+)?") || k.equals("start_price") && FreightData.num(v) <= 0
                    || k.equals("price") && FreightData.num(v) <= 0) {
                throw new FreightServer.Fail("请正确填写全部价格");
            }
            d.put(k, v);
        }
        return d;
    }

    private static boolean cdKnown(String cd) {
        for (Object c : FreightData.list("trunk")) {
            for (Object x : ((JSONObject) c).getJSONArray("detail")) {
                if (((JSONObject) x).getString("cd_id").equals(cd)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Takes the request's places and times over the offer's (empty ones keep the old), then checks them. */
    private static void update(JSONObject o, FreightServer.Request r, JSONArray details) {
        for (String k : PLACES) {
            if (!r.s(k).isEmpty()) {
                o.put(k, r.s(k));
            }
        }
        for (String k : new String[]{"day_time", "end_time"}) {
            if (!r.s(k).isEmpty()) {
                o.put(k, r.s(k));
            }
        }
        if (o.getString("deliver_city").isEmpty()
                || !"2".equals(o.getString("param")) && o.getString("receive_city").isEmpty()) {
            throw new FreightServer.Fail("请选择始发地和目的地");
        }
        if ("1".equals(o.getString("t_type")) && o.getString("day_time").isEmpty()) {
            throw new FreightServer.Fail("请填写时效");
        }
        if ("2".equals(o.getString("t_type")) && (o.getString("end_time").isEmpty() || FreightData.expired(o.getString("end_time")))) {
            throw new FreightServer.Fail("请选择有效的截止时间");
        }
        if (details.isEmpty()) {
            throw new FreightServer.Fail("请填写价格");
        }
        o.put("details", details);
        o.put("p_time", FreightData.now());
    }
}
