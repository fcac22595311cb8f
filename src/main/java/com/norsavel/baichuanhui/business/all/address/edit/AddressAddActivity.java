/*
 * Collects a new address in a form, validates it and posts it as an AddressDetailBean. initView
 * binds the AddressText rows and relabels them by the stored TYPE_USER value. Tapping the region
 * row opens an AddressChooer whose callback writes province, city and area into the shared
 * addressDetial bean. Tapping the add button runs checkAddressInfo, which stops at the first
 * failed rule with a toast, or else copies the text fields into that bean and calls updateAddress.
 * On success the change is announced over EventBus and the screen closes.
 */
package com.norsavel.baichuanhui.business.all.address.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.all.address.chooser.AddressChooer;
import com.norsavel.baichuanhui.business.all.address.list.AddressDetailBean;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.common.utils.CommonUtils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.widget.AddressText;
import com.norsavel.baichuanhui.common.widget.SuperTextView;
import com.norsavel.baichuanhui.common.widget.TitleBar;

import de.greenrobot.event.EventBus;

/**
 * 我的地址_新增收货地址
 */
public class AddressAddActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Form rows are bound in initView and are protected so a subclass can fill them with loaded
     * values.
     */
    protected AddressText addt_name;
    protected AddressText addt_phone;
    protected AddressText addt_telPhone;
    protected AddressText addt_city;
    protected AddressText addt_detial;
    protected AddressText addt_company_name;
    protected SuperTextView stv_add;
    protected TitleBar titlebar;
    /**
     * Read once at construction; initView gives "3" and "2" the same contact labels with the
     * landline row shown, and gives any other value the recipient labels with that row hidden.
     */
    private String userType = AppSetting.getString("TYPE_USER");

    /**
     * Shared request body: the chooser callback fills the region parts when a region is picked,
     * and checkAddressInfo adds the text fields only after every check passes.
     */
    protected AddressDetailBean addressDetial = new AddressDetailBean();

    public static void start(Context context) {
        Intent it = new Intent(context, AddressAddActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addressadd);
        // initView needs the layout inflated by setContentView before any findViewById lookup.
        initView();

    }

    private void initView() {

        titlebar = (TitleBar) findViewById(R.id.titlebar);

        addt_name = (AddressText) findViewById(R.id.addt_name);
        addt_phone = (AddressText) findViewById(R.id.addt_phone);
        addt_telPhone = (AddressText) findViewById(R.id.addt_telPhone);
        addt_city = (AddressText) findViewById(R.id.addt_city);
        addt_city.setOnClickListener(this);
        addt_detial = (AddressText) findViewById(R.id.addt_detial);
        addt_company_name = (AddressText) findViewById(R.id.addt_company_name);
        stv_add = (SuperTextView) findViewById(R.id.stv_add);
        stv_add.setOnClickListener(this);

        if (userType.equals("3")) {
            addt_telPhone.setVisibility(View.VISIBLE);//电话号显示
            titlebar.setTitle("我的站点");
            stv_add.setText("新增站点");
            addt_name.setTvTitle("联系人姓名");
            addt_name.setHint("请填写联系人姓名");
            addt_company_name.setTvTitle("站 点 名 称");
        } else if (userType.equals("2")) {
            addt_telPhone.setVisibility(View.VISIBLE);//电话号显示
            stv_add.setText("新增站点");
            titlebar.setTitle("我的站点");
            addt_company_name.setTvTitle("站 点 名 称");
            addt_name.setTvTitle("联系人姓名");
            addt_name.setHint("请填写联系人姓名");
        } else {
            addt_telPhone.setVisibility(View.GONE);//电话号隐藏
            stv_add.setText("新增地址");
            titlebar.setTitle("我的地址");
            addt_company_name.setTvTitle("公 司 名 称");
            addt_name.setTvTitle("收货人姓名");
            addt_name.setHint("请填写收货人姓名");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addt_city:  //所在地区
                CommonUtils.hideSoft(this, addt_city);

                // A new chooser is built on each tap; its callback is the only place this form
                // sets province, city and area, while the row shows the combined text.
                AddressChooer addressChooer = new AddressChooer(this);
                addressChooer.showAddressChooseDetail(new AddressChooer.OnAddressChoose() {
                    @Override
                    public void onAddressChoose(String address, String province, String city, String ares) {

                        addt_city.setTvContent(address);
                        addressDetial.setProvince(province);
                        addressDetial.setCity(city);
                        addressDetial.setArea(ares);
                    }
                });

                break;
            case R.id.stv_add: //添加
                checkAddressInfo();
                break;
            default:
                break;
        }

    }

    /**
     * Checks run in a fixed order (name, company name, phone numbers, region, detail address) and
     * return at the first failure, so one toast reports one problem per tap.
     */
    private void checkAddressInfo() {
        String user = addt_name.getEtContent();
        String phone = addt_phone.getEtContent();
        String tel = addt_telPhone.getEtContent();
        String city = addt_city.getTvContent();
        String address = addt_detial.getEtContent();
        String companyName = addt_company_name.getEtContent();

        if (userType.equals("1")) {
            if (XStringUtils.isEmpty(user)) {
                ToastUtils.showMessage("收货人姓名不能为空");
                return;
            }
        } else {
            if (XStringUtils.isEmpty(user)) {
                ToastUtils.showMessage("联系人姓名不能为空");
                return;
            }
        }

        if (XStringUtils.isEmpty(companyName)) {
            ToastUtils.showMessage("公司名称不能为空");
            return;
        }

        // For "3" and "2" either the mobile or the landline number is enough, but a non-empty
        // landline must also pass checkPhoneNum; e.g. empty phone with empty tel fails, and phone
        // set with tel empty passes. Other types need the mobile number, and the landline is not
        // checked.
        if (userType.equals("3")) {
            if (XStringUtils.isEmpty(phone) && XStringUtils.isEmpty(tel)) {
                ToastUtils.showMessage("手机号,电话必填一项");
                return;
            }
            if (!XStringUtils.isEmpty(tel) && !XStringUtils.checkPhoneNum(tel)) {
                ToastUtils.showMessage(tel + "手机号不是标准手机号");
                return;
            }
        } else if (userType.equals("2")) {
            if (XStringUtils.isEmpty(phone) && XStringUtils.isEmpty(tel)) {
                ToastUtils.showMessage("手机号,电话必填一项");
                return;
            }
            if (!XStringUtils.isEmpty(tel) && !XStringUtils.checkPhoneNum(tel)) {
                ToastUtils.showMessage(tel + "手机号不是标准手机号");
                return;
            }
        } else {
            if (XStringUtils.isEmpty(phone)) {
                ToastUtils.showMessage("电话号不能为空");
                return;
            }

        }

        // Region text that still equals the prompt means the chooser callback never replaced it.
        if (city.equals("请选择所在地区")) {
            ToastUtils.showMessage("请选择所在地区");
            return;
        }

        if (XStringUtils.isEmpty(address)) {
            ToastUtils.showMessage("详细地址不能为空");
            return;
        }

        // Written only here, after every check has passed; the region parts were already stored by
        // the chooser callback.
        addressDetial.setReceiver(user);
        addressDetial.setPhone(phone);
        addressDetial.setTel(tel);
        addressDetial.setCompany_name(companyName);
        addressDetial.setAddress(address);

        updateAddress();

    }

    /**
     * Protected so a subclass can replace the request. Every outcome dismisses the progress
     * dialog, but only onSuccess posts NOTIFY_ADDRESS and finishes, so after a failure the form
     * stays open with its input for another try.
     */
    protected void updateAddress() {
        showprogressDialogCanNotCancel();
        // The bean itself is passed as object parameters and sent with AsynPostByBean to
        // User_editAddress.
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
