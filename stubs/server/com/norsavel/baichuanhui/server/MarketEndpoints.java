package com.norsavel.baichuanhui.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.norsavel.baichuanhui.server.FreightData.*;
import static com.norsavel.baichuanhui.server.FreightServer.map;

/**
 * Part of the backend stand-in: the consigner's market: sales totals, quote categories and news (home/index),
 * the live quotes (t_type 1) or specials (t_type 2) companies published (home/getTrunkQuote, getCityQuote), news.
 */
class MarketEndpoints {

    static void register(FreightServer s) {
        s.on("home/index", r -> {
            r.user();
            String type = "2".equals(r.s("type")) ? "2" : "1";
            int num = 0;
            double money = 0;
            for (JSONObject o : s.store.table("orders")) {
                if (type.equals(o.getString("type")) && o.getString("company_id") != null) {
                    num++;
                    money += o.getDoubleValue("total");
                }
            }
            JSONArray category = new JSONArray();
            for (Object x : list("1".equals(type) ? "trunk" : "cars")) {
                JSONObject c = (JSONObject) x, row = pick(c, "cate_id", "title", "desc");
                for (int i = 0; i < 3; i++) {
                    row.put("item" + (i + 1), c.containsKey("detail")
                            ? c.getJSONArray("detail").getJSONObject(i).getString("name") : list("city_items").get(i));
                }
                category.add(row);
            }
            JSONArray news = new JSONArray();
            for (JSONObject n : Store.page(news(), 1)) {
                news.add(pick(n, "news_id", "title", "create_time"));
            }
            return map("total_num", String.valueOf(num), "total_money", money(money), "category", category, "news", news);
        });
        s.on("home/getTrunkQuote", r -> {
            r.user();
            JSONObject cat = find("trunk", "cate_id", r.s("cate_id"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject o : offers(s, r, "1")) {
                if (!"3".equals(o.getString("p_type")) || !same(r.s("receive_city"), o.getString("receive_city"))) {
                    continue;
                }
                JSONObject row = pick(o, "deliver_city", "receive_city", "end_time", "day_time");
                boolean priced = cat == null;
                for (int i = 0; cat != null && i < 3; i++) {
                    JSONObject d = LogisticsEndpoints.detail(o, null,
                            cat.getJSONArray("detail").getJSONObject(i).getString("cd_id"));
                    row.put("item" + (i + 1) + "_price", d == null ? "" : d.getString("price"));
                    priced |= d != null;
                }
                if (priced) {
                    rows.add(company(s, o, row));
                }
            }
            rows.sort((a, b) -> Double.compare(num(a.get("item1_price")), num(b.get("item1_price"))));
            return Store.page(rows, r.page());
        });
        s.on("home/getCityQuote", r -> {
            r.user();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject o : offers(s, r, "2")) {
                if (!same(r.s("city"), o.getString("deliver_city"))) {
                    continue;
                }
                for (Object x : o.getJSONArray("details")) {
                    JSONObject d = (JSONObject) x;
                    if (r.s("cate_id").isEmpty() || r.s("cate_id").equals(d.getString("category_id"))) {
                        JSONObject row = pick(d, "start_price", "start_km", "continue_price");
                        row.putAll(pick(o, "deliver_city", "deliver_area", "end_time", "day_time"));
                        row.put("cpd_id", d.getString("detail_id"));
                        rows.add(company(s, o, row));
                    }
                }
            }
            rows.sort((a, b) -> Double.compare(num(a.get("start_price")), num(b.get("start_price"))));
            return Store.page(rows, r.page());
        });
        s.on("news/index", r -> Store.page(news(), r.page()));
    }

    /** Live offers of trunk (param 1) or city (param 2) companies of the asked t_type from the asked start. */
    private static List<JSONObject> offers(FreightServer s, FreightServer.Request r, String param) {
        String t = r.s("t_type").isEmpty() ? "1" : r.s("t_type");
        String start = "1".equals(param) ? r.s("deliver_city") : r.s("deliver_area");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : s.store.table("offers")) {
            if (param.equals(o.getString("param")) && t.equals(o.getString("t_type")) && LogisticsEndpoints.live(o)
                    && same(start, o.getString("1".equals(param) ? "deliver_city" : "deliver_area"))) {
                out.add(o);
            }
        }
        return out;
    }

    private static JSONObject company(FreightServer s, JSONObject o, JSONObject row) {
        row.putAll(map("company_id", o.getString("uid"), "company_name", name(accountById(s, o.getString("uid"))), "pid", o.getString("id")));
        return row;
    }

    /** The news of the data file, newest first. */
    private static List<JSONObject> news() {
        List<JSONObject> out = list("news").toJavaList(JSONObject.class);
        out.sort((a, b) -> b.getString("create_time").compareTo(a.getString("create_time")));
        return out;
    }
}
