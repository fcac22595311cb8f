/*
 * Wraps AddressPickerUtils for one activity. showAddressChooseDetail registers a callback, and
 * when a province, city and area come back it passes the caller their plain concatenation along
 * with each name on its own.
 */
package com.norsavel.baichuanhui.business.all.address.chooser;

import android.app.Activity;

import com.norsavel.baichuanhui.common.utils.AddressPickerUtils;

/**
 * 所在地区 chooser: a province/city/district picker over the region list; the answer gives the
 * three names and their joined text.
 */
public class AddressChooer {

    private final Activity activity;

    public AddressChooer(Activity activity) {
        this.activity = activity;
    }

    public void showAddressChooseDetail(final OnAddressChoose onAddressChoose) {
        AddressPickerUtils.setAddressPicker(new AddressPickerUtils.OnCitySelectListener() {
            @Override
            public void citySelect(String province, String city, String area) {
                // A null listener makes the pick a no-op. The joined text has no separator: "A",
                // "B" and "C" give "ABC".
                if (onAddressChoose != null) {
                    onAddressChoose.onAddressChoose(province + city + area, province, city, area);
                }
            }
        }, activity);
    }

    public interface OnAddressChoose {
        void onAddressChoose(String address, String province, String city, String area);
    }
}
