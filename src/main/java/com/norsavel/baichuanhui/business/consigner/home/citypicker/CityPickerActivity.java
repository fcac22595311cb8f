/*
 * Builds one flat row list for a ListView: a header and the stored current city first, then each
 * non-empty city from ParseCityJson, shortened, given a pinyin initial, sorted and split under one
 * header per letter. Header rows have a null city and city rows a null letter, and that null test
 * decides view type, enablement and click handling. rows is filled once in initData before the
 * adapter is set and is read by position afterwards, with index 1 always the current-city row. The
 * initial comes from the GBK area/position code of the first character, looked up in GB_BOUNDS.
 */
package com.norsavel.baichuanhui.business.consigner.home.citypicker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.consigner.home.citypicker.model.LocateState;
import com.norsavel.baichuanhui.business.consigner.home.citypicker.utils.PinyinUtils;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.common.utils.ParseCityJson;
import com.norsavel.baichuanhui.common.widget.TitleBar;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 城市选择: the current city (USER_CURRENT_CITY) on top, then every city of the region list grouped
 * by the first letter of its pinyin. A tap stores USER_CURRENT_CITY / PROVINCE (AREA is cleared
 * when the city changes) and posts "USER_CURRENT_CITY", which the home, piecing and specials
 * screens listen for.
 */
public class CityPickerActivity extends BaseActivity {

    /** GB2312 level-1 hanzi are ordered by pinyin: the first code (area*100+position) of each initial. */
    private static final int[] GB_BOUNDS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * Letter i covers codes from GB_BOUNDS[i] up to but not including GB_BOUNDS[i + 1]; the string
     * is one shorter than the array, so i + 1 stays inside it. Example: code 1700 lies in [1637,
     * 1833), so i = 1 and the result is 'b'.
     */
    private static final String GB_LETTERS = "abcdefghjklmnopqrstwxyz";

    private TitleBar mTbTitleCityPicker;
    private ListView mLvCityCityPicker;
    private final List<CityRow> rows = new ArrayList<>();
    /**
     * Set only from whether a current city is stored; it decides whether row 1 is tappable and
     * which text it shows.
     */
    private int locateState;

    public static void start(Context context) {
        Intent intent = new Intent(context, CityPickerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_picker);
        initView();
        initData();
    }

    private void initView() {
        mTbTitleCityPicker = (TitleBar) findViewById(R.id.tb_title_cityPicker);
        mLvCityCityPicker = (ListView) findViewById(R.id.lv_city_cityPicker);
        mTbTitleCityPicker.setTitle("选择城市");
    }

    private void initData() {
        String currentCity = AppSetting.getString("USER_CURRENT_CITY");
        // An empty stored city counts as FAILED; row 1 is still added, with city "" rather than
        // null, so it keeps the city view type.
        locateState = currentCity.isEmpty() ? LocateState.FAILED : LocateState.SUCCESS;
        rows.add(new CityRow(PinyinUtils.getFirstLetter("0"), null, null));
        rows.add(new CityRow(null, currentCity, AppSetting.getString("USER_CURRENT_PROVINCE")));

        ParseCityJson parseCityJson = new ParseCityJson();
        parseCityJson.initJsonData(this);
        List provinces = parseCityJson.getProviences();
        List cities = parseCityJson.getCities();
        List<CityRow> cityRows = new ArrayList<>();
        for (int p = 0; p < provinces.size(); p++) {
            List provinceCities = (List) cities.get(p);
            for (int c = 0; c < provinceCities.size(); c++) {
                // provinces and cities are parallel: cities.get(p) is the list for
                // provinces.get(p), and each row keeps its province so selectCity can store both.
                String city = shortName((String) provinceCities.get(c));
                // Null or empty names are skipped, which also guarantees that pinyinInitial gets a
                // string with a first character.
                if (city.isEmpty()) {
                    continue;
                }
                String initial = pinyinInitial(city);
                // A city whose initial is unknown gets the "#" letter; otherwise the computed
                // initial is put in front of the name before PinyinUtils.getFirstLetter reads it.
                String letter = initial.isEmpty() ? "#" : PinyinUtils.getFirstLetter(initial + city);
                cityRows.add(new CityRow(letter, city, (String) provinces.get(p)));
            }
        }
        final Collator collator = Collator.getInstance(Locale.CHINA);
        // Sorting by letter first puts each letter's cities in one run, so the loop below adds
        // exactly one header per letter; within a letter the Chinese collator orders the names.
        Collections.sort(cityRows, new Comparator<CityRow>() {
            @Override
            public int compare(CityRow a, CityRow b) {
                if (!a.letter.equals(b.letter)) {
                    // "#" (unknown pinyin) goes last
                    return a.letter.equals("#") ? 1 : b.letter.equals("#") ? -1 : a.letter.compareTo(b.letter);
                }
                return collator.compare(a.city, b.city);
            }
        });
        String lastLetter = "";
        for (CityRow row : cityRows) {
            if (!row.letter.equals(lastLetter)) {
                lastLetter = row.letter;
                rows.add(new CityRow(lastLetter, null, null));
            }
            rows.add(new CityRow(null, row.city, row.province));
        }

        mLvCityCityPicker.setAdapter(new CityAdapter());
        mLvCityCityPicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityRow row = rows.get(position);
                // Position 1 can only be clicked when isEnabled allows it, that is when a current
                // city is stored.
                if (position == 1) {
                    // the current city: nothing changes
                    finish();
                } else if (row.city != null) {
                    selectCity(row.city, row.province);
                }
            }
        });
    }

    private void selectCity(String city, String province) {
        // The comparison must run before USER_CURRENT_CITY is overwritten below; if the order were
        // reversed, the city would always match and the area would never be cleared.
        if (!city.equals(AppSetting.getString("USER_CURRENT_CITY"))) {
            AppSetting.putString("USER_CURRENT_AREA", "");
        }
        AppSetting.putString("USER_CURRENT_PROVINCE", province);
        AppSetting.putString("USER_CURRENT_CITY", city);
        // Posted after both values are stored, so listeners that read AppSetting on the event see
        // the new city and province.
        EventBus.getDefault().post(new EventBusBundle("USER_CURRENT_CITY"));
        finish();
    }

    /** "广州市" → "广州", as the location fix stores it. */
    private static String shortName(String city) {
        if (city == null) {
            return "";
        }
        // The length check keeps a lone "市" as it is instead of shortening it to "".
        return city.length() > 1 && city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    /** Lower-case first letter of the pinyin of the name's first character, "" when unknown. */
    private static String pinyinInitial(String name) {
        char ch = name.charAt(0);
        if (ch == '重') {
            return "c"; // 重庆 reads chong
        }
        // ASCII names: a letter is its own initial, lower-cased; digits or symbols give "", which
        // sends the city to the "#" section.
        if (ch < 128) {
            return Character.isLetter(ch) ? String.valueOf(Character.toLowerCase(ch)) : "";
        }
        try {
            byte[] bytes = String.valueOf(ch).getBytes("GBK");
            if (bytes.length == 2) {
                // Each GBK byte minus 160 gives area and position, combined as area*100+position
                // to match GB_BOUNDS; a code outside every range, or a character that does not
                // encode to two bytes, falls through to "".
                int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
                for (int i = 0; i < GB_LETTERS.length(); i++) {
                    if (code >= GB_BOUNDS[i] && code < GB_BOUNDS[i + 1]) {
                        return String.valueOf(GB_LETTERS.charAt(i));
                    }
                }
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        return "";
    }

    private static class CityRow {
        final String letter; // set on section headers (and on city rows while sorting)
        final String city;
        final String province;

        CityRow(String letter, String city, String province) {
            this.letter = letter;
            this.city = city;
            this.province = province;
        }
    }

    private class CityAdapter extends android.widget.BaseAdapter {

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).city == null ? 0 : 1;
        }

        @Override
        public boolean isEnabled(int position) {
            // Headers are never clickable; row 1 is clickable only after a successful locate, so a
            // tap on the failure message does nothing.
            return rows.get(position).city != null
                    && (position != 1 || locateState == LocateState.SUCCESS);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CityRow row = rows.get(position);
            boolean header = row.city == null;
            // A recycled TextView keeps the style it was created with; the two view types make the
            // ListView hand back only a view of this row's kind.
            TextView textView = convertView instanceof TextView ? (TextView) convertView : newRowView(header);
            if (header) {
                textView.setText(row.letter);
            } else if (position == 1) {
                textView.setText(locateState == LocateState.SUCCESS
                        ? "当前城市：" + row.city : "定位失败，请在下方选择城市");
            } else {
                textView.setText(row.city);
            }
            return textView;
        }

        private TextView newRowView(boolean header) {
            float dp = getResources().getDisplayMetrics().density;
            TextView textView = new TextView(CityPickerActivity.this);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, header ? 13 : 15);
            textView.setTextColor(header ? Color.parseColor("#999999") : Color.parseColor("#1F202B"));
            textView.setBackgroundColor(header ? Color.parseColor("#F5F5F5") : Color.WHITE);
            // Sizes are given in dp and scaled by density: at density 2.0 a city row gets 30 px
            // side and 24 px vertical padding, and a header 12 px vertical.
            int vertical = (int) ((header ? 6 : 12) * dp);
            textView.setPadding((int) (15 * dp), vertical, (int) (15 * dp), vertical);
            return textView;
        }
    }
}
