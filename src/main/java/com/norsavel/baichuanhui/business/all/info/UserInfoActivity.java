/*
 * Loads the signed-in user's company profile from the server and shows it in an editable form. The
 * user can edit text, pick an address, a date and ranges, manage nine groups of certificate photos
 * and change the avatar, and the whole profile is then validated and posted back. onCreate binds
 * the views in initView and then calls getDeatailUserInfo, whose success callback fills the views
 * and mDetailUserInfoBean and stores each photo list in mUpBean as a string. Photo rows open
 * ShowActivity with their current list and a request code, and onActivityResult writes the
 * returned list back into both beans and the row's count. The submit button runs checkForm, which
 * copies the form into mUpBean and calls updateUserInfo only after its checks pass; the avatar
 * flow posts its change separately through changeAvater.
 */
package com.norsavel.baichuanhui.business.all.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.all.info.show.ShowActivity;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.dialog.ClassDialog;
import com.norsavel.baichuanhui.common.dialog.DateSelectPicker;
import com.norsavel.baichuanhui.common.dialog.DialogUtils;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.AddressPickerUtils;
import com.norsavel.baichuanhui.common.utils.IfDebugUtils;
import com.norsavel.baichuanhui.common.utils.ImageLoad;
import com.norsavel.baichuanhui.common.utils.PopuWindowUtils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.utils.camera.ImageChoose;
import com.norsavel.baichuanhui.common.utils.permission.PermissionUtilsx;
import com.norsavel.baichuanhui.common.widget.ArrorText;
import com.norsavel.baichuanhui.common.widget.SuperTextView;
import com.norsavel.baichuanhui.common.widget.edittext.UnitEditText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

//用户详细信息补充资料页面
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    //营业执照
    public static final int Result_code_yingye = 1;
    //道路运输许可证
    public static final int Result_code_daolu = 2;
    //开户许可证
    public static final int Result_code_kaihu = 3;
    //仓库照片
    public static final int Result_code_canku = 4;
    //办公照片
    public static final int Result_code_bangong = 5;
    //车辆产权证
    public static final int Result_code_cheliangchanquan = 6;
    //自有车辆行驶证
    public static final int Result_code_cheliangxingshi = 7;
    //车辆运营证
    public static final int Result_code_cheliangyunying = 8;
    //保险合同原件
    public static final int Result_code_baoxian = 9;



    /**
     * Avatar preview. The rl_image container below it is both the tap target that starts the
     * avatar picker and the anchor view passed to the chooser.
     */
    private ImageView iv_pic;
    private RelativeLayout rl_image;

    /**
     * Free-text inputs written with setContent when the profile loads and read back with
     * getContent inside checkForm on submit.
     */
    private UnitEditText det_userinfo_company_name, det_userinfo_phone_number, det_userinfo_company_address_detail, det_userinfo_contact_name,  del_userinfo_lastyear_turnover, det_userinfo_employee_num, det_userinfo_company_introduce, det_userinfo_own_car_amount ;
    /**
     * Rows whose value is set by a picker (address, founding date, capital, assets and per-car
     * amount) instead of typing; checkForm still reads them with getContent.
     */
    private ArrorText det_userinfo_company_address, del_userinfo_company_build_date, del_userinfo_registered_capital, del_userinfo_fixed_assets, det_userinfo_each_car_goods_amount;
    /**
     * One row per photo group. Each shows a count such as 3张 and opens ShowActivity on click, and
     * seven of them also open a sample dialog through setPicStyleClick.
     */
    private ArrorText ist_userinfo__busines_license, it_userinfo_transportation_license, it_userinfo_open_account_license, it_userinfo_warehouse, it_userinfo_work_place, it_userinfo_car_property_right, it_own_car_licence
            , ist_userinfo_car_operation_certificate , it_userinfo_insurance_contract ;
    /**
     * Submit button, and the button that fills sample text, which is visible only in debuggable
     * builds.
     */
    private SuperTextView stv_userinfo_ok_activity, stv_userinfo_test_activity;
    Context mContext;
    ClassDialog mClassDialog;

    /**
     * Replaced by the parsed server response in getDeatailUserInfo. Until that arrives it is a
     * fresh bean, so the picker ranges and photo lists read from it hold that bean's initial
     * values.
     */
    DetailUserInfoBean mDetailUserInfoBean = new DetailUserInfoBean();
    /**
     * Collects everything posted to User/update. Photo strings are written on load and after each
     * ShowActivity return, while text fields are written only inside checkForm.
     */
    UpDetailUserInfoBean mUpBean = new UpDetailUserInfoBean();
    List<String> test = new ArrayList<>();
    Bundle mBundle = new Bundle();
    /**
     * Shared by all photo rows. Each click retargets it to ShowActivity and overwrites the
     * IMAGE_LIST and NAME extras under the same keys, so the previous row's values do not carry
     * over.
     */
    Intent intent = new Intent();

    /**
     * Plain launch from an existing context, with no extras; the page fetches its own data in
     * onCreate.
     */
    public static void start(Context context) {
        Intent it = new Intent(context, UserInfoActivity.class);
        context.startActivity(it);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start it.
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance in the task forward and removes the
     * activities above it.
     */
    public static void startFromPush(Context context) {
        Intent it = new Intent(context, UserInfoActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                .FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(it);
    }
    /**
     * Built in onCreate and used only by the avatar flow; onActivityResult forwards request code
     * 188 to it.
     */
    private ImageChoose imageChoose;
    @Override
    protected void onCreate (final Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_userinfo);
        mContext = this;
        // Must exist before any click can reach getImage, and before onActivityResult can forward
        // code 188 to it.
        imageChoose = new ImageChoose(this);
        // Views must be bound before the request below starts, because its success callback writes
        // straight into them.
        initView();
        getDeatailUserInfo();

    }


    /**
     * Binds every view by id and makes this activity the single click handler for all of them.
     * Each cast must match the widget type declared in activity_userinfo, or findViewById's result
     * fails the cast at run time.
     */
    private void initView() {
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        rl_image = (RelativeLayout) findViewById(R.id.rl_image);

        //------------先是绑定控件----------------------
        det_userinfo_company_name = (UnitEditText) findViewById (R.id.det_userinfo_company_name);
        det_userinfo_phone_number = (UnitEditText) findViewById (R.id.det_userinfo_phone_number);
        det_userinfo_company_address = (ArrorText) findViewById (R.id.det_userinfo_company_address);
        det_userinfo_company_address_detail = (UnitEditText) findViewById (R.id.det_userinfo_company_address_detail);
        det_userinfo_contact_name = (UnitEditText) findViewById (R.id.det_userinfo_contact_name);
        del_userinfo_company_build_date = (ArrorText) findViewById (R.id.del_userinfo_company_build_date);
        del_userinfo_registered_capital = (ArrorText) findViewById (R.id.del_userinfo_registered_capital);
        del_userinfo_lastyear_turnover = (UnitEditText) findViewById (R.id.del_userinfo_lastyear_turnover);
        del_userinfo_fixed_assets = (ArrorText) findViewById (R.id.del_userinfo_fixed_assets);
        det_userinfo_employee_num = (UnitEditText) findViewById (R.id.det_userinfo_employee_num);
        det_userinfo_company_introduce = (UnitEditText) findViewById (R.id.det_userinfo_company_introduce);
        det_userinfo_own_car_amount = (UnitEditText) findViewById (R.id.det_userinfo_own_car_amount);
        det_userinfo_each_car_goods_amount = (ArrorText) findViewById (R.id.det_userinfo_each_car_goods_amount);


        ist_userinfo__busines_license = (ArrorText) findViewById (R.id.ist_userinfo__busines_license);
        it_userinfo_transportation_license = (ArrorText) findViewById (R.id.it_userinfo_transportation_license);
        it_userinfo_open_account_license = (ArrorText) findViewById (R.id.it_userinfo_open_account_license);
        it_userinfo_warehouse = (ArrorText) findViewById (R.id.it_userinfo_warehouse);
        it_userinfo_work_place = (ArrorText) findViewById (R.id.it_userinfo_work_place);
        it_userinfo_car_property_right = (ArrorText) findViewById (R.id.it_userinfo_car_property_right);
        it_own_car_licence = (ArrorText) findViewById (R.id.it_own_car_licence);
        ist_userinfo_car_operation_certificate = (ArrorText) findViewById (R.id.ist_userinfo_car_operation_certificate);
        it_userinfo_insurance_contract = (ArrorText) findViewById (R.id.it_userinfo_insurance_contract);


        // Submit and test buttons are dispatched by id in onClick like every other view here.
        stv_userinfo_ok_activity = (SuperTextView) findViewById (R.id.stv_userinfo_ok_activity);
        stv_userinfo_test_activity = (SuperTextView) findViewById (R.id.stv_userinfo_test_activity);
        stv_userinfo_ok_activity.setOnClickListener (this);
        stv_userinfo_test_activity.setOnClickListener (this);
        //------------再是单击效果---------------------

        rl_image.setOnClickListener(this);

        // Every photo row goes to the same onClick, which picks the group by view id.
        ist_userinfo__busines_license.setOnClickListener (this);
        it_userinfo_transportation_license.setOnClickListener (this);
        it_userinfo_open_account_license.setOnClickListener (this);
        it_userinfo_warehouse.setOnClickListener (this);
        it_userinfo_work_place.setOnClickListener (this);
        it_userinfo_car_property_right.setOnClickListener (this);
        it_own_car_licence.setOnClickListener (this);
        ist_userinfo_car_operation_certificate.setOnClickListener (this);
        it_userinfo_insurance_contract.setOnClickListener (this);
        ist_userinfo__busines_license.setOnClickListener (this);

        //--------------测试数据部分---------------------
        if (!IfDebugUtils.isApkDebugable(this)) {
            // The fill-sample-data button is hidden unless the APK is debuggable, so setTestData
            // can only run in debug builds.
            stv_userinfo_test_activity.setVisibility(View.GONE);
        }

        //-------------当点击view是。副级事件------------
        det_userinfo_company_name.setOnClickListener (this);
        // Text inputs also route clicks to onClick, which has no case for most of them, so those
        // fall to default. The address, date and range rows open pickers instead.
        det_userinfo_phone_number.setOnClickListener (this);
        det_userinfo_company_address.setOnClickListener (this);
        det_userinfo_company_address_detail.setOnClickListener (this);
        det_userinfo_contact_name.setOnClickListener (this);
        del_userinfo_company_build_date.setOnClickListener (this);
        del_userinfo_registered_capital.setOnClickListener (this);
        del_userinfo_lastyear_turnover.setOnClickListener (this);
        del_userinfo_fixed_assets.setOnClickListener (this);
        det_userinfo_employee_num.setOnClickListener (this);
        det_userinfo_company_introduce.setOnClickListener (this);
        det_userinfo_own_car_amount.setOnClickListener (this);
        det_userinfo_each_car_goods_amount.setOnClickListener (this);

        //--------------------这一堆是关于图片查看样式的弹窗-----------------------
        ist_userinfo__busines_license.setPicStyleClick (new ArrorText.PicStyleClickListener() {
            @Override
            public void onPicStyleClick() {
                // Each photo row passes a fixed index that selects a dialog_picstyle_demo layout.
                // This index is separate from the Result_code request codes: the car property row
                // passes 4 here but uses Result_code_cheliangchanquan (6) with ShowActivity.
                showPicStyle ( 1);
            }
        });
        it_userinfo_transportation_license.setPicStyleClick (new ArrorText.PicStyleClickListener() {
            @Override
            public void onPicStyleClick() {
                showPicStyle ( 2);
            }
        });
        it_userinfo_open_account_license.setPicStyleClick (new ArrorText.PicStyleClickListener() {
            @Override
            public void onPicStyleClick() {
                showPicStyle ( 3);
            }
        });

        it_userinfo_car_property_right.setPicStyleClick (new ArrorText.PicStyleClickListener() {
            @Override
            public void onPicStyleClick() {
                showPicStyle ( 4);
            }
        });
        it_own_car_licence.setPicStyleClick (new ArrorText.PicStyleClickListener() {
            @Override
            public void onPicStyleClick() {
                showPicStyle ( 5);
            }
        });
        ist_userinfo_car_operation_certificate.setPicStyleClick (new ArrorText.PicStyleClickListener() {
            @Override
            public void onPicStyleClick() {
                showPicStyle ( 6);
            }
        });
        it_userinfo_insurance_contract.setPicStyleClick (new ArrorText.PicStyleClickListener() {
            @Override
            public void onPicStyleClick() {
                showPicStyle ( 7);
            }
        });
        //------------------------------------------------------------
    }

    /**
     * Fetches the profile behind a progress dialog that every callback dismisses. Only onSuccess
     * touches the form, so after a network error, a server error or no data the fields stay empty
     * and mUpBean's photo strings stay unset.
     */
    private void getDeatailUserInfo() {
        showprogressDialog();
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.USER_GETINFO)
                .build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {

            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // Parses the JSON body. The lines below call size() on each photo list, so every
                // photo list must be present in the response.
                mDetailUserInfoBean = JSON.parseObject(data, DetailUserInfoBean.class);

                // The avatar field is a relative path, joined to a fixed host prefix before
                // loading into iv_pic.
                ImageLoad.loadHeader("http://www.supplychain.example/" + mDetailUserInfoBean.getAvatar (), iv_pic);

                // Company name, contact name and phone are shown as received; checkForm later
                // rejects any of them left empty.
                det_userinfo_company_name.setContent (mDetailUserInfoBean.getCompany_name ());

                det_userinfo_contact_name.setContent (mDetailUserInfoBean.getU_name ());

                det_userinfo_phone_number.setContent (mDetailUserInfoBean.getTel ());

                // Joins province, city and area with '-', the same shape checkForm splits on
                // submit. Three empty parts give '--', which checkForm rejects as a missing
                // address.
                String rowAddress =
                        mDetailUserInfoBean.getCompany_province () + "-" + mDetailUserInfoBean.getCompany_city () + "-" + mDetailUserInfoBean.getCompany_area ();
                det_userinfo_company_address.setContent (rowAddress);

                det_userinfo_company_address_detail.setContent (mDetailUserInfoBean.getCompany_address ());

                //营业执照
                ist_userinfo__busines_license.setContent (mDetailUserInfoBean.getBusiness_licence ().size () + "张");
                // Filling mUpBean here lets the user submit without reopening each photo group.
                // checkForm tests these strings, not the bean's lists.
                mUpBean.setBusiness_licence ( XStringUtils.switchListToArrayString( mDetailUserInfoBean.getBusiness_licence ()));


                it_userinfo_transportation_license.setContent (mDetailUserInfoBean.getRtp ().size () + "张");
                mUpBean.setRtp(XStringUtils.switchListToArrayString(mDetailUserInfoBean.getRtp ()));

                // Founding date, capital, turnover, assets and staff count are shown as plain
                // strings. The capital and assets rows are later overwritten by a choice from the
                // matching range list.
                del_userinfo_company_build_date.setContent (mDetailUserInfoBean.getReg_time ());

                del_userinfo_registered_capital.setContent (mDetailUserInfoBean.getReg_capital ());

                del_userinfo_lastyear_turnover.setContent (mDetailUserInfoBean.getYear_turnover ());
                del_userinfo_fixed_assets.setContent (mDetailUserInfoBean.getFixed_assets ());
                det_userinfo_employee_num.setContent (mDetailUserInfoBean.getEmployee_num ());
                det_userinfo_company_introduce.setContent (mDetailUserInfoBean.getIntroduction ());

                //开户许可证
                it_userinfo_open_account_license.setContent (mDetailUserInfoBean.getSbl ().size () + "张");
                mUpBean.setSbl (XStringUtils.switchListToArrayString( mDetailUserInfoBean.getSbl ()));

                //仓库照片
                it_userinfo_warehouse.setContent (mDetailUserInfoBean.getStock_photos ().size () + "张");
                mUpBean.setStock_photos (XStringUtils.switchListToArrayString( mDetailUserInfoBean.getStock_photos ()));

                //办公照片
                it_userinfo_work_place.setContent (mDetailUserInfoBean.getOffice_photos ().size () + "张");
                mUpBean.setOffice_photos(XStringUtils.switchListToArrayString( mDetailUserInfoBean.getOffice_photos ()));


                // Own-car count is also free text and is copied back through setCar_num on submit.
                det_userinfo_own_car_amount.setContent ( mDetailUserInfoBean.getCar_num ());


                //车辆产权证
                it_userinfo_car_property_right.setContent (mDetailUserInfoBean.getTol ().size () + "张");
                mUpBean.setTol(XStringUtils.switchListToArrayString(mDetailUserInfoBean.getTol ()));
//车辆行驶证
                it_own_car_licence.setContent (mDetailUserInfoBean.getTdl ().size () + "张");
                mUpBean.setTdl(XStringUtils.switchListToArrayString(mDetailUserInfoBean.getTdl ()));
//车辆运营证
                ist_userinfo_car_operation_certificate.setContent (mDetailUserInfoBean.getTbl ().size () + "张");
                mUpBean.setTbl(XStringUtils.switchListToArrayString(mDetailUserInfoBean.getTbl ()));

//保险合同图片
                it_userinfo_insurance_contract.setContent (mDetailUserInfoBean.getInsurance_contract ().size () + "张");
                mUpBean.setInsurance_contract(XStringUtils.switchListToArrayString( mDetailUserInfoBean.getInsurance_contract ()));

                // The per-car goods amount row is filled from car_insurance, and checkForm writes
                // it back through setCar_insurance.
                det_userinfo_each_car_goods_amount.setContent (mDetailUserInfoBean.getCar_insurance ());

                Logger.i("acme@" +" mUpBean:" + mUpBean.toString());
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


    //检查表格，如果没有填充完整，或者不合规范。提示
    private void checkForm() {
        // Checks run in a fixed order and stop at the first failure with one toast, so only the
        // first missing item is reported. Values already copied into mUpBean before that point
        // stay there until the next attempt overwrites them.
        String companyName = det_userinfo_company_name.getContent ();
        if (XStringUtils.isEmpty (companyName)) {
            ToastUtils.showMessage ("公司名称不能为空");
            return;
        }
        mUpBean.setCompany_name (companyName);

        String contactName = det_userinfo_contact_name.getContent ();
        if (XStringUtils.isEmpty (contactName)) {
            ToastUtils.showMessage ("联系人姓名不能为空");
            return;
        }
        mUpBean.setU_name (contactName);

        String contactPhone = det_userinfo_phone_number.getContent ();
        if (XStringUtils.isEmpty (contactPhone)) {
            ToastUtils.showMessage ("联系人电话不能为空");
            return;
        }
        mUpBean.setTel (contactPhone);

        String companyRowAddress = det_userinfo_company_address.getContent ();
        if (XStringUtils.isEmpty (companyRowAddress)) {
            ToastUtils.showMessage ("公司地址(省市区)不能为空");
            return;
        }
        // An address built from three empty parts reads '--'. That string is not empty, so it
        // needs its own rejection.
        if (companyRowAddress.equals ("--")) {
            ToastUtils.showMessage ("公司地址(省市区)不能为空");
            return;
        }
        // The -1 limit keeps empty trailing parts, so 'A-B-' still gives three entries. The code
        // needs at least three parts. Example: '天津市-天津市-南开区 ' gives province 天津市, city 天津市 and
        // area '南开区 ', trailing space included.
        String[] temp = companyRowAddress.split ("-", -1);
        mUpBean.setCompany_province (temp[0]);
        mUpBean.setCompany_city (temp[1]);
        mUpBean.setCompany_area (temp[2]);

        String companyAddress = det_userinfo_company_address_detail.getContent ();
        if (XStringUtils.isEmpty (companyAddress)) {
            ToastUtils.showMessage ("公司地址（详细地址）不能为空");
            return;
        }
        mUpBean.setCompany_address (companyAddress);

        //营业执照
        if (XStringUtils.isEmpty (mUpBean.getBusiness_licence ())) {
            ToastUtils.showMessage ("营业执照不能为空");
            return;
        }
        // Together with the business licence check above, only the road transport permit and
        // office photos are required; the other six photo groups may stay empty. Each check reads
        // the string held in mUpBean, set on load or after ShowActivity returns.
        if (XStringUtils.isEmpty (mUpBean.getRtp ())) {
            ToastUtils.showMessage ("道路运输许可证不能为空");
            return;
        }

        if (XStringUtils.isEmpty (mUpBean.getOffice_photos ())) {
            ToastUtils.showMessage ("办公场所不能为空");
            return;
        }


        // Copies the validated values again; the contact number goes into phone here as well as
        // into tel above.
        mUpBean.setCompany_name (companyName);
        mUpBean.setU_name (contactName);
        mUpBean.setPhone (contactPhone);
        mUpBean.setCompany_address (companyAddress);
        mUpBean.setCompany_address (companyAddress);


        // Optional fields are copied as shown with no checks, so an unfilled row is sent as
        // whatever getContent returns for it.
        mUpBean.setReg_time (del_userinfo_company_build_date.getContent ());
        mUpBean.setReg_capital (del_userinfo_registered_capital.getContent ());
        mUpBean.setYear_turnover (del_userinfo_lastyear_turnover.getContent ());
        mUpBean.setFixed_assets (del_userinfo_fixed_assets.getContent ());
        mUpBean.setEmployee_num (det_userinfo_employee_num.getContent ());


        mUpBean.setIntroduction(det_userinfo_company_introduce.getContent ());

        mUpBean.setCar_num (det_userinfo_own_car_amount.getContent ());
        mUpBean.setCar_insurance (det_userinfo_each_car_goods_amount.getContent ());

        // Reached only after every check above passes.
        updateUserInfo();
    }

    /**
     * Maps a row index to its sample layout and passes that layout, with stv_cancel_picStyle as
     * the cancel id, to DialogUtils. An index outside 1 to 9 matches no case and shows nothing.
     */
    private void showPicStyle( int type)
        {
            switch (type)
            {
                case 1:
                    DialogUtils.showCustomSimpleDialog (this, R.layout.dialog_picstyle_demo1, 0, R.id.stv_cancel_picStyle,
                                                        null);
                    break;
                case 2:
                    DialogUtils.showCustomSimpleDialog (this, R.layout.dialog_picstyle_demo2, 0, R.id.stv_cancel_picStyle,
                                                        null);

                    break;
                case 3:
                    DialogUtils.showCustomSimpleDialog (this, R.layout.dialog_picstyle_demo3, 0, R.id.stv_cancel_picStyle,
                                                        null);
                    break;
                case 4:
                    DialogUtils.showCustomSimpleDialog (this, R.layout.dialog_picstyle_demo4, 0, R.id.stv_cancel_picStyle,
                                                        null);
                    break;
                case 5:
                    DialogUtils.showCustomSimpleDialog (this, R.layout.dialog_picstyle_demo5, 0, R.id.stv_cancel_picStyle,
                                                        null);
                    break;
                case 6:
                    DialogUtils.showCustomSimpleDialog (this, R.layout.dialog_picstyle_demo6, 0, R.id.stv_cancel_picStyle,
                                                        null);
                    break;
                case 7:
                    DialogUtils.showCustomSimpleDialog (this, R.layout.dialog_picstyle_demo7, 0, R.id.stv_cancel_picStyle,
                                                        null);
                    break;
                case 8:
                    DialogUtils.showCustomSimpleDialog (this, R.layout.dialog_picstyle_demo8, 0, R.id.stv_cancel_picStyle,
                                                        null);
                    break;
                case 9:
                    DialogUtils.showCustomSimpleDialog (this, R.layout.dialog_picstyle_demo9, 0, R.id.stv_cancel_picStyle,
                                                        null);
                    break;


                 }
        }

    /**
     * Fills only text and picker rows with sample values and leaves the photo lists untouched, so
     * checkForm still demands the required images. The sample address splits into three parts, as
     * checkForm needs.
     */
    private void setTestData() {

        det_userinfo_company_name.setContent ("示例物流平台");
        det_userinfo_phone_number.setContent ("13800000000");
        det_userinfo_company_address.setContent ("天津市-天津市-南开区 " );
        det_userinfo_company_address_detail.setContent ("示例广场");

        det_userinfo_contact_name.setContent ("李女士");

        del_userinfo_company_build_date.setContent ("2014-08-21");
        del_userinfo_registered_capital.setContent ("301-500万元");
        del_userinfo_lastyear_turnover.setContent ("10000");
        del_userinfo_fixed_assets.setContent ("100万以下");
        det_userinfo_employee_num.setContent ("120");

        det_userinfo_company_introduce.setContent ("T文字描述");
        det_userinfo_own_car_amount.setContent ("50");
        det_userinfo_each_car_goods_amount.setContent ("101-300万元");


    }

    /**
     * Camera permission must be granted first; only then is the chooser shown. A picked image is
     * previewed in iv_pic and then posted by changeAvater, separate from the form submit.
     */
    private void getImage()
        {
            new PermissionUtilsx (this)
                .getPermission (PermissionUtilsx.cameraPermission, new PermissionUtilsx.OnPermissionSuccessListener() {
                    @Override
                    public void onPermissionSuccess() {
                        imageChoose.showChooseImage (rl_image);
                        imageChoose.setOnGetImageListener (new ImageChoose.OnGetImageListener() {
                            @Override
                            public void onImageGet(String path) {
                                Logger.v ("cutPath  : " + path);
                                // Previews with the same host prefix used for the loaded avatar,
                                // showing header_default as the placeholder.
                                ImageLoad.loadCircleImage( "http://www.supplychain.example/"+path,iv_pic,   R.drawable.header_default );

                                changeAvater(path);
                            }
                        });
                    }
                });
        }


    /**
     * Uses a progress dialog the user cannot cancel while the submit runs. mUpBean is posted as
     * object params through AsynPostByBean, and every callback dismisses the dialog.
     */
    protected void updateUserInfo() {
        showprogressDialogCanNotCancel();
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("User/update")
                .setObjectParams(mUpBean)
                .build();
        retrofitUtils.AsynPostByBean(new XRetrofitUtils.OnResultListener() {

            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // Posts NOTIFY_MAIN on the default EventBus before this page closes; the page
                // stays open on any failure.
                EventBus.getDefault().post(new EventBusBundle ("NOTIFY_MAIN",""));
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


    /**
     * Dispatches every registered view by id. Photo rows start ShowActivity for a result with the
     * row's current list and title. Range rows open string pickers fed from the loaded bean, and
     * the date row opens a date picker.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.stv_userinfo_ok_activity://提交信息
                checkForm();
                break;

            case R.id.stv_userinfo_test_activity://设置测试信息
                setTestData ();
                break;

            case R.id.rl_image://头像
                // Avatar changes are posted at once and are not part of checkForm or
                // updateUserInfo.
                getImage();
                break;


            case R.id.det_userinfo_company_address://设置公司地址

                // The picker receives the address row itself, so its choice is written there for
                // checkForm to split on submit.
                AddressPickerUtils.setYYAddressPicker (det_userinfo_company_address,mContext);
                break;


            case R.id.ist_userinfo__busines_license://设置营业执照

                intent.setClass ( this, ShowActivity.class);
                // The cast needs the bean's list to be an ArrayList at run time. The edited list
                // comes back in onActivityResult under the same IMAGE_LIST key.
                intent.putStringArrayListExtra( "IMAGE_LIST", (ArrayList<String>) mDetailUserInfoBean.getBusiness_licence ());
                intent.putExtra ( "NAME", "营业执照");

                // Request code Result_code_yingye (1) is how onActivityResult knows to update this
                // row.
                startActivityForResult( intent, Result_code_yingye);
                break;
            case R.id.it_userinfo_transportation_license://设置道路运输许可证

                intent.setClass ( this, ShowActivity.class);
                intent.putStringArrayListExtra( "IMAGE_LIST", (ArrayList<String>) mDetailUserInfoBean.getRtp ());
                intent.putExtra ( "NAME", "运输许可证");
                startActivityForResult( intent, Result_code_daolu);

                break;
            case R.id.it_userinfo_open_account_license://设置开户许可证
                intent.setClass ( this, ShowActivity.class);
                intent.putStringArrayListExtra( "IMAGE_LIST", (ArrayList<String>) mDetailUserInfoBean.getSbl ());

                intent.putExtra ( "NAME", "开户许可证");


                startActivityForResult( intent, Result_code_kaihu);
                break;
            case R.id.it_userinfo_warehouse://仓库照片

                intent.setClass ( this, ShowActivity.class);
                intent.putStringArrayListExtra( "IMAGE_LIST", (ArrayList<String>) mDetailUserInfoBean.getStock_photos ());
                intent.putExtra ( "NAME", "仓库照片");

                startActivityForResult( intent, Result_code_canku);
                break;
            case R.id.it_userinfo_work_place://设置办公照片
                intent.setClass ( this, ShowActivity.class);
                intent.putStringArrayListExtra( "IMAGE_LIST", (ArrayList<String>) mDetailUserInfoBean.getOffice_photos ());
                intent.putExtra ( "NAME", "办公场所");
                startActivityForResult( intent, Result_code_bangong);
                break;

            case R.id.it_userinfo_car_property_right://车辆产权证
                intent.setClass ( this, ShowActivity.class);
                intent.putStringArrayListExtra( "IMAGE_LIST", (ArrayList<String>) mDetailUserInfoBean.getTol ());
                intent.putExtra ( "NAME", "车辆产权证");
                startActivityForResult( intent, Result_code_cheliangchanquan);
                break;
            case R.id.it_own_car_licence://自有车辆行驶证
                intent.setClass ( this, ShowActivity.class);
                intent.putStringArrayListExtra( "IMAGE_LIST", (ArrayList<String>) mDetailUserInfoBean.getTdl ());
                intent.putExtra ( "NAME", "自有车辆");
                startActivityForResult( intent, Result_code_cheliangxingshi);
                break;
            case R.id.ist_userinfo_car_operation_certificate://车辆运营证照片
                intent.setClass ( this, ShowActivity.class);
                intent.putStringArrayListExtra( "IMAGE_LIST", (ArrayList<String>) mDetailUserInfoBean.getTbl ());
                intent.putExtra ( "NAME", "车辆运营证");
                startActivityForResult( intent, Result_code_cheliangyunying);
                break;
            case R.id.it_userinfo_insurance_contract://保险合同图片
                intent.setClass ( this, ShowActivity.class);
                intent.putStringArrayListExtra( "IMAGE_LIST", (ArrayList<String>) mDetailUserInfoBean.getInsurance_contract ());
                intent.putExtra ( "NAME", "保险合同原件");
                startActivityForResult( intent, Result_code_baoxian);
                break;

            case R.id.det_userinfo_each_car_goods_amount://车均货物保额
                // Choices come from getRange_ins on the loaded bean, so they depend on
                // getDeatailUserInfo having succeeded.
                PopuWindowUtils.popStringPickerForArrowText(this,det_userinfo_each_car_goods_amount,   mDetailUserInfoBean.getRange_ins ());
                break;

            case    R.id.del_userinfo_company_build_date://成立时间
                // The chosen date string replaces the row's content directly; it is copied into
                // reg_time on submit.
                DateSelectPicker dateSelectPicker = new DateSelectPicker (this, new DateSelectPicker.ResultHandler() {
                    @Override
                    public void handle(String date) {
                        //注册时间
                        del_userinfo_company_build_date.setContent (date);
                    }
                });
                dateSelectPicker.show ();break;
            case     R.id.del_userinfo_fixed_assets://总固定资产
                // Fixed-asset and registered-capital ranges likewise come from the loaded bean's
                // getRange_fix and getRange_reg lists.
                PopuWindowUtils.popStringPickerForArrowText(this,del_userinfo_fixed_assets,   mDetailUserInfoBean.getRange_fix ());
                break;
            case     R.id.del_userinfo_registered_capital://注册资本
                PopuWindowUtils.popStringPickerForArrowText(this,del_userinfo_registered_capital,   mDetailUserInfoBean.getRange_reg ());
                break;

            default:
                break;
        }

    }


    //从图片列表页返回后，更新对应的图片列表和张数
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with null data are ignored, so leaving ShowActivity without a result keeps the
        // old list; resultCode is not consulted. Each request code from 1 to 9 updates three
        // things together: the bean's list (passed to ShowActivity next time), mUpBean's string
        // (checked and sent on submit) and the row's count. Leaving one out would make them
        // disagree.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {

            switch (requestCode) {
                case Result_code_yingye:

                // Example: a returned list of 2 paths sets the row to 2张 and replaces the business
                // licence string in mUpBean.
                ArrayList<String> list =data.getStringArrayListExtra( "IMAGE_LIST");
                    mDetailUserInfoBean.setBusiness_licence (list);
                    mUpBean.setBusiness_licence( XStringUtils.switchListToArrayString(list));
                    ist_userinfo__busines_license.setContent (list.size () + "张");
                    break;

                case Result_code_daolu:
                    ArrayList<String> list1 =data.getStringArrayListExtra( "IMAGE_LIST");
                    mDetailUserInfoBean.setRtp (list1);
                    it_userinfo_transportation_license.setContent (list1.size () + "张");
                    mUpBean.setRtp( XStringUtils.switchListToArrayString(list1));
                    break;


                case Result_code_kaihu:
                    ArrayList<String> list2 =data.getStringArrayListExtra( "IMAGE_LIST");
                    mDetailUserInfoBean.setSbl (list2 );
                    it_userinfo_open_account_license.setContent (list2.size () + "张");
                    mUpBean.setSbl(XStringUtils.switchListToArrayString (list2));
                    break;

                case Result_code_canku:
                    ArrayList<String> list3 =data.getStringArrayListExtra( "IMAGE_LIST");
                    mDetailUserInfoBean.setStock_photos (list3) ;
                    it_userinfo_warehouse.setContent (list3.size () + "张");
                    mUpBean.setStock_photos( XStringUtils.switchListToArrayString (list3));
                    break;

                case Result_code_bangong:
                    ArrayList<String> list4 =data.getStringArrayListExtra( "IMAGE_LIST");
                    mDetailUserInfoBean.setOffice_photos (list4) ;
                    it_userinfo_work_place.setContent (list4.size () + "张");
                    mUpBean.setOffice_photos( XStringUtils.switchListToArrayString (list4));
                    break;

                case Result_code_cheliangchanquan:
                    ArrayList<String> list5 =data.getStringArrayListExtra( "IMAGE_LIST");
                    mDetailUserInfoBean.setTol (list5) ;

                    it_userinfo_car_property_right.setContent (list5.size () + "张");
                    mUpBean.setTol( XStringUtils.switchListToArrayString (list5));
                    break;

                case Result_code_cheliangxingshi:
                    ArrayList<String> list6 =data.getStringArrayListExtra( "IMAGE_LIST");
                    mDetailUserInfoBean.setTdl (list6) ;
                    it_own_car_licence.setContent (list6.size () + "张");
                    mUpBean.setTdl( XStringUtils.switchListToArrayString(list6));
                    break;

                case Result_code_cheliangyunying:
                    ArrayList<String> list7 =data.getStringArrayListExtra( "IMAGE_LIST");
                    mDetailUserInfoBean.setTbl (list7) ;
                    ist_userinfo_car_operation_certificate.setContent (list7.size () + "张");
                    mUpBean.setTbl(XStringUtils.switchListToArrayString (list7));
                    break;

                case Result_code_baoxian:
                    ArrayList<String> list8 =data.getStringArrayListExtra( "IMAGE_LIST");
                    mDetailUserInfoBean.setInsurance_contract (list8) ;
                    it_userinfo_insurance_contract.setContent (list8.size () + "张");
                    mUpBean.setInsurance_contract( XStringUtils.switchListToArrayString(list8));
                    break;


                case  188:
                    // Request code 188 is handed to ImageChoose to finish its own image flow, so
                    // it must stay distinct from codes 1 to 9.
                    imageChoose.onActivityResultComplexImage ( requestCode,  resultCode,  data);
            }

        }
    }

    /**
     * Posts only the avatar path. On success it shows a toast and posts NOTIFY_REFRESH_INFO to
     * EventBus subscribers. On no data it shows a failure toast, and network or server errors pass
     * silently.
     */
    public void changeAvater(String avatar) {
        XRetrofitUtils xRetrofitUtils= new XRetrofitUtils.Builder().setUrl(CommonUrl.AVATER_UPDATE).setParams ("avatar", avatar).build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                ToastUtils.showMessage("修改成功");
                EventBus.getDefault ().post (new EventBusBundle("NOTIFY_REFRESH_INFO"));

            }
            @Override
            public void onNoData(String data) {
                dismissProgressDialog();
                ToastUtils.showMessage("提交失败");

            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
            }
        });
    }
}
