package com.norsavel.baichuanhui.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsavel.baichuanhui.server.FreightServer.Fail;

import java.util.ArrayList;
import java.util.List;

import static com.norsavel.baichuanhui.server.FreightData.*;
import static com.norsavel.baichuanhui.server.FreightServer.map;

/**
 * Part of the backend stand-in: consigner orders and templates. Billed weight = max(weight, m³ × kg_per_m3)
 * (重货 if the weight decides, else 轻货); premium = value × ins_rate, at least ins_min; car = the smallest that
 * holds the goods. Each company whose live offers cover an order prices it: trunk = max(t × 重货, m³ × 轻货,
 * 最低一票) of its weight group + pick-up/delivery price of the car for door ends; city = start price +
 * (km − start km) × per km (km from city_km). The cheapest three come back, the rest via order/otherCompany.
 */
class OrderEndpoints {

    static final String[] FIELDS = ("type order_type if_sale goods_id pack_id if_ins goods_money pay_type cate_id goods_name"
            + " goods_num weight volume other trans_days take_time deliver_name deliver_phone deliver_company deliver_province"
            + " deliver_city deliver_area deliver_address receive_name receive_phone receive_company receive_province"
            + " receive_city receive_area receive_address").split(" ");

    static void register(FreightServer s) {
        s.on("order/getGoodsType", r -> map("good_name", list("goods"), "good_package", list("packages")));
        s.on("order/getCars", r -> {
            JSONArray out = new JSONArray();
            for (Object c : list("cars")) {
                out.add(pick((JSONObject) c, "cate_id", "title", "desc"));
            }
            return map("category", out);
        });
        s.on("order/getAlgorithm", r -> {
            boolean trunk = !"2".equals(r.s("param"));
            switch (r.s("type")) {
                case "1":
                    return weigh(positive(r.s("weight")), positive(r.s("volume")), trunk);
                case "2":
                    return map("ins_money", premium(positive(r.s("goods_money"))));
                case "3": {
                    double kg = positive(r.s("weight")) * (trunk ? 1000 : 1);
                    return pick(car(kg, positive(r.s("volume"))), "cate_id", "title", "desc");
                }
                default:
                    throw new Fail("参数有误");
            }
        });
        s.on("order/order", r -> {
            JSONObject a = r.user();
            failIf(!"1".equals(a.getString("m_type")), "仅货主可下单");
            JSONObject o = pick(r.fields, FIELDS);
            String type = o.getString("type");
            failIf(!type.matches("[12]") || !o.getString("order_type").matches("[1234]"), "参数有误");
            failIf(o.getString("deliver_city").isEmpty() || o.getString("receive_city").isEmpty(), "请选择发货和收货地址");
            failIf("2".equals(type) && !(same(o.getString("deliver_province"), o.getString("receive_province"))
                    && same(o.getString("deliver_city"), o.getString("receive_city"))), "城配订单的发货与收货须在同一城市");
            double kg = positive(o.getString("weight")), vol = positive(o.getString("volume"));
            if (o.getString("cate_id").isEmpty() || find("cars", "cate_id", o.getString("cate_id")) == null) {
                failIf("2".equals(type), "请选择车型");
                o.put("cate_id", car(kg, vol).getString("cate_id"));
            }
            boolean ins = "1".equals(o.getString("if_ins"));
            o.put("ins_money", money(ins ? premium(positive(o.getString("goods_money"))) : 0));
            o.putAll(weigh(kg, vol, "1".equals(type)));
            String id = s.store.nextId();
            o.putAll(map("id", id, "uid", a.getString("user_id"), "sn", "BC" + now().replaceAll("\\D", "").substring(0, 8) + id,
                    "create_time", now()));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : s.store.accounts.values()) {
                JSONObject q = c.getString("m_type").equals("1".equals(type) ? "3" : "2") ? quote(s, o, c, "") : null;
                if (q != null) {
                    list.add(q);
                }
            }
            list.sort((x, y) -> x.getIntValue("total") != y.getIntValue("total") ? x.getIntValue("total") - y.getIntValue("total")
                    : Double.compare(x.getDoubleValue("pd_price"), y.getDoubleValue("pd_price")));
            o.put("candidates", list);
            s.store.table("orders").add(o);
            if ("1".equals(r.s("template"))) {
                JSONObject t = o.clone();
                t.remove("candidates");
                t.putAll(map("id", s.store.nextId(), "title", r.s("title").isEmpty() ? "模板" + id : r.s("title"), "t_time", now()));
                s.store.table("templates").add(t);
            }
            return map("sn", o.getString("sn"), "order_id", o.getString("id"),
                    "list", list.subList(0, Math.min(3, list.size())));
        });
        s.on("order/otherCompany", r -> {
            JSONArray list = order(s, r).getJSONArray("candidates");
            return Store.page(list.subList(Math.min(3, list.size()), list.size()), r.page());
        });
        s.on("order/orderCompany", r -> {
            JSONObject o = order(s, r);
            failIf(o.getString("company_id") != null, "该订单已选择物流公司");
            String cid = r.need("company_id", "请选择物流公司"), cpd = r.s("cpd_id");
            JSONObject c = accountById(s, cid);
            failIf(c == null, "物流公司不存在");
            // the chosen quote row (cpd_id) if it covers the order, else the company's best price
            JSONObject q = cpd.isEmpty() ? null : quote(s, o, c, cpd);
            for (Object x : o.getJSONArray("candidates")) {
                if (q == null && cid.equals(((JSONObject) x).getString("company_id"))) {
                    q = (JSONObject) x;
                }
            }
            failIf(q == null, "该物流公司暂不承接此订单的线路");
            o.putAll(map("company_id", cid, "company_name", q.getString("company_name"), "total", q.getIntValue("total"), "price", q));
            s.store.table("orders:" + o.getString("uid")).add(o);
            s.store.table("orders:" + cid).add(o);
            s.store.table("msg:" + cid).add(new JSONObject(map("content", "新订单 " + o.getString("sn"), "time", now())));
            String tel = c.getString("tel");
            return map("customer_tel", tel == null || tel.isEmpty() ? c.getString("phone") : tel,
                    "order_id", o.getString("id"), "sn", o.getString("sn"));
        });
        s.on("User/template", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject t : mine(s, "templates", r.user().getString("user_id"))) {
                if ((r.s("type").isEmpty() || r.s("type").equals(t.getString("type")))
                        && t.getString("title").contains(r.s("keyword")) && within(t.getString("t_time"), r)) {
                    rows.add(pick(t, "id", "title", "deliver_province", "deliver_city", "deliver_area",
                            "receive_province", "receive_city", "receive_area", "t_time"));
                }
            }
            return Store.page(rows, r.page());
        });
        s.on("User/getTemp", r -> {
            JSONObject t = own(s, "templates", r.need("id", "模板不存在"), r.user().getString("user_id"));
            JSONObject out = pick(t, FIELDS);
            out.putAll(pick(t, "id", "uid", "title", "wei_radio", "goods_category", "ins_money", "t_time"));
            return out;
        });
        s.on("User/deleteTemp", r -> map("deleted",
                delete(s, "templates", r.need("ids", "请选择要删除的模板"), r.user().getString("user_id"))));
    }

    /** The price one company asks for an order from its live offers, or null when they don't cover it. */
    static JSONObject quote(FreightServer s, JSONObject o, JSONObject c, String cpdId) {
        boolean trunk = "1".equals(o.getString("type"));
        double kg = positive(o.getString("weight")), vol = positive(o.getString("volume"));
        double ins = num(o.get("ins_money")), pd = Double.MAX_VALUE, pick = 0, del = 0;
        JSONObject best = null;
        String ot = o.getString("order_type");
        if (trunk) {
            JSONObject cat = null;
            for (Object x : list("trunk")) {
                cat = (JSONObject) x;
                if (Math.max(kg, vol * kgPerM3()) < cat.getDoubleValue("max_kg")) {
                    break;
                }
            }
            JSONArray items = cat.getJSONArray("detail");
            for (JSONObject off : offers(s, o, c, "3", "deliver_city", "receive_city")) {
                double[] p = new double[3];
                for (int i = 0; i < 3; i++) {
                    JSONObject d = LogisticsEndpoints.detail(off, null, items.getJSONObject(i).getString("cd_id"));
                    p[i] = d == null ? -1 : d.getDoubleValue("price");
                }
                if (p[0] >= 0 && p[1] >= 0) {
                    double price = Math.max(Math.max(kg / 1000 * p[0], vol * p[1]), p[2]);
                    if (price < pd) {
                        pd = price;
                        best = off;
                    }
                }
            }
            pick = "2".equals(ot) || "4".equals(ot) ? carPrice(offers(s, o, c, "1", "deliver_city", null), o) : 0;
            del = "2".equals(ot) || "3".equals(ot) ? carPrice(offers(s, o, c, "2", "receive_city", null), o) : 0;
            if (best == null || pick < 0 || del < 0) {
                return null;
            }
        }
        JSONObject row = new JSONObject(map("company_id", c.getString("user_id"), "company_name", name(c)));
        if (!trunk) {
            double km = DATA.getJSONObject("city_km").getDoubleValue(
                    bare(o.getString("deliver_area")).length() > 1
                            && same(o.getString("deliver_area"), o.getString("receive_area")) ? "same_area" : "other_area");
            JSONObject chosen = null;
            for (JSONObject off : offers(s, o, c, "", "deliver_city", null)) {
                for (Object x : off.getJSONArray("details")) {
                    JSONObject d = (JSONObject) x;
                    double p = d.getDoubleValue("start_price")
                            + Math.max(0, km - d.getDoubleValue("start_km")) * d.getDoubleValue("continue_price");
                    if ((cpdId.isEmpty() ? o.getString("cate_id").equals(d.getString("category_id")) : cpdId.equals(d.getString("detail_id")))
                            && p < pd) {
                        pd = p;
                        best = off;
                        chosen = d;
                    }
                }
            }
            if (chosen == null) {
                return null;
            }
            JSONObject car = find("cars", "cate_id", chosen.getString("category_id"));
            row.putAll(pick(chosen, "start_price", "start_km", "continue_price"));
            row.putAll(map("cpd_id", chosen.getString("detail_id"), "title", car.getString("title"), "km", money(km)));
        }
        row.putAll(map("pid", best.getString("id"), "p_type", best.getString("t_type"), "pd_price", money(pd), "pick_price",
                money(pick), "delivery_price", money(del), "ins_money", money(ins), "total", (int) Math.round(pd + pick + del + ins)));
        return row;
    }

    /** The company's live offers of one kind (p_type; "" = city) whose places match the order's. */
    private static List<JSONObject> offers(FreightServer s, JSONObject o, JSONObject c, String pType, String k1, String k2) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject off : s.store.table("offers")) {
            if (off.getString("uid").equals(c.getString("user_id")) && off.getString("p_type").equals(pType)
                    && LogisticsEndpoints.live(off)
                    && ("1".equals(off.getString("t_type")) || "1".equals(o.getString("if_sale")))
                    && same(off.getString(k1), o.getString(k1))
                    && (k2 == null || same(off.getString(k2), o.getString(k2)))) {
                out.add(off);
            }
        }
        return out;
    }

    /** The lowest price for the order's car among pick-up or delivery offers; -1 when none has it. */
    private static double carPrice(List<JSONObject> offers, JSONObject o) {
        double best = -1;
        for (JSONObject off : offers) {
            JSONObject d = LogisticsEndpoints.detail(off, null, o.getString("cate_id"));
            if (d != null && (best < 0 || d.getDoubleValue("price") < best)) {
                best = d.getDoubleValue("price");
            }
        }
        return best;
    }

    /** The smallest car type that holds the goods, else the largest. */
    static JSONObject car(double kg, double vol) {
        JSONArray cars = list("cars");
        for (int i = 0; i < cars.size(); i++) {
            JSONObject c = cars.getJSONObject(i);
            if (kg <= c.getDoubleValue("load") && vol <= c.getDoubleValue("vol")) {
                return c;
            }
        }
        return cars.getJSONObject(cars.size() - 1);
    }

    /** Billed weight (t for trunk forms, else kg) and goods class. */
    private static JSONObject weigh(double kg, double vol, boolean trunk) {
        double billed = Math.max(kg, vol * kgPerM3());
        return new JSONObject(map("wei_radio", Math.round(billed * (trunk ? 1 : 1000)) / 1000.0, "goods_category", kg >= vol * kgPerM3() ? "重货" : "轻货"));
    }

    static double premium(double goodsMoney) {
        return Double.parseDouble(money(Math.max(goodsMoney * DATA.getDoubleValue("ins_rate"),
                DATA.getDoubleValue("ins_min"))));
    }

    private static double kgPerM3() {
        return DATA.getDoubleValue("kg_per_m3");
    }

    private static double positive(String v) {
        double d = num(v);
        failIf(d <= 0, "请正确填写重量、体积和货值");
        return d;
    }

    private static JSONObject order(FreightServer s, FreightServer.Request r) {
        String sn = r.need("sn", "订单不存在"), uid = r.user().getString("user_id");
        for (JSONObject o : s.store.table("orders")) {
            if (o.getString("sn").equals(sn) && o.getString("uid").equals(uid)) {
                return o;
            }
        }
        throw new Fail("订单不存在");
    }
}
