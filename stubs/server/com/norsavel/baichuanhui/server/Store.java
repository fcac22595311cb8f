package com.norsavel.baichuanhui.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The server stand-in's in-memory store: accounts by phone, and tables of rows (JSON objects) by name. */
public class Store {

    public final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private int lastId = 100;

    public JSONObject accountByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (JSONObject a : accounts.values()) {
            if (token.equals(a.getString("token"))) {
                return a;
            }
        }
        return null;
    }

    public List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public String nextId() {
        return String.valueOf(++lastId);
    }

    /** One page (1-based) of rows, ten a page. */
    public static <T> List<T> page(List<T> rows, int page) {
        int from = Math.max(0, (page - 1) * 10);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + 10)));
    }
}
