/*
 * Runs the delivery home screen: a five-button bottom bar whose tabs are built and refreshed
 * through SpecialFiveMainPresenter, a start-side drawer showing the user's profile, VIP status and
 * a 15-item function grid, and a one-shot AMap location lookup. The profile comes from the
 * User/index request. Its status string is kept in isUseable and, through initChackUseable,
 * decides whether gated tabs, grid items and the report entry run or are replaced by an
 * UnCheckedDialog, an agreement dialog or a toast. A second request supplies the customer-service
 * number used by those dialogs, and both requests run again on create, on every resume, whenever
 * the drawer opens and on NOTIFY_MAIN. The location result is saved in AppSetting and posted as a
 * USER_CURRENT_CITY event, and onDestroy undoes the EventBus registration and the location client
 * that onCreate and startLoc set up.
 */
package com.norsavel.baichuanhui.business.delliveryall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.all.address.list.AddressListActivity;
import com.norsavel.baichuanhui.business.all.info.UserInfoActivity;
import com.norsavel.baichuanhui.business.all.info.UserInfoBean;
import com.norsavel.baichuanhui.business.all.user.ChangePasswordActivity;
import com.norsavel.baichuanhui.business.all.user.ChangePhoneActivity;
import com.norsavel.baichuanhui.business.all.user.FullRecyclerView;
import com.norsavel.baichuanhui.business.all.user.UserFunctionBean;
import com.norsavel.baichuanhui.business.all.user.UserFunctionGridAdapter;
import com.norsavel.baichuanhui.business.consigner.menu.setting.ConsignerSettingActivity;
import com.norsavel.baichuanhui.business.deliverycity.managerTeJia.CityTejiaFirstPageActivity;
import com.norsavel.baichuanhui.business.deliverycity.mangerBaojia.CityBaojiaFirstPageActivity;
import com.norsavel.baichuanhui.business.deliveryspecial.BaojiaFirstPageActivity;
import com.norsavel.baichuanhui.business.deliveryspecial.TejiaFirstPageActivity;
import com.norsavel.baichuanhui.business.delliveryall.openVip.DeliveryVipActivity;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.dialog.DialogUtils;
import com.norsavel.baichuanhui.common.dialog.UnCheckedDialog;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.common.utils.CheckNetDataUtils;
import com.norsavel.baichuanhui.common.utils.ImageLoad;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.permission.PermissionUtils;
import com.norsavel.baichuanhui.common.utils.permission.PermissionUtilsx;
import com.norsavel.baichuanhui.common.webview.WebViewActivity;
import com.norsavel.baichuanhui.common.widget.StarBar;
import com.norsavel.baichuanhui.common.widget.SuperTextView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as its own click listener for the drawer widgets and as the AMap listener that startLoc
 * registers on the location client.
 */
public class SpecialHomeActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {
    public static final String NOTIFY_MAIN = "NOTIFY_MAIN";
    public static final String NOTIFY_OPEN_DRAWER = "NOTIFY_OPEN_DRAWER";
    private BottomBarNormalSpecial bottombar;
    private DrawerLayout drawer_userCenter_home;
    private FullRecyclerView rv_function_allUser;
    private TextView tv_tipMine_allUser;
    private TextView tv_logout_allUser;
    private View tv_userSetting_allUser;
    private ImageView iv_header_allUser;
    private TextView tv_name_allUser;
    private TextView tv_phone_allUser;
    private TextView tv_vipTip_allUser;
    private TextView tv_openVip_allUser;
    private RatingBar rb_level;
    private SuperTextView stv_report_allUser;
    private TextView tv_businessNum_allUser;
    private TextView tv_businessVolume_allUser;
    private TextView tv_guide_allUser;

    /**
     * Created in iniLocation; its success callback is the only path to startLoc.
     */
    private PermissionUtilsx permissionUtilsx;
    Context mContext;
    private TextView tv_vipPrivilege_allUser;
    private RelativeLayout rl_backButton_allUser;
    private UnCheckedDialog unCheckedDialog;

    private SpecialFiveMainPresenter fiveMainPresenter;
    private ArrayList<UserFunctionBean> userFunctionBeans;
    private UserFunctionGridAdapter userFunctionGridAdapter;
    /**
     * Starts as an empty bean and is replaced by each successful User/index response; the report
     * and VIP-privilege clicks read its user id, status and dates, so before the first response
     * they read this empty bean.
     */
    UserInfoBean userInfoBean = new UserInfoBean();
    CommBean mCommBean = new CommBean();
    /**
     * Customer-service number filled by getKeFuPhoneNum; it stays empty until that request
     * succeeds and is passed to every type "5" UnCheckedDialog.
     */
    private String kefuPhoneNum= "";

    private StarBar sb_starBar;
    private UnCheckedDialog unBuyVipDialog;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Launches this activity from any context with a plain intent and no extras.
     */
    public static void start(Context context) {
        Intent it = new Intent(context, SpecialHomeActivity.class);
        context.startActivity(it);
    }

    /**
     * Icons and titles are parallel arrays: initFunctionRV pairs them by index and loops over
     * fucTitle.length, so both must keep the same length and order. The click handler and
     * getMainUserIndex address items by position (11 is the system-message item), so inserting or
     * reordering entries shifts what each position does.
     */
    private int[] fuctionPic = {
            R.drawable.me1, R.drawable.me2, R.drawable.me3,
            R.drawable.me4_2, R.drawable.me5_2, R.drawable.me6,
            R.drawable.me7, R.drawable.me8, R.drawable.me9,
            R.drawable.me10, R.drawable.me11, R.drawable.me12, R.drawable.me13, R.drawable.me14, R.drawable.me15
    };
    /**
     * Positions 9 (platform consulting), 10 (my information), 11 (system message), 12 (change
     * password) and 14 (about platform) are the ones the grid click handler lets through without
     * the status check.
     */
    private int[] fucTitle = {
            R.string.spcial_order_today, R.string.non_delivery_order, R.string.accumulative_order,
            R.string.spcial_quotedprice_manage,// 报价管理
            R.string.spcial_socialprice_manage,    // 社会用车价管理
            R.string.data_analysis,
            R.string.spcial_address_management,
            R.string.my_attention, R.string.my_evaluation, R.string.platform_consulting,
            R.string.my_information,    // 我的资料
            R.string.system_message,
            R.string.change_password,    // 修改密码
            R.string.change_phone,    // 修改绑定手机
            R.string.about_platform
    };
    /**
     * Mirror of the last User/index status. It starts as "0", which matches no branch in
     * initChackUseable, so every gated action before the first successful response only shows the
     * contact-service toast.
     */
    private String isUseable = "0";
    /**
     * Read once when the activity object is created: "3" selects the plain URLs and special-line
     * screens, "2" the c-prefixed URLs and city screens, and any other value makes those branches
     * do nothing.
     */
    private String userType = AppSetting.getString("TYPE_USER");
    /**
     * Tab currently shown, 1 to 5. It is 0 until the first tab click because initPresenter selects
     * a bar button without setting it, so the first click on any tab always runs that tab's setup.
     */
    private int currentBar = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_home);

        mContext = this;
        // Both @Subscribe methods receive every EventBusBundle from here on; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);

        // initView must run first: it creates the presenter, the views and userFunctionBeans that
        // the location and network callbacks write into.
        initView();
        iniLocation();
        // onResume runs right after onCreate and issues both requests again, so a fresh launch
        // sends each of them twice.
        getMainUserIndex();
        getKeFuPhoneNum();

    }


    private void initView() {
        // Created before anything else because initPresenter and every bottom-bar handler below
        // call into it.
        fiveMainPresenter = new SpecialFiveMainPresenter(this);

        drawer_userCenter_home = (DrawerLayout) findViewById(R.id.drawer_userCenter_home);
        rv_function_allUser = (FullRecyclerView) findViewById(R.id.rv_function_allUser);
        tv_tipMine_allUser = (TextView) findViewById(R.id.tv_tipMine_allUser);
        tv_logout_allUser = (TextView) findViewById(R.id.tv_logout_allUser);
        tv_userSetting_allUser = (View) findViewById(R.id.tv_userSetting_allUser);
        tv_vipPrivilege_allUser = (TextView) findViewById(R.id.tv_vipPrivilege_allUser);
        tv_tipMine_allUser.setOnClickListener(this);
        tv_logout_allUser.setOnClickListener(this);
        tv_userSetting_allUser.setOnClickListener(this);
        tv_vipPrivilege_allUser.setOnClickListener(this);

        iv_header_allUser = (ImageView) findViewById(R.id.iv_header_allUser);
        tv_name_allUser = (TextView) findViewById(R.id.tv_name_allUser);
        tv_phone_allUser = (TextView) findViewById(R.id.tv_phone_allUser);
        tv_vipTip_allUser = (TextView) findViewById(R.id.tv_vipTip_allUser);

        tv_openVip_allUser = (TextView) findViewById(R.id.tv_openVip_allUser);
        // Underlines the open-VIP link; getMainUserIndex later shows or hides it according to the
        // status.
        tv_openVip_allUser.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_openVip_allUser.setOnClickListener(this);

        rb_level = (RatingBar) findViewById(R.id.rb_level);

        stv_report_allUser = (SuperTextView) findViewById(R.id.stv_report_allUser);
        stv_report_allUser.setOnClickListener(this);
        tv_businessNum_allUser = (TextView) findViewById(R.id.tv_businessNum_allUser);
        tv_businessVolume_allUser = (TextView) findViewById(R.id.tv_businessVolume_allUser);
        tv_guide_allUser = (TextView) findViewById(R.id.tv_guide_allUser);
        tv_guide_allUser.setOnClickListener(this);
        // Builds the grid before any response can arrive, so userFunctionBeans already holds all
        // 15 entries when getMainUserIndex updates item 11.
        initFunctionRV();
        rl_backButton_allUser = (RelativeLayout) findViewById(R.id.rl_backButton_allUser);
        rl_backButton_allUser.setOnClickListener(this);

        // Looked up inside the drawer view; getMainUserIndex sets its mark from the profile's star
        // field.
        sb_starBar = (StarBar) drawer_userCenter_home.findViewById(R.id.sb_starBar);

        drawer_userCenter_home.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Each opening refreshes the profile and service number, so the drawer shows the
                // current status, counts and unread badge.
                getMainUserIndex();
                getKeFuPhoneNum();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        //init bottom bar
        bottombar = (BottomBarNormalSpecial) findViewById(R.id.bottombar);
        // Runs after the bottom bar is found because initPresenter selects its first button.
        initPresenter();
        bottombar.setOnBottomButtonClickListener(new BottomBarNormalSpecial.OnBottomButtonClickListener() {
            @Override
            public void firstClick() {
                // The first, second and fourth tabs are gated by initChackUseable and switch only
                // when the status allows; the third and fifth switch for any status.
                initChackUseable(new OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        initAndShowOrderFragment();
                    }
                });
            }

            @Override
            public void secondClick() {
                initChackUseable(new OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        // Switches only when another tab is showing, then builds and refreshes it;
                        // clicking the active tab does nothing.
                        if (currentBar != 2) {
                            bottombar.showSecondButton();
                            fiveMainPresenter.iniSecondFragment();
                            fiveMainPresenter.refreshSecondFragment();
                            currentBar = 2;
                        }
                    }
                });
            }

            @Override
            public void thirdClick() {
                // Unlike the other tabs, a repeat click on the active third tab refreshes it in
                // place instead of being ignored.
                if (currentBar != 3) {
                    bottombar.showThirdButton();
                    fiveMainPresenter.iniThirdFragment();
                    currentBar = 3;
                } else {
                    fiveMainPresenter.refreshThirdFragment();
                }
            }

            @Override
            public void fourClick() {
                initChackUseable(new OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        // Same switch-once pattern as the second tab: build and refresh only when
                        // tab 4 isn't already current.
                        if (currentBar != 4) {
                            bottombar.showFourButton();
                            fiveMainPresenter.iniFourFragment();
                            fiveMainPresenter.refreshFourFragment();
                            currentBar = 4;
                        }
                    }
                });
            }

            @Override
            public void fifthClick() {
                // The fifth tab switches without a refresh call and ignores repeat clicks.
                if (currentBar != 5) {
                    bottombar.showFiveButton();
                    fiveMainPresenter.iniFiveFragment();
                    currentBar = 5;
                }
            }
        });
    }

    /**
     * Asks for the two location permissions; location starts only from the success callback, so if
     * permission is refused no fix is taken and onLocationChanged never runs.
     */
    private void iniLocation() {
        String[] permissions = new String[]{PermissionUtils.LOCION, PermissionUtils.ACCESS_FINE_LOCATION};
        permissionUtilsx = new PermissionUtilsx(this);
        permissionUtilsx.getPermission(permissions, new PermissionUtilsx.OnPermissionSuccessListener() {
            @Override
            public void onPermissionSuccess() {
                startLoc();
            }
        });
    }

    /**
     * Posts to User/index and, on success, parses the body into userInfoBean and pushes it into
     * the drawer: avatar, company name, phone, stars, VIP label, trade count and volume, and the
     * unread-message badge. Every callback, including network error, server error and no data,
     * dismisses the non-cancelable progress dialog, and on those the previous values stay on
     * screen.
     */
    protected void getMainUserIndex() {

        showprogressDialogCanNotCancel();
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("User/index")
                .build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();

                // The status goes both into isUseable for initChackUseable and into AppSetting as
                // VIP_STATE, which the guide click reads.
                userInfoBean = JSON.parseObject(data, UserInfoBean.class);
                isUseable = userInfoBean.getStatus();   // 2 意味着审核已通过
                AppSetting.putString("VIP_STATE", isUseable);

                ImageLoad.loadHeader(userInfoBean.getAvatar(), iv_header_allUser);
                tv_name_allUser.setText(userInfoBean.getCompany_name());

                tv_phone_allUser.setText(userInfoBean.getPhone());

                String userVipType = userInfoBean.getStatus();
                // Saved as REASON in AppSetting; nothing in this class reads it back.
                AppSetting.putString("REASON", userInfoBean.getRefuse_reason());
                String star = userInfoBean.getStar();
                // Star text that doesn't parse leaves the mark at 0; for example "4.5" gives 4.5,
                // while "abc" is caught and gives 0.
                float starF = 0;
                try {
                    starF = Float.parseFloat(star);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                sb_starBar.setStarMark(starF);

                // Statuses "1", "3", "4" and "5" show the open-VIP link and "2" hides it. "6" and
                // "7" only change the label and keep the link's previous visibility. Any other
                // value shows the link without touching the label.
                if (userVipType.equals("1")) {// 1 未开通
                    tv_vipTip_allUser.setText("未开通");
                    tv_openVip_allUser.setVisibility(View.VISIBLE);
                } else if (userVipType.equals("2")) { //2 开通
                    tv_vipTip_allUser.setText("已开通");
                    tv_openVip_allUser.setVisibility(View.GONE);
                } else if (userVipType.equals("3")) {  //3 审核未通过
                    tv_vipTip_allUser.setText("审核未通过");
                    tv_openVip_allUser.setVisibility(View.VISIBLE);
                } else if (userVipType.equals("4")) {   //4 待付款
                    tv_vipTip_allUser.setText("待付款");
                    tv_openVip_allUser.setVisibility(View.VISIBLE);
                } else if (userVipType.equals("5")) {  // 5审核中
                    tv_vipTip_allUser.setText("审核中");
                    tv_openVip_allUser.setVisibility(View.VISIBLE);
                } else if (userVipType.equals("6")) {  // 6 修改个人信息审核中
                    tv_vipTip_allUser.setText("修改资料审核中");
                } else if (userVipType.equals("7")) {  // 7会员过期
                    tv_vipTip_allUser.setText("会员已过期");
                } else {
                    tv_openVip_allUser.setVisibility(View.VISIBLE);
                }
                tv_businessNum_allUser.setText(userInfoBean.getTrans_num());
                tv_businessVolume_allUser.setText(userInfoBean.getTrans_money());

                // 系统消息条目显示未读消息数
                String msgNum = userInfoBean.getMsg();
                // A count that doesn't parse is caught and shows as 0 on the badge.
                int msgNumI = 0;
                try {
                    msgNumI = Integer.parseInt(msgNum);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Index 11 is the system_message entry in fucTitle, so its red point carries the
                // unread count; for example msg "3" sets 3, and notifyDataSetChanged redraws the
                // grid with it.
                UserFunctionBean userFunctionBean = userFunctionBeans.get(11);
                userFunctionBean.setRedPointNum(msgNumI);
                userFunctionGridAdapter.notifyDataSetChanged();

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
     * Posts COMMON_AGREEMENT with type "1" and uses the returned content as the customer-service
     * number: kept in kefuPhoneNum for the type "5" dialogs and saved as KEFU. The failure
     * callbacks only dismiss the dialog, so the last number (empty at first) is kept.
     */
    protected void getKeFuPhoneNum() {

        showprogressDialogCanNotCancel();
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.COMMON_AGREEMENT)
                .setParams("type", "1")
                .build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                mCommBean = JSON.parseObject(data, CommBean.class);
                kefuPhoneNum = mCommBean.getContent();
                AppSetting.putString("KEFU", kefuPhoneNum);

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

    private void initFunctionRV() {
        // Three columns with vertical scrolling turned off, so the list itself never scrolls; the
        // 15 items lay out as 5 rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // One bean per title, with the icon at the same index; the red-point count starts at
        // whatever UserFunctionBean defaults to until getMainUserIndex sets item 11.
        userFunctionBeans = new ArrayList<UserFunctionBean>();
        for (int i = 0; i < fucTitle.length; i++) {
            UserFunctionBean userFunctionBean = new UserFunctionBean();
            userFunctionBean.setDrawableResID(fuctionPic[i]);
            userFunctionBean.setTitle(getResources().getString(fucTitle[i]));
            userFunctionBeans.add(userFunctionBean);
        }

        rv_function_allUser.setFocusable(false);
        rv_function_allUser.requestFocus();
        rv_function_allUser.setLayoutManager(gridLayoutManager);
        userFunctionGridAdapter = new UserFunctionGridAdapter(R.layout.item_grid_function_user, userFunctionBeans);
        rv_function_allUser.setAdapter(userFunctionGridAdapter);
        userFunctionGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Positions 9, 10, 11, 12 and 14 skip the status check and go to the else-if chain
                // below; every other position, including 13 (change phone), runs only through
                // initChackUseable.
                if (position != 9 && position != 10 && position != 11 && position != 12 && position != 14) {
                    initChackUseable(new OnChackUseableListener() {
                        @Override
                        public void OnChackUseable() {
                            // Positions 0 to 2 open one order page with suffix "1", "2" or "3":
                            // today_order plus the suffix for userType "3", ctoday_order plus the
                            // suffix for "2".
                            if (position == 0) {
                                if (userType.equals("3")) {
                                    WebViewActivity.start(mContext, new CommonUrl().today_order + "1");
                                } else if (userType.equals("2")) {
                                    WebViewActivity.start(mContext, new CommonUrl().ctoday_order + "1");

                                }
                            } else if (position == 1) {
                                if (userType.equals("3")) {
                                    WebViewActivity.start(mContext, new CommonUrl().today_order + "2");
                                } else if (userType.equals("2")) {
                                    WebViewActivity.start(mContext, new CommonUrl().ctoday_order + "2");

                                }

                            } else if (position == 2) {
                                if (userType.equals("3")) {
                                    WebViewActivity.start(mContext, new CommonUrl().today_order + "3");
                                } else if (userType.equals("2")) {
                                    WebViewActivity.start(mContext, new CommonUrl().ctoday_order + "3");
                                }

                            } else if (position == 3) {
                                // Quote and social-price management open the special-line screens
                                // for type "3" and the city screens for type "2".
                                if(userType.equals("3")){
                                    BaojiaFirstPageActivity.start(mContext);

                                }else if(userType.equals("2")){
                                    CityBaojiaFirstPageActivity.start(mContext);
                                }

                            } else if (position == 4) {
                                if(userType.equals("3")){
                                    TejiaFirstPageActivity.start(mContext);

                                }else if(userType.equals("2")){
                                    CityTejiaFirstPageActivity.start(mContext);
                                }

                            } else if (position == 5) {
                                if(userType.equals("3")){
                                    WebViewActivity.start(mContext, new CommonUrl().datafenxi);

                                }else if(userType.equals("2")){
                                    WebViewActivity.start(mContext, new CommonUrl().cdatafenxi);
                                }
                            } else if (position == 6) {
                                // The address list is the one gated item whose target doesn't
                                // depend on userType.
                                AddressListActivity.start(mContext, false);
                            } else if (position == 7) {
                                if(userType.equals("3")){
                                    WebViewActivity.start(mContext, new CommonUrl().meguanzhu);

                                }else if(userType.equals("2")){
                                    WebViewActivity.start(mContext, new CommonUrl().cmeguanzhu);
                                }
                            } else if (position == 8) {
                                if(userType.equals("3")){
                                    WebViewActivity.start(mContext, new CommonUrl().mepingjia);

                                }else if(userType.equals("2")){
                                    WebViewActivity.start(mContext, new CommonUrl().cmepingjia);
                                }
                            } else if (position == 9) {
                                PlatInfoActivity.start(mContext);
                            } else if (position == 10) {
                                Logger.i("appdev@ 我的资料 isUseable:" + isUseable);
                                if (isUseable.equals("6")) {
                                    unCheckedDialog = new UnCheckedDialog(mContext, "5", kefuPhoneNum);
                                } else {
                                    UserInfoActivity.start(mContext);
                                }
                            } else if (position == 11) {
                                if(userType.equals("3")){
                                    WebViewActivity.start(mContext, new CommonUrl().xiaoxi_see);
                                }else if(userType.equals("2")){
                                    WebViewActivity.start(mContext, new CommonUrl().cxiaoxi_see);
                                }
                            } else if (position == 12) {
                                ChangePasswordActivity.start(mContext);
                            } else if (position == 13) {
                                // Changing the bound phone is the only account-settings item that
                                // goes through the status check.
                                ChangePhoneActivity.start(mContext);
                            } else if (position == 14) {
                                if(userType.equals("3")){
                                    WebViewActivity.start(mContext, new CommonUrl().aboutplat);
                                }else if(userType.equals("2")){
                                    WebViewActivity.start(mContext, new CommonUrl().caboutplat);
                                }
                            }
                        }
                    });
                }else if (position == 9) {
                    PlatInfoActivity.start(mContext);
                } else if (position == 10) {
                    Logger.i("appdev@ 我的资料 isUseable:" + isUseable);
                    // Here statuses "5" and "6" show the type "5" dialog with the service number,
                    // "4" shows a pay prompt whose check button builds a type "6" dialog, and any
                    // other status, including "7" or "0" before the first response, opens
                    // UserInfoActivity.
                    if (isUseable.equals("6") || isUseable.equals("5")) {
                        unCheckedDialog = new UnCheckedDialog(mContext, "5", kefuPhoneNum);
                    } else if (isUseable.equals("4")) {
                        unCheckedDialog = new UnCheckedDialog(mContext, "4", "");
                        unCheckedDialog.setOnDialogClickListener(new UnCheckedDialog.OnDialogClickListener() {
                            @Override
                            public void OnCheckClicke() {
                                unBuyVipDialog = new UnCheckedDialog(mContext, "6", "");
                            }
                        });
                    } else {
                        UserInfoActivity.start(mContext);
                    }
                } else if (position == 11) {
                    // Ungated copies of the system-message, password and about-platform entries,
                    // with the same userType split as the gated branch.
                    if(userType.equals("3")){
                        WebViewActivity.start(mContext, new CommonUrl().xiaoxi_see);
                    }else if(userType.equals("2")){
                        WebViewActivity.start(mContext, new CommonUrl().cxiaoxi_see);
                    }
                } else if (position == 12) {
                    ChangePasswordActivity.start(mContext);

                }  else if (position == 14) {
                    if(userType.equals("3")){
                        WebViewActivity.start(mContext, new CommonUrl().aboutplat);
                    }else if(userType.equals("2")){
                        WebViewActivity.start(mContext, new CommonUrl().caboutplat);
                    }
                }
            }
        });
    }

    private void initPresenter() {
        // Builds all tab fragments through the presenter and selects a bar button with argument 2;
        // currentBar stays 0, so the first tab click still runs its setup.
        fiveMainPresenter.iniAllFragment();
        bottombar.setFirstButton(2);
    }

    /**
     * Runs the callback only for status "2" or "6"; every other status replaces the action with a
     * prompt and the callback is dropped, so callers can't rely on it running. For example, status
     * "4" or "7" builds a type "4" dialog whose check button builds a type "6" dialog, "3" loads
     * the membership agreement, and an unknown value such as the initial "0" only shows a toast.
     */
    private void initChackUseable(OnChackUseableListener onChackUseableListener) {
        if (isUseable.equals("2")) {  // 2 已开通
            onChackUseableListener.OnChackUseable();
        } else if (isUseable.equals("1")) {   // 1
            // For status "1" the dialog's check button opens UserInfoActivity so the user can fill
            // in details.
            unCheckedDialog = new UnCheckedDialog(mContext, "1", "");
            unCheckedDialog.setOnDialogClickListener(new UnCheckedDialog.OnDialogClickListener() {
                @Override
                public void OnCheckClicke() {
                    UserInfoActivity.start(mContext);
                }
            });
        } else if (isUseable.equals("3")) {    // 3 审核未通过
            // 会员申请协议
            requestMemberShipAgreementAndShowDialog();
        } else if (isUseable.equals("4") || isUseable.equals("7")) {// 4 待付款, 7 会员已过期
            unCheckedDialog = new UnCheckedDialog(mContext, "4", "");
            unCheckedDialog.setOnDialogClickListener(new UnCheckedDialog.OnDialogClickListener() {
                @Override
                public void OnCheckClicke() {
                    unBuyVipDialog = new UnCheckedDialog(mContext, "6", "");
                }
            });
        } else if (isUseable.equals("5")) {// 5
            // The type "5" dialog receives kefuPhoneNum, which is still empty if getKeFuPhoneNum
            // hasn't succeeded yet.
            unCheckedDialog = new UnCheckedDialog(mContext, "5", kefuPhoneNum);
        } else if (isUseable.equals("6")) {    // 6
            onChackUseableListener.OnChackUseable();
        } else {
            ToastUtils.showMessage("请联系客服");
        }
    }

    /**
     * Agreement type 5 is the membership agreement. Agreeing opens UserInfoActivity to
     * resubmit details.
     */
    private void requestMemberShipAgreementAndShowDialog() {
        // The dialog appears only after the agreement text arrives asynchronously, so nothing
        // shows if that fetch yields no callback.
        CheckNetDataUtils.getAgreement(this, 5,
                new CheckNetDataUtils.OnAgreementGet() {
                    @Override
                    public void onAgreementGet(String data) {
                        showVipAgreementDialog(data);
                    }
                });
    }

    /**
     * Shows the agreement HTML in the dialog's web view; only the agree button has a listener
     * here, and it opens UserInfoActivity, while the disagree button is left to DialogUtils.
     */
    private void showVipAgreementDialog(String data) {
        Logger.i("appdev@ HomeActivity showVipAgreementDialog 展示是否同意vip协议的对话框");
        DialogUtils.showCustomSimpleWebDialog(this, data, R.id.wv_vipContent_vipAgreement,
                R.layout.dialog_vip_agreementone,
                R.id.stv_agree_vipAgreement, R.id.stv_disagree_vipAgreement,
                new DialogUtils.OnPositiveButtonClickListener() {
                    @Override
                    public void onPositiveClick() {
                        UserInfoActivity.start(SpecialHomeActivity.this);
                    }
                });
    }

    /**
     * Callback that initChackUseable runs only when the status allows the action.
     */
    public interface OnChackUseableListener {
        void OnChackUseable();
    }

    /**
     * Builds and refreshes the first tab only when it isn't already current, then records it in
     * currentBar.
     */
    private void initAndShowOrderFragment() {
        if (currentBar != 1) {
            bottombar.showFirstButton();
            fiveMainPresenter.iniFirstFragment();
            fiveMainPresenter.refreshFirstFragment();
            currentBar = 1;
        }
    }


    //启动定位
    private void startLoc() {
        // Created with the application context; onDestroy stops it, destroys it and clears the
        // field.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数，获取地址内容信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        //关闭模拟定位结果缓存策略
        mLocationOption.setMockEnable(false);
        //设置定位时间间隔
        mLocationOption.setInterval(5000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tipMine_allUser:
                UserInfoActivity.start(this);
                break;
            case R.id.tv_logout_allUser:
                showLogoutDialog();
                break;
            case R.id.tv_userSetting_allUser:
                ConsignerSettingActivity.start(this);
                break;
            case R.id.tv_openVip_allUser:
                // The open-VIP link goes straight to the membership agreement, whatever the
                // current status.
                requestMemberShipAgreementAndShowDialog();
                break;
            case R.id.stv_report_allUser:
                // The report entry is gated; it appends the current user id to the
                // logistics-company URL for type "3" or to its c-prefixed form for type "2".
                initChackUseable(new OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        if(userType.equals("3")) {
                            WebViewActivity.start(mContext, new CommonUrl().wuliucompany + userInfoBean.getUser_id());
                        }else if(userType.equals("2")){
                            WebViewActivity.start(mContext, new CommonUrl().cwuliucompany + userInfoBean.getUser_id());

                        }
                    }
                });
                break;
            case R.id.tv_guide_allUser:
                // Status "1", as stored by getMainUserIndex, loads agreement type 9 as the guide
                // and any other status loads type 6; both open in a WebView titled 操作指南.
                if (AppSetting.getString("VIP_STATE").equals("1")) {
                    CheckNetDataUtils.getAgreement(this, 9, new CheckNetDataUtils.OnAgreementGet() {
                        @Override
                        public void onAgreementGet(String data) {
                            WebViewActivity.start(mContext, data, "操作指南");
                        }
                    });
                } else {
                    CheckNetDataUtils.getAgreement(this, 6, new CheckNetDataUtils.OnAgreementGet() {
                        @Override
                        public void onAgreementGet(String data) {
                            WebViewActivity.start(mContext, data, "操作指南");
                        }
                    });
                }
                break;
            case R.id.tv_vipPrivilege_allUser:
                // Passes the status and VIP start and expiry dates from the last profile; before
                // the first response these come from the empty bean.
                DeliveryVipActivity.start(mContext, userInfoBean.getStatus(), userInfoBean.getVip_start_date(), userInfoBean.getVip_expire_date());
                break;
            case R.id.rl_backButton_allUser:
                // The back button only closes an open drawer and never opens it.
                boolean isDrawerOpen = drawer_userCenter_home.isDrawerOpen(Gravity.START);
                if (isDrawerOpen) {
                    drawer_userCenter_home.closeDrawer(Gravity.START);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void notifyRequestInfoAndRefresh(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals(NOTIFY_MAIN)) {   /// 主activity 刷新 user_index
            getMainUserIndex();
            getKeFuPhoneNum();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawer_userCenter_home != null) {
                boolean isDrawerOpen = drawer_userCenter_home.isDrawerOpen(Gravity.START);
                if (isDrawerOpen) {
                    drawer_userCenter_home.closeDrawer(Gravity.START);
                } else {
                    long secondTime = System.currentTimeMillis();
                    if (secondTime - firstTime > 2000) {//如果两次按键时间间隔大于2秒，则不退出
                        ToastUtils.showMessage("再按一次退出程序");
                        firstTime = secondTime;//更新firstTime
                        return true;
                    } else {//两次按键小于2秒时，退出应用
                        finish();
                    }
                }
            } else {
                // Same double-press rule, for when the drawer view was never found.
                long secondTime = System.currentTimeMillis();
                if (secondTime - firstTime > 2000) {//如果两次按键时间间隔大于2秒，则不退出
                    ToastUtils.showMessage("再按一次退出程序");
                    firstTime = secondTime;//更新firstTime
                    return true;
                } else {//两次按键小于2秒时，退出应用
                    finish();
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always count as the first of a pair.
     */
    private long firstTime = 0;

    @Override
    protected void onDestroy() {

        // The location client is released and nulled here, after unregistering from EventBus and
        // before the superclass teardown.
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Refreshes on every return to the screen, for example after UserInfoActivity or the VIP
        // screens close, so the gating in initChackUseable uses the current status.
        getMainUserIndex();
        getKeFuPhoneNum();
        super.onResume();
    }

    // 接收从首页通知的小盒子
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyOpenDrawer(EventBusBundle eventBusBundle) {
        // Shares the EventBusBundle type with notifyRequestInfoAndRefresh. Each handler filters by key, so
        // a key must be matched by only one of them.
        if (eventBusBundle.getKey().equals(NOTIFY_OPEN_DRAWER)) {
            // Opening by event refreshes the profile in openDrawer and again on the next line, and
            // onDrawerOpened refreshes once more, so one event can send User/index several times.
            openDrawer();
            getMainUserIndex();
        } else if (eventBusBundle.getKey().equals("NOTIFY_COMMON")) {
        }
    }

    /**
     * Opens only when the drawer is closed, so a repeated event on an open drawer doesn't fetch
     * again here.
     */
    private void openDrawer() {
        if (drawer_userCenter_home != null) {
            boolean isDrawerOpen = drawer_userCenter_home.isDrawerOpen(Gravity.START);
            if (!isDrawerOpen) {
                drawer_userCenter_home.openDrawer(Gravity.START);
                getMainUserIndex();
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null result is ignored. Otherwise the third tab is initialised through the presenter
        // before the error code is checked, so it is set up whether or not the fix succeeded.
        if (aMapLocation == null) return;
        fiveMainPresenter.iniThirdFragment();
        // On success only province, city and district are kept; the other getter calls and the
        // formatted time discard their results.
        if (aMapLocation.getErrorCode() == 0) {
            //可在其中解析aMapLocation获取相应内容。
            aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
            aMapLocation.getLatitude();//获取纬度
            aMapLocation.getLongitude();//获取经度
            aMapLocation.getAccuracy();//获取精度信息
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(aMapLocation.getTime());
            df.format(date);//定位时间
            aMapLocation.getPoiName();
            String province = aMapLocation.getProvince();//省信息
            String city = aMapLocation.getCity();//城市信息

            String district = aMapLocation.getDistrict();//区信息
            aMapLocation.getAdCode();//地区编码

            // Strips a trailing 市 so the city is stored bare, for example 杭州市 becomes 杭州; names
            // without it are stored unchanged.
            if (city.endsWith("市")) {
                city = city.substring(0, city.length() - 1);
            }
            // Saved as USER_CURRENT_PROVINCE, USER_CURRENT_CITY and USER_CURRENT_AREA, and the
            // city is also posted as a USER_CURRENT_CITY event, a key that neither handler in this
            // activity acts on.
            AppSetting.putString("USER_CURRENT_PROVINCE", province);
            AppSetting.putString("USER_CURRENT_CITY", city);
            AppSetting.putString("USER_CURRENT_AREA", district);
            Logger.i("appdev@ 定位成功：" + city);
            EventBus.getDefault().post(new EventBusBundle("USER_CURRENT_CITY", city));
        } else {
            //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
            Log.e("AmapError", "location Error, ErrCode:"
                    + aMapLocation.getErrorCode() + ", errInfo:"
                    + aMapLocation.getErrorInfo());
            // A toast reports the failure, and the third tab is initialised a second time here
            // after the call above the error check.
            ToastUtils.showMessage("定位失败，请检查网络设置");
            // 定位失败时搜索的出发城市为 wrong
            EventBus.getDefault().post(new EventBusBundle("USER_CURRENT_CITY", "wrong"));
            fiveMainPresenter.iniThirdFragment();
        }
    }
}
