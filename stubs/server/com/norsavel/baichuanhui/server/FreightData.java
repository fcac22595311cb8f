package com.norsavel.baichuanhui.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Part of the backend stand-in: the reference data file freight-data.json and helpers the endpoint groups share.
 */
class FreightData {

    static final JSONObject DATA = load();

    private static JSONObject load() {
        try (InputStream in = FreightData.class.getResourceAsStream("/freight-data.json")) {
            return JSON.parseObject(in, JSONObject.class, Feature.OrderedField);
        } catch (Exception e) {
            throw new IllegalStateException("freight-data.json missing from the class path", e);
        }
    }

    static JSONArray list(String name) {
        return DATA.getJSONArray(name);
    }

    static JSONObject find(String list, String key, String value) {
        for (Object o : list(list)) {
            if (((JSONObject) o).getString(key).equals(value)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The rows of a table that belong to this account, newest first. */
    static List<JSONObject> mine(FreightServer s, String table, String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : s.store.table(table)) {
            if (row.getString("uid").equals(uid)) {
                out.add(0, row);
            }
        }
        return out;
    }

    static void failIf(boolean bad, String msg) {
        if (bad) {
            throw new FreightServer.Fail(msg);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** True for a "yyyy-MM-dd[ HH:mm]" time already past; a text that is no date never expires. */
    static boolean expired(String end) {
        if (end == null || !end.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            return false;
        }
        return (end.length() < 16 ? end.substring(0, 10) + " 23:59" : end.substring(0, 16)).compareTo(now()) < 0;
    }

    /** True when the date of a "yyyy-MM-dd..." time is within the request's start_time..end_time (each optional). */
    static boolean within(String time, FreightServer.Request r) {
        String day = time.substring(0, 10), from = r.s("start_time"), to = r.s("end_time");
        return (from.isEmpty() || day.compareTo(from.substring(0, Math.min(10, from.length()))) >= 0)
                && (to.isEmpty() || day.compareTo(to.substring(0, Math.min(10, to.length()))) <= 0);
    }

    /** Region names compare without their unit (浙江省 = 浙江, 杭州市 = 杭州); an empty filter matches all. */
    static boolean same(String filter, String value) {
        return filter == null || filter.isEmpty() || bare(filter).equals(bare(value));
    }

    static String bare(String name) {
        String n = name == null ? "" : name.trim();
        return n.length() > 1 ? n.replaceAll("(省|市|区|县|自治区|自治州|特别行政区)$", "") : n;
    }

    static double num(Object v) {
        try {
            return v == null ? 0 : Double.parseDouble(v.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** A list field: a JSON array (JSON body) or its text (form field). */
    static JSONArray arr(FreightServer.Request r, String name) {
        Object v = r.fields.get(name);
        if (v instanceof JSONArray) {
            return (JSONArray) v;
        }
        String s = r.s(name);
        try {
            return s.startsWith("[") ? JSON.parseArray(s) : new JSONArray();
        } catch (RuntimeException e) {
            throw new FreightServer.Fail("数据格式有误");
        }
    }

    static List<String> strings(Object v) {
        List<String> out = new ArrayList<>();
        if (v instanceof List) {
            for (Object o : (List<?>) v) {
                out.add(String.valueOf(o));
            }
        } else if (v != null) {
            for (String s : v.toString().split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    static String str(JSONObject row, String key) {
        String v = row.getString(key);
        return v == null ? "" : v;
    }

    static JSONObject pick(JSONObject row, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            o.put(k, str(row, k));
        }
        return o;
    }

    /** The caller's row of a table with this id, or a refusal. */
    static JSONObject own(FreightServer s, String table, String id, String uid) {
        for (JSONObject row : s.store.table(table)) {
            if (row.getString("id").equals(id)) {
                failIf(!row.getString("uid").equals(uid), "无权操作");
                return row;
            }
        }
        throw new FreightServer.Fail("记录不存在");
    }

    /** Removes the caller's rows whose ids are in the list "a,b"; answers how many went. */
    static int delete(FreightServer s, String table, String ids, String uid) {
        List<String> want = strings(ids);
        int n = 0;
        for (JSONObject row : new ArrayList<>(s.store.table(table))) {
            if (want.contains(row.getString("id")) && row.getString("uid").equals(uid)) {
                s.store.table(table).remove(row);
                n++;
            }
        }
        failIf(n == 0, "未找到要删除的记录");
        return n;
    }

    static String name(JSONObject account) {
        String n = account.getString("company_name");
        return n == null || n.isEmpty() ? account.getString("phone") : n;
    }

    static JSONObject accountById(FreightServer s, String uid) {
        for (JSONObject a : s.store.accounts.values()) {
            if (a.getString("user_id").equals(uid)) {
                return a;
            }
        }
        return null;
    }
}
