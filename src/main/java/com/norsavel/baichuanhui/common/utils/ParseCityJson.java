/*
 * initJsonData reads the whole asset as UTF-8 text, parses it with fastjson and walks provinces,
 * cities and areas. It appends to three lists in step, so one index pair addresses matching
 * entries. The getters return the instance's own lists, so callers see, and can change, the same
 * objects.
 */
package com.norsavel.baichuanhui.common.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads the region list (assets/province.json: [{"name", "city": [{"name", "area": [..]}]}])
 * into the three parallel lists the pickers index: provinces.get(p), cities.get(p).get(c),
 * countries.get(p).get(c).get(d). The lists are raw so they fit any picker signature.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ParseCityJson {

    private static final String FILE = "province.json";

    // provinces holds names; cities holds one list of names per province; countries holds, per
    // province, one area list per city.
    private final ArrayList provinces = new ArrayList();
    private final ArrayList cities = new ArrayList();
    private final ArrayList countries = new ArrayList();

    /** Loads the file once; later calls keep the lists as they are. */
    public void initJsonData(Context context) {
        // A non-empty province list marks a finished load, so a second call changes nothing; after
        // a load that found no provinces, the next call reads the file again.
        if (!provinces.isEmpty()) {
            return;
        }
        JSONArray provinceArray = JSON.parseArray(readAsset(context));
        if (provinceArray == null) {
            return;
        }
        for (int p = 0; p < provinceArray.size(); p++) {
            JSONObject province = provinceArray.getJSONObject(p);
            ArrayList cityNames = new ArrayList();
            ArrayList cityAreas = new ArrayList();
            // A province without a "city" array still gets an entry, with empty city and area
            // lists, so the indexes stay aligned.
            JSONArray cityArray = province.getJSONArray("city");
            if (cityArray != null) {
                for (int c = 0; c < cityArray.size(); c++) {
                    JSONObject city = cityArray.getJSONObject(c);
                    cityNames.add(city.getString("name"));
                    ArrayList areaNames = new ArrayList();
                    JSONArray areaArray = city.getJSONArray("area");
                    if (areaArray != null) {
                        for (int a = 0; a < areaArray.size(); a++) {
                            areaNames.add(areaArray.getString(a));
                        }
                    }
                    // A city without areas gets one empty name, so the third column always has an
                    // item to show.
                    if (areaNames.isEmpty()) {
                        areaNames.add("");
                    }
                    cityAreas.add(areaNames);
                }
            }
            // Name, cities and areas are added together at the end of each pass, keeping the three
            // lists the same length.
            provinces.add(province.getString("name"));
            cities.add(cityNames);
            countries.add(cityAreas);
        }
    }

    private static String readAsset(Context context) {
        try (InputStream in = context.getAssets().open(FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // The whole stream is read before decoding, so a multi-byte character split across two
            // 4096-byte reads is still decoded intact.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            com.orhanobut.logger.Logger.e("region file missing: " + e);
            // A missing or unreadable asset yields an empty array, so no provinces are loaded.
            return "[]";
        }
    }

    /** Province names. */
    public ArrayList getProviences() {
        return provinces;
    }

    /** Per province, its city names. */
    public ArrayList getCities() {
        return cities;
    }

    /** Per province, per city, its district names. */
    public ArrayList getCountries() {
        return countries;
    }
}
