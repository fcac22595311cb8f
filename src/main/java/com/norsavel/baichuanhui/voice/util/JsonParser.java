package com.norsavel.baichuanhui.voice.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the text out of one iFlytek dictation result: {"sn":..,"ls":..,"ws":[{"cw":[{"w":"词"},..]},..]}.
 */
public class JsonParser {

    /**
     * Joins the first candidate word (cw[0].w) of every ws entry, e.g. ws 深圳/到/广州 gives "深圳到广州".
     * Text that is not such JSON gives "" (or the words read before the bad part).
     */
    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                if (candidates.length() > 0) {
                    text.append(candidates.getJSONObject(0).optString("w"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
