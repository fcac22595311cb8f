/*
 * Loads a consigner's company profile from the server, fills the form, and lets the user edit it
 * and submit it back. Editable text rows open EditResultActivity with request codes 101 to 104,
 * and the values come back through onActivityResult. The company photo list returns either under
 * MUL_PIC_CODE or through a NOTIFY_MY_PIC EventBus event. Submitting first checks the user's vip
 * status, may ask for confirmation, then validates the form and posts a MyInformationRequestBean
 * built from the form views plus the city and picture paths held in fields. The avatar upload and
 * the profile submit each post NOTIFY_REFRESH_INFO on EventBus when they succeed.
 */
package com.norsavel.baichuanhui.business.consigner.menu.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.dialog.DateSelectPicker;
import com.norsavel.baichuanhui.common.dialog.DialogUtils;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.AddressPickerUtils;
import com.norsavel.baichuanhui.common.utils.CheckNetDataUtils;
import com.norsavel.baichuanhui.common.utils.ImageLoad;
import com.norsavel.baichuanhui.common.utils.PopuWindowUtils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.utils.camera.ImageChoose;
import com.norsavel.baichuanhui.common.utils.permission.PermissionUtils;
import com.norsavel.baichuanhui.common.utils.permission.PermissionUtilsx;
import com.norsavel.baichuanhui.common.widget.ArrorText;
import com.norsavel.baichuanhui.common.widget.SuperTextView;
import com.norsavel.baichuanhui.common.widget.TitleBar;
import com.norsavel.baichuanhui.common.widget.edittext.UnitEditText;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class MyInformationActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar mTbToolBarConsignerInfo;
    private ImageView mIvHeaderConsignerInfo;
    private RelativeLayout mRlSelectHeaderConsignerInfo;
    private ArrorText mAtCompanyNameConsignerInfo;
    private ArrorText mAtContactNameConsignerInfo;
    private ArrorText mAtCompanyAddressConsignerInfo;
    private TextView mTvTipBusinessPicConsignerInfo;
    private ImageView mIvBusinessPicConsignerInfo;
    private ArrorText mAtCompanyCreateTimeConsignerInfo;
    private UnitEditText mUetAgoTurnoverConsignerInfo;
    private UnitEditText mUetEmployeeNumConsignerInfo;
    private EditText mEtCompanyIntroductionConsignerInfo;
    private ImageView mIvTipCompanyPicConsignerInfo;
    private ImageView mIvCompanyPicConsignerInfo;
    private RelativeLayout mRlCompanyPicConsignerInfo;
    private SuperTextView mStvCommitConsignerInfo;
    private ImageView mIvArror;
    private TextView tv_title_businessPic_consignerInfo;
    /**
     * Holds only the camera permission, which is requested before any of the three picture pickers
     * opens.
     */
    private String[] permissions;
    private PermissionUtilsx permissionUtilsx;
    private ImageChoose imageChoose;
    /**
     * The network path the picker returned for the avatar; the avatar itself is sent at once by
     * changeAvater rather than with the profile submit.
     */
    private String headerPath="";
    private String companyPic="";
    /**
     * Business licence image path, set from the first server entry or from the picker; while it is
     * empty, commitMyInformation refuses to submit.
     */
    private String businessPic="";
    private RelativeLayout rl_businessPic_consignerInfo;
    private ImageView mIvArror2;
    private TextView tv_picStyle_consignerInfo;
    private ArrorText at_contactPhone_consignerInfo;
    private ArrorText at_companyCity_consignerInfo;
    /**
     * The three address parts are kept separately because the request sends them as province, city
     * and area, while the city row only shows them joined into one string.
     */
    private String companyProvince="";
    private String companyCity="";
    private String companyCountry="";
    private ArrorText at_registeredCapital_consignerInfo;
    /**
     * Choices for the registered capital picker, taken from the server response; stays null until
     * refreshMyInformation succeeds.
     */
    private List<String> range_reg;
    /**
     * Parsed profile response; stays null if the load failed or the JSON could not be parsed.
     */
    private MyInformationResponseBean myInformationResponseBean;
    /**
     * Company photo paths, replaced as a whole by server data, by a MUL_PIC_CODE result or by a
     * NOTIFY_MY_PIC event, and joined with commas on submit.
     */
    private List<String> company_photos;
    private TextView tv_companyPicsNum_consignerInfo;
    /**
     * These editable copies of name, contact, phone and address are the values commitMyInformation
     * reads, not the ArrorText rows.
     */
    private UnitEditText det_company_name_consignerInfo;
    private UnitEditText det_contact_name_consignerInfo;
    private UnitEditText det_phone_number_consignerInfo;
    private UnitEditText det_companyAddress_consignerInfo;
    /**
     * Created once in initData and reused for every submit; company_photos is only set when the
     * list is non-empty, so an earlier value stays on the bean.
     */
    private MyInformationRequestBean myInformationRequestBean;

    public static void start(Context context) {
        Intent starter = new Intent(context, MyInformationActivity.class);
        context.startActivity(starter);
    }
    /**
     * NEW_TASK is required when the Context is not an Activity; CLEAR_TOP removes activities above
     * an existing instance of this screen in the task.
     */
    public static void startFromPush(Context context){
        Intent starter = new Intent(context, MyInformationActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_information);
        // Registered before data loads so NOTIFY_MY_PIC events reach notifyCompanyPhotos. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        initView();
        init();
    }

    /**
     * Order matters: views must be bound before initData fills them and before initListener
     * attaches listeners to them.
     */
    private void init() {
        initView();
        initData();
        initListener();
    }

    /**
     * Binds every view; header, company name, contact name, address, create time, company photo,
     * commit and registered capital get their click listener here, and the rest get theirs in
     * initListener.
     */
    private void initView() {
        rl_businessPic_consignerInfo = (RelativeLayout) findViewById(R.id.rl_businessPic_consignerInfo);
        mTbToolBarConsignerInfo = (TitleBar) findViewById(R.id.tb_toolBar_consignerInfo);
        mIvHeaderConsignerInfo = (ImageView) findViewById(R.id.iv_header_consignerInfo);
        mIvArror = (ImageView) findViewById(R.id.iv_arror);
        mRlSelectHeaderConsignerInfo = (RelativeLayout) findViewById(R.id.rl_selectHeader_consignerInfo);
        mRlSelectHeaderConsignerInfo.setOnClickListener(this);
        mAtCompanyNameConsignerInfo = (ArrorText) findViewById(R.id.at_companyName_consignerInfo);
        mAtCompanyNameConsignerInfo.setOnClickListener(this);
        mAtContactNameConsignerInfo = (ArrorText) findViewById(R.id.at_contactName_consignerInfo);
        mAtContactNameConsignerInfo.setOnClickListener(this);
        mAtCompanyAddressConsignerInfo = (ArrorText) findViewById(R.id.at_companyAddress_consignerInfo);
        mAtCompanyAddressConsignerInfo.setOnClickListener(this);
        tv_title_businessPic_consignerInfo = (TextView) findViewById(R.id.tv_title_businessPic_consignerInfo);
        mTvTipBusinessPicConsignerInfo = (TextView) findViewById(R.id.tv_tip_businessPic_consignerInfo);
        mIvBusinessPicConsignerInfo = (ImageView) findViewById(R.id.iv_businessPic_consignerInfo);
        mAtCompanyCreateTimeConsignerInfo = (ArrorText) findViewById(R.id.at_companyCreateTime_consignerInfo);
        mAtCompanyCreateTimeConsignerInfo.setOnClickListener(this);
        mUetAgoTurnoverConsignerInfo = (UnitEditText) findViewById(R.id.uet_agoTurnover_consignerInfo);
        mUetEmployeeNumConsignerInfo = (UnitEditText) findViewById(R.id.uet_employeeNum_consignerInfo);
        mEtCompanyIntroductionConsignerInfo = (EditText) findViewById(R.id.et_companyIntroduction_consignerInfo);
        mIvTipCompanyPicConsignerInfo = (ImageView) findViewById(R.id.iv_tipCompanyPic_consignerInfo);
        mIvCompanyPicConsignerInfo = (ImageView) findViewById(R.id.iv_companyPic_consignerInfo);
        mIvArror2 = (ImageView) findViewById(R.id.iv_arror2);
        mRlCompanyPicConsignerInfo = (RelativeLayout) findViewById(R.id.rl_companyPic_consignerInfo);
        mRlCompanyPicConsignerInfo.setOnClickListener(this);
        mStvCommitConsignerInfo = (SuperTextView) findViewById(R.id.stv_commit_consignerInfo);
        mStvCommitConsignerInfo.setOnClickListener(this);
        at_registeredCapital_consignerInfo = (ArrorText) findViewById(R.id.at_registeredCapital_consignerInfo);
        at_registeredCapital_consignerInfo.setOnClickListener(this);
        tv_picStyle_consignerInfo = (TextView) findViewById(R.id.tv_picStyle_consignerInfo);
        at_contactPhone_consignerInfo = (ArrorText) findViewById(R.id.at_contactPhone_consignerInfo);
        at_companyCity_consignerInfo = (ArrorText) findViewById(R.id.at_companyCity_consignerInfo);
        tv_companyPicsNum_consignerInfo = (TextView) findViewById(R.id.tv_companyPicsNum_consignerInfo);
        det_company_name_consignerInfo = (UnitEditText) findViewById(R.id.det_company_name_consignerInfo);
        det_contact_name_consignerInfo = (UnitEditText) findViewById(R.id.det_contact_name_consignerInfo);
        det_phone_number_consignerInfo = (UnitEditText) findViewById(R.id.det_phone_number_consignerInfo);
        det_companyAddress_consignerInfo = (UnitEditText) findViewById(R.id.det_companyAddress_consignerInfo);

    }
    /**
     * imageChoose and myInformationRequestBean are created before refreshMyInformation starts, so
     * the load callback and later clicks find them ready.
     */
    private void initData() {
        permissions = new String[]{PermissionUtils.CAMERA};
        permissionUtilsx = new PermissionUtilsx(MyInformationActivity.this);
        String title_businessPic = "营业执照照片";
        // Prefixes the title with a coloured asterisk, marking the licence photo as required,
        // which matches the businessPic check in commitMyInformation.
        Spanned fromHtml = Html.fromHtml("<font color='#009fbf'>*</font>".concat(title_businessPic));
        tv_title_businessPic_consignerInfo.setText(fromHtml);
        imageChoose = new ImageChoose(this);
        myInformationRequestBean = new MyInformationRequestBean();
        refreshMyInformation();

    }

    private void initListener() {
        rl_businessPic_consignerInfo.setOnClickListener(this);
        tv_picStyle_consignerInfo.setOnClickListener(this);
        at_contactPhone_consignerInfo.setOnClickListener(this);
        at_companyCity_consignerInfo.setOnClickListener(this);

    }

    /**
     * Dispatches by view id. Text rows open EditResultActivity with their current value and a
     * request code (101 company name, 102 contact name, 103 address, 104 phone). Picture rows
     * first go through the camera permission request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.at_companyCreateTime_consignerInfo:
                DateSelectPicker dateSelectPicker = new DateSelectPicker(this, new DateSelectPicker.ResultHandler() {
                    @Override
                    public void handle(String timeStampString) {
                        // The picker's string is shown as-is and is later sent unchanged as
                        // reg_time.
                        mAtCompanyCreateTimeConsignerInfo.setContent(timeStampString);
                    }
                });
                dateSelectPicker.show();
                break;
            case R.id.at_contactName_consignerInfo:
                String contactName=mAtContactNameConsignerInfo.getContent();
                EditResultActivity.startResult(this,"联系人姓名",contactName,102);


                break;
            case R.id.at_contactPhone_consignerInfo:
                String contactPhone=at_contactPhone_consignerInfo.getContent();
                EditResultActivity.startResult(this,"联系人电话",contactPhone,104,2);
                break;
            case R.id.stv_commit_consignerInfo:
                checkAndCommitInfo();

                break;
            case R.id.rl_selectHeader_consignerInfo:
                // imageChoose is shared by the avatar and licence pickers, so each click sets its
                // listener again; whichever listener was set last receives the picked image.
                permissionUtilsx.getPermission(permissions, new PermissionUtilsx.OnPermissionSuccessListener() {
                    @Override
                    public void onPermissionSuccess() {
                        imageChoose.setOnGetImageListener(new ImageChoose.OnGetImageListener() {
                            @Override
                            public void onImageGet(String imgNetPath) {
                                headerPath = imgNetPath;
                                ImageLoad.loadHeader(imgNetPath, mIvHeaderConsignerInfo);
                                // The avatar is uploaded immediately, independent of the commit
                                // button.
                                changeAvater(imgNetPath);
                            }
                        });
                        imageChoose.showChooseImage(mRlSelectHeaderConsignerInfo);
                    }
                });


                break;
            case R.id.rl_companyPic_consignerInfo:
                permissionUtilsx.getPermission(permissions, new PermissionUtilsx.OnPermissionSuccessListener() {
                    @Override
                    public void onPermissionSuccess() {
                        // The current list goes out as a JSON array so the photo screen opens with
                        // it. The new list returns through request code MUL_PIC_CODE or a NOTIFY_MY_PIC
                        // event.
                        String companyPhotosJson = JSONObject.toJSONString(company_photos);
                        MultiPicActivityAbs.startForResult(MyInformationActivity.this,"公司照片",companyPhotosJson);
                    }
                });
                break;
            case R.id.rl_businessPic_consignerInfo:

                permissionUtilsx.getPermission(permissions, new PermissionUtilsx.OnPermissionSuccessListener() {
                    @Override
                    public void onPermissionSuccess() {
                        // Replaces the shared listener so the picked path goes to businessPic and
                        // not to the avatar.
                        imageChoose.setOnGetImageListener(new ImageChoose.OnGetImageListener() {
                            @Override
                            public void onImageGet(String imgNetPath) {
                                businessPic = imgNetPath;
                                mIvBusinessPicConsignerInfo.setVisibility(View.VISIBLE);
                                ImageLoad.loadImage(imgNetPath, mIvBusinessPicConsignerInfo);
                                // Hides the placeholder tip once a licence image is shown.
                                mTvTipBusinessPicConsignerInfo.setVisibility(View.GONE);
                            }
                        });
                        imageChoose.showChooseImage(rl_businessPic_consignerInfo);
                    }
                });
                break;
            case R.id.at_companyName_consignerInfo:
                String companyName=mAtCompanyNameConsignerInfo.getContent();
                EditResultActivity.startResult(this,"公司名称",companyName,101);
                break;
            case R.id.at_companyAddress_consignerInfo:
                String companyCity = at_companyCity_consignerInfo.getContent();
                // The address editor only opens after a city is chosen; an empty city row shows a
                // toast and returns without opening it.
                if (XStringUtils.isEmpty(companyCity)) {
                    ToastUtils.showMessage("请先选择公司所在地");
                    return;
                }
                String companyAddress=mAtCompanyAddressConsignerInfo.getContent();
                EditResultActivity.startResult(this,"公司地址",companyAddress,103);


                break;
            case R.id.at_companyCity_consignerInfo:
                // The picker hands back province, city and area, which are stored in fields for
                // the submit and shown joined in the city row.
                AddressPickerUtils.setAddressPicker(new AddressPickerUtils.OnCitySelectListener() {
                    @Override
                    public void citySelect(String province, String city, String country) {
                        companyProvince=province;
                        // Qualified with MyInformationActivity.this because the local companyCity,
                        // declared earlier in the same switch block, is still in scope here and
                        // would otherwise hide the field.
                        MyInformationActivity.this.companyCity=city;
                        companyCountry=country;
                        // For example, province "A", city "B" and area "C" display as "ABC".
                        at_companyCity_consignerInfo.setContent(province.concat(city).concat(country));
                    }
                },this);




                break;

            case R.id.at_registeredCapital_consignerInfo:
                popRegisterSelect();
                break;
            case R.id.tv_picStyle_consignerInfo:
                showPicStyle();
                break;

        }
    }

    /**
     * Opens the example picture dialog from the tv_picStyle row, using the
     * dialog_picstyle_businesslicense layout with the shili01 drawable and stv_cancel_picStyle as
     * its cancel view.
     */
    private void showPicStyle() {
        DialogUtils.showCustomSimplePicDialog(this,R.drawable.shili01,R.id.iv_picStyle_drawable,R.layout.dialog_picstyle_businesslicense,0,R.id.stv_cancel_picStyle,null);
    }

    /**
     * Posts the avatar path to AVATER_UPDATE. Every callback dismisses the progress dialog.
     * Success shows a toast and posts NOTIFY_REFRESH_INFO, onNoData shows a failure toast, and
     * network or server errors only dismiss the dialog.
     */
    public void changeAvater(String avatar) {
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.AVATER_UPDATE)
                .setParams("avatar",avatar)
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                ToastUtils.showMessage("修改成功");
                EventBus.getDefault().post(new EventBusBundle("NOTIFY_REFRESH_INFO"));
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

    /**
     * The vip status decides whether a confirmation is needed: status 2 or 5 shows a confirm
     * dialog before committing, while 1 and any other value commit directly. If the status check
     * itself fails, the empty callbacks mean nothing is submitted.
     */
    private void checkAndCommitInfo() {
        CheckNetDataUtils.checkUserVip(new CheckNetDataUtils.OnCheckUserVipListener() {
            @Override
            public void onCheck(int userVip) {
                switch (userVip){
                    case 1:

                        commitMyInformation();

                        break;
                    case 2://审核通过

                        DialogUtils.showNormalDialog(MyInformationActivity.this, "您的资料已通过审核,是否重新提交?", new DialogUtils.OnNormalConfirmClickListener() {
                            @Override
                            public void onConfirmClick() {
                                commitMyInformation();
                            }
                        });
                        break;
                    case 5://审核中
                        DialogUtils.showNormalDialog(MyInformationActivity.this, "您的资料正在审核,是否重新提交?", new DialogUtils.OnNormalConfirmClickListener() {
                            @Override
                            public void onConfirmClick() {
                                commitMyInformation();
                            }
                        });

                        break;
                    default:
                        commitMyInformation();

                        break;
                }

            }

            @Override
            public void onServerError() {

            }

            @Override
            public void onNoData(String message) {

            }

            @Override
            public void onNetWorkError() {

            }
        });

    }

    /**
     * Shows the server-supplied range_reg choices; the picker writes the choice into the
     * registered capital row, which commitMyInformation reads.
     */
    private void popRegisterSelect() {
        PopuWindowUtils.popStringPickerForArrowText(this,at_registeredCapital_consignerInfo,range_reg,"选择注册资本");
    }

    /**
     * Checks the required fields in order: name, contact, phone, city row, address and licence.
     * The first missing one shows a toast and returns before the progress dialog appears.
     * Turnover, employee count, introduction, photos, capital and date are optional.
     */
    private void commitMyInformation() {
        //名称
        String companyName = det_company_name_consignerInfo.getContent();

        if (XStringUtils.isEmpty(companyName)) {
            ToastUtils.showMessage("公司名称未填写");
            return;
        }
        //联系人姓名
        String contactName=det_contact_name_consignerInfo.getContent();
        if (XStringUtils.isEmpty(contactName)) {
            ToastUtils.showMessage("联系人姓名未填写");
            return;
        }
        //联系人电话
        String contactPhone=det_phone_number_consignerInfo.getContent();
        if (XStringUtils.isEmpty(contactPhone)) {
            ToastUtils.showMessage("联系人电话未填写");
            return;
        }
        //公司所在地
        String companyFullCity = at_companyCity_consignerInfo.getContent();
        if (XStringUtils.isEmpty(companyFullCity)) {
            ToastUtils.showMessage("公司所在地未选择");
            return;
        }

        //公司地址
        String companyAddress=det_companyAddress_consignerInfo.getContent();
        if (XStringUtils.isEmpty(companyAddress)) {
            ToastUtils.showMessage("公司地址未填写");
            return;
        }


        if (XStringUtils.isEmpty(businessPic)) {
            ToastUtils.showMessage("营业执照照片未选择");
            return;
        }

        // Shown only after validation passes, and dismissed by each of the four request callbacks.
        showprogressDialog();
        myInformationRequestBean.setCompany_name(companyName);
        myInformationRequestBean.setU_name(contactName);
        myInformationRequestBean.setCompany_address(companyAddress);
        myInformationRequestBean.setBusiness_licence(businessPic);
        myInformationRequestBean.setTel(contactPhone);
        // These come from the fields, not the city row text, so they hold the last picker choice
        // or the values loaded from the server.
        myInformationRequestBean.setCompany_province(companyProvince);
        myInformationRequestBean.setCompany_city(companyCity);
        myInformationRequestBean.setCompany_area(companyCountry);

        String agoTurnover=mUetAgoTurnoverConsignerInfo.getContent();
        myInformationRequestBean.setYear_turnover(agoTurnover);
        String employeeNum=mUetEmployeeNumConsignerInfo.getContent();
        myInformationRequestBean.setEmployee_num(employeeNum);
        String companyIntroduction=mEtCompanyIntroductionConsignerInfo.getText().toString();
        myInformationRequestBean.setIntroduction(companyIntroduction);

        // Joins the paths with a trailing comma and then drops the last character, so ["a","b"]
        // becomes "a,b," and then "a,b". A null or empty list gives "" and the setter is skipped.
        StringBuilder picSBTemp = new StringBuilder();
        for (int i = 0; company_photos != null && i < company_photos.size(); i++) {
            picSBTemp.append(company_photos.get(i)).append(",");
        }
        String picStringTemp = picSBTemp.toString();
        if (!XStringUtils.isEmpty(picStringTemp)) {
            String substring = picStringTemp.substring(0, picStringTemp.length() - 1);
            myInformationRequestBean.setCompany_photos(substring);

        }

        String registeredCapital=at_registeredCapital_consignerInfo.getContent();
        myInformationRequestBean.setReg_capital(registeredCapital);

        String companyCreateTime=mAtCompanyCreateTimeConsignerInfo.getContent();
        myInformationRequestBean.setReg_time(companyCreateTime);

        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.USER_UPDATE)
                .setObjectParams(myInformationRequestBean)
                .build();
        // Sends the whole bean as the request body. On success it shows a toast, posts
        // NOTIFY_REFRESH_INFO and closes the screen; onNoData shows a failure toast, and the other
        // errors only dismiss the dialog.
        xRetrofitUtils.AsynPostByBean(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                ToastUtils.showMessage("提交成功");
                EventBus.getDefault().post(new EventBusBundle("NOTIFY_REFRESH_INFO"));
                finish();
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

    /**
     * Called once from initData. It posts to USER_GETINFO with no parameters, and on success
     * parses the data and fills the form. Network, server and no-data outcomes only dismiss the
     * dialog, so the form stays unfilled.
     */
    private void refreshMyInformation() {
        showprogressDialog();
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.USER_GETINFO)
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // If parsing throws, the bean keeps its previous value, which is null on the first
                // load.
                try {
                    myInformationResponseBean = JSONObject.parseObject(data, MyInformationResponseBean.class);
                } catch (Exception e) {

                    e.printStackTrace();
                }
                // Runs even when parsing failed; the null check in refreshMyInfoView turns that
                // case into a toast.
                refreshMyInfoView();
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
     * Copies each response field into the view for it, and where a value has both an ArrorText row
     * and a det_ editor it fills both.
     */
    private void refreshMyInfoView() {
        if (myInformationResponseBean == null) {
            ToastUtils.showMessage("发生未知错误");
            return;
        }
        // Kept for popRegisterSelect, so the capital picker has its choices only after this runs.
        range_reg = myInformationResponseBean.getRange_reg();

        //头像
        String avatar = myInformationResponseBean.getAvatar();
        ImageLoad.loadHeader(avatar,mIvHeaderConsignerInfo);

        //公司名称
        String company_name = myInformationResponseBean.getCompany_name();
        mAtCompanyNameConsignerInfo.setContent(company_name);
        det_company_name_consignerInfo.setContent(company_name);
        //联系人姓名
        String u_name = myInformationResponseBean.getU_name();
        mAtContactNameConsignerInfo.setContent(u_name);
        det_contact_name_consignerInfo.setContent(u_name);
        //联系人电话
        String tel = myInformationResponseBean.getTel();
        at_contactPhone_consignerInfo.setContent(tel);
        det_phone_number_consignerInfo.setContent(tel);
        //公司所在地
        companyProvince=myInformationResponseBean.getCompany_province();
        companyCity=myInformationResponseBean.getCompany_city();
        companyCountry=myInformationResponseBean.getCompany_area();
        // Uses the same joined format as the address picker, so a loaded city looks the same as a
        // freshly chosen one.
        at_companyCity_consignerInfo.setContent(companyProvince.concat(companyCity).concat(companyCountry));
        //公司地址
        String company_address = myInformationResponseBean.getCompany_address();
        mAtCompanyAddressConsignerInfo.setContent(company_address);
        det_companyAddress_consignerInfo.setContent(company_address);
        //营业执照照片
        List<String> business_licence = myInformationResponseBean.getBusiness_licence();
        // Only the first licence image is used; the tip is hidden and the image is shown just as
        // when one is picked.
        if (business_licence.size() > 0) {
            businessPic = business_licence.get(0);
            mTvTipBusinessPicConsignerInfo.setVisibility(View.GONE);
            mIvBusinessPicConsignerInfo.setVisibility(View.VISIBLE);
            ImageLoad.loadImage(businessPic, mIvBusinessPicConsignerInfo);
        }
        //公司成立时间
        String reg_time = myInformationResponseBean.getReg_time();
        mAtCompanyCreateTimeConsignerInfo.setContent(reg_time);
        //去年营业额
        String year_turnover = myInformationResponseBean.getYear_turnover();
        mUetAgoTurnoverConsignerInfo.setContent(year_turnover);
        //员工数量
        String employee_num = myInformationResponseBean.getEmployee_num();
        mUetEmployeeNumConsignerInfo.setContent(employee_num);
        //公司简介
        String introduction = myInformationResponseBean.getIntroduction();
        mEtCompanyIntroductionConsignerInfo.setText(introduction);
        //公司照片
        company_photos = myInformationResponseBean.getCompany_photos();
        // The label is the count followed by the unit, so 3 photos show as "3张".
        tv_companyPicsNum_consignerInfo.setText(String.valueOf(company_photos.size()).concat("张"));
        //注册资本
        String reg_capital = myInformationResponseBean.getReg_capital();
        at_registeredCapital_consignerInfo.setContent(reg_capital);

    }

    /**
     * Every result is passed to imageChoose first, before the RESULT_OK check, so the picker can
     * finish its own requests. After that, only successful results are handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imageChoose.onActivityResultComplexImage(requestCode,resultCode,data);
        if (resultCode!=RESULT_OK) {
            return;
        }
        String content = data.getStringExtra("content");
        // A missing "content" extra becomes "", so the rows below are cleared rather than given
        // null.
        if (content == null) {
            content="";
        }
        // Request codes 101 to 104 match the rows that onClick opened; MUL_PIC_CODE replaces the
        // photo list with the JSON array from the photo screen.
        switch (requestCode) {
            case 101:
                mAtCompanyNameConsignerInfo.setContent(content);
                break;
            case 102:
                mAtContactNameConsignerInfo.setContent(content);
                break;
            case 103:
                mAtCompanyAddressConsignerInfo.setContent(content);
                break;
            case 104:
                at_contactPhone_consignerInfo.setContent(content);
                break;
            case MultiPicActivityAbs.MUL_PIC_CODE:
                Bundle extras = data.getExtras();
                if (extras != null) {

                    String picsJson = extras.getString(MultiPicActivityAbs.PICS_JSON);
                    // Parses the returned JSON array of paths and updates the count label from the
                    // new list.
                    company_photos = JSONObject.parseArray(picsJson, String.class);
                    tv_companyPicsNum_consignerInfo.setText(String.valueOf(company_photos.size()).concat("张"));

                }
                break;
        }

    }
    /**
     * A second path for the photo list, taking the same JSON array as request code MUL_PIC_CODE. It runs
     * on the main thread because it updates a TextView.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyCompanyPhotos(EventBusBundle eventBusBundle){

        // This activity also receives its own NOTIFY_REFRESH_INFO posts, and the key check ignores
        // them and every other key.
        if (eventBusBundle.getKey().equals("NOTIFY_MY_PIC")) {
            String picsJson = eventBusBundle.getValue();
            // Replaces the whole list with the sent array, the same way the MUL_PIC_CODE result
            // does.
            company_photos = JSONObject.parseArray(picsJson, String.class);
            tv_companyPicsNum_consignerInfo.setText(String.valueOf(company_photos.size()).concat("张"));

        }

    }
    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so EventBus stops delivering events and no longer
        // holds this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
