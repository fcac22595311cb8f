/*
 * Reuses the add-address form to edit an existing address. start passes the address id as an
 * extra. onCreate lets the parent build and label the form, then retitles it and calls initIntent,
 * which loads the address from User_getOneAddress when the id is present. The loaded JSON replaces
 * addressDetial and fills the form rows, so later chooser picks and validation write into that
 * loaded bean before the overridden updateAddress posts it.
 */
package com.norsavel.baichuanhui.business.all.address.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.business.all.address.list.AddressDetailBean;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;

import de.greenrobot.event.EventBus;

/**
 * 我的地址_修改收货地址
 */
public class AddressEditActivity extends AddressAddActivity {


    private static final String ADDRESS_ID = "ADDRESS_ID";

    public static void start(Context context, String id) {
        Intent it = new Intent(context, AddressEditActivity.class);
        it.putExtra(ADDRESS_ID, id);
        context.startActivity(it);
    }

    private void initIntent() {
        Intent intent = getIntent();
        // Without the extra no fetch runs and the form stays empty, though the button is still
        // relabelled.
        if (intent.getStringExtra(ADDRESS_ID) != null) {
            String addressId = intent.getStringExtra(ADDRESS_ID);
            getAddressDetial(addressId);
        }
        stv_add.setText("修改地址");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first because it inflates the layout and assigns titlebar and
        // stv_add, which are null before it; the title set here replaces the one chosen by user
        // type.
        super.onCreate(savedInstanceState);
        titlebar.setTitle("修改地址");
        initIntent();
    }


    protected void getAddressDetial(String address_id) {
        showprogressDialog();

        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.User_getOneAddress)
                .setParams("aid", address_id)
                .build();

        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // The parsed object replaces the field rather than being merged into it, so the
                // chooser callback and checkAddressInfo afterwards modify this loaded bean,
                // keeping fields the form never shows.
                addressDetial = JSON.parseObject(data, AddressDetailBean.class);

                Logger.v("addressDetial" + addressDetial);
                String address = addressDetial.getAddress();
                String contact_name = addressDetial.getReceiver();
                String contact_phone = addressDetial.getPhone();
                String contact_telphone = addressDetial.getTel();
                addressDetial.getProvice_name();
                addressDetial.getCity_name();
                addressDetial.getArea_name();
                String company_name = addressDetial.getCompany_name();

                final String province = addressDetial.getProvince();
                final String city = addressDetial.getCity();
                final String area = addressDetial.getArea();
                // Copies aid into id so the bean later posted by updateAddress carries the same
                // value that was sent here as aid.
                addressDetial.setId(addressDetial.getAid());

                addt_name.setEtContent(contact_name);
                addt_phone.setEtContent(contact_phone);
                addt_telPhone.setEtContent(contact_telphone);
                // The region row shows the three stored values joined with no separator; e.g.
                // parts "A", "B", "C" show as "ABC".
                addt_city.setTvContent(province + city + area);
                addt_detial.setEtContent(address);
                addt_company_name.setEtContent(company_name);


            }

            @Override
            public void onNoData(String data) {
                dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
            }
        });
    }


    /**
     * 编辑地址修改接口
     */
    @Override
    protected void updateAddress() {
        // Sends the same URL and bean as the parent's version; the bean now holds the loaded
        // fields, the copied id and the validated form text. Success posts NOTIFY_ADDRESS and
        // finishes, while other outcomes only close the dialog.
        showprogressDialogCanNotCancel();
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.User_editAddress)
                .setObjectParams(addressDetial)
                .build();

        retrofitUtils.AsynPostByBean(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                EventBus.getDefault().post(new EventBusBundle("NOTIFY_ADDRESS", ""));
                finish();
            }

            @Override
            public void onNoData(String data) {
                dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
            }
        });

    }
}
