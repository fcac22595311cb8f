/*
 * Shows a province/city/county picker built from ParseCityJson's nested lists, and hands the
 * chosen names to either an ArrorText or a listener. Every entry point calls initJsonData before
 * building an OptionsPickerView. On confirm, it maps the wheel indices back to names: options1
 * indexes the province list, options2 the cities of that province, and options3 the counties of
 * that city. Three-wheel variants give setPicker all three lists, while two-wheel variants give it
 * only provinces and cities. Each confirmed pick is also kept in the shared static fields.
 */
package com.norsavel.baichuanhui.common.utils;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.widget.ArrorText;

import java.util.ArrayList;

/**
 * 省/市/县三级联动
 */

public class AddressPickerUtils {

    /**
     * Shared by all pickers; each picker method calls initJsonData on it before reading its lists.
     */
    public static final ParseCityJson parseCityJson = new ParseCityJson();
    /**
     * Holds the last selection from any picker in this class; being static, it outlives the picker
     * and is overwritten by each confirmed pick.
     */
    public static String province = "";
    public static String city = "";
    public static String country = "";

    /**
     * Three-level picker that writes the names joined with no separator, so province A, city B and
     * county C show as "ABC".
     */
    public static void setAddressPicker(final ArrorText view, Context context) {
        parseCityJson.initJsonData(context);

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                province = (String) parseCityJson.getProviences().get(options1);
                // The cities list runs parallel to the provinces list: entry options1 is the city
                // list for the chosen province, and the counties list nests one level deeper in
                // the same way.
                city = (String) ((ArrayList) parseCityJson.getCities().get(options1)).get(options2);
                country = (String) ((ArrayList) ((ArrayList) parseCityJson.getCountries().get(options1)).get(options2)).get(options3);
                view.setContent(province + city + country);
            }
        }).setTitleText("城市选择")
                .setDividerColor(context.getResources().getColor(R.color.color_gray_light))
                .setTextColorCenter(context.getResources().getColor(R.color.colorPrimary)) //设置选中项文字颜色
                .setContentTextSize(18)
                .build();
        // With three lists the wheels are linked, so the second and third wheels follow the first;
        // the lists must keep this nesting for the index lookups above to stay in range.
        pvOptions.setPicker(parseCityJson.getProviences(), parseCityJson.getCities(), parseCityJson.getCountries());
        pvOptions.show();
    }

    /**
     * Same flow as setAddressPicker, but the names are joined with hyphens, so A, B, C shows as
     * "A-B-C".
     */
    public static void setYYAddressPicker(final ArrorText view, Context context) {
        parseCityJson.initJsonData(context);

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                province = (String) parseCityJson.getProviences().get(options1);
                city = (String) ((ArrayList) parseCityJson.getCities().get(options1)).get(options2);
                country = (String) ((ArrayList) ((ArrayList) parseCityJson.getCountries().get(options1)).get(options2)).get(options3);
                view.setContent(province + "-" + city + "-" + country);
            }
        }).setTitleText("城市选择")
                .setDividerColor(context.getResources().getColor(R.color.color_gray_light))
                .setTextColorCenter(context.getResources().getColor(R.color.colorPrimary)) //设置选中项文字颜色
                .setContentTextSize(18)
                .build();
        pvOptions.setPicker(parseCityJson.getProviences(), parseCityJson.getCities(), parseCityJson.getCountries());
        pvOptions.show();
    }

    /**
     * Two-level picker: only provinces and cities go to setPicker, so options3 is not read, and
     * province A with city B shows as "A-B".
     */
    public static void setSecondAddressPicker(final ArrorText view, Context context) {
        parseCityJson.initJsonData(context);

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                province = (String) parseCityJson.getProviences().get(options1);
                city = (String) ((ArrayList) parseCityJson.getCities().get(options1)).get(options2);
                // Cleared so the shared county field does not keep a name from an earlier
                // three-level pick.
                country = "";
                view.setContent(province + "-" + city + country);
            }
        }).setTitleText("城市选择")
                .setDividerColor(context.getResources().getColor(R.color.color_gray_light))
                .setTextColorCenter(context.getResources().getColor(R.color.colorPrimary)) //设置选中项文字颜色
                .setContentTextSize(18)
                .build();
        pvOptions.setPicker(parseCityJson.getProviences(), parseCityJson.getCities());
        pvOptions.show();
    }

    /**
     * Listener form of the two-level picker; unlike the ArrorText form it leaves country
     * unchanged, so that field may still hold an earlier pick. With a null listener, the pick only
     * updates the static fields.
     */
    public static void setSecondAddressPicker(final OnSecondCitySelectListener onCitySelectListener, Context context) {
        parseCityJson.initJsonData(context);

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                province = (String) parseCityJson.getProviences().get(options1);
                city = (String) ((ArrayList) parseCityJson.getCities().get(options1)).get(options2);
                if (onCitySelectListener != null)
                    onCitySelectListener.citySelect(province, city);
            }
        }).setTitleText("城市选择")
                .setDividerColor(context.getResources().getColor(R.color.color_gray_light))
                .setTextColorCenter(context.getResources().getColor(R.color.colorPrimary)) //设置选中项文字颜色
                .setContentTextSize(18)
                .build();
        pvOptions.setPicker(parseCityJson.getProviences(), parseCityJson.getCities());
        pvOptions.show();
    }

    /**
     * Three-level form that reports province, city and county to the listener; with a null
     * listener, the pick is only stored in the static fields.
     */
    public static void setAddressPicker(final OnCitySelectListener onCitySelectListener, Context context) {
        parseCityJson.initJsonData(context);
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                province = (String) parseCityJson.getProviences().get(options1);
                city = (String) ((ArrayList) parseCityJson.getCities().get(options1)).get(options2);
                country = (String) ((ArrayList) ((ArrayList) parseCityJson.getCountries().get(options1)).get(options2)).get(options3);
                if (onCitySelectListener != null)
                    onCitySelectListener.citySelect(province, city, country);
            }
        }).setTitleText("城市选择")
                .setDividerColor(context.getResources().getColor(R.color.color_gray_light))
                .setTextColorCenter(context.getResources().getColor(R.color.colorPrimary)) //设置选中项文字颜色
                .setContentTextSize(18)
                .build();
        pvOptions.setPicker(parseCityJson.getProviences(), parseCityJson.getCities(), parseCityJson.getCountries());
        pvOptions.show();
    }

    public interface OnCitySelectListener {
        void citySelect(String p, String c, String country);
    }

    public interface OnSecondCitySelectListener {
        void citySelect(String p, String c);
    }
}
