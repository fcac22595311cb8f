/*
 * Hosts the consigner's main screen: five bottom tabs whose fragments are built and refreshed by
 * FiveMainPresenter, plus a side drawer that shows the user's profile and a grid of function
 * shortcuts. Tapping tabs 1, 2 and 4, most grid items and the report entry first asks vipUtils for
 * the membership status, then either runs the action or shows an open-membership or refusal
 * dialog. A user-info request fills the drawer and stores REASON and VIP_STATE in AppSetting,
 * which those dialogs and the guide entry read back. The request runs on resume, when the drawer
 * opens and on a refresh event. After the location permission is granted, a one-shot location fix
 * is stored in AppSetting and announced over EventBus. The currentBar field is shared by the tab
 * handlers, the event handlers and the location callback, so that only one of them builds the
 * first visible tab.
 */
package com.norsavel.baichuanhui.business.consigner.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.all.address.list.AddressListActivity;
import com.norsavel.baichuanhui.business.all.user.ChangePasswordActivity;
import com.norsavel.baichuanhui.business.all.user.ChangePhoneActivity;
import com.norsavel.baichuanhui.business.all.user.FullRecyclerView;
import com.norsavel.baichuanhui.business.all.user.UserFunctionBean;
import com.norsavel.baichuanhui.business.all.user.UserFunctionGridAdapter;
import com.norsavel.baichuanhui.business.all.user.UserInfoBean;
import com.norsavel.baichuanhui.business.consigner.menu.information.MyInformationActivity;
import com.norsavel.baichuanhui.business.consigner.piecing.mine.PiecingMineActivity;
import com.norsavel.baichuanhui.business.consigner.menu.setting.ConsignerSettingActivity;
import com.norsavel.baichuanhui.business.consigner.menu.template.OrderTemplateActivity;
import com.norsavel.baichuanhui.business.consigner.menu.vip.ConsignerVipActivity;
import com.norsavel.baichuanhui.business.consigner.order.OrderFragment;
import com.norsavel.baichuanhui.business.delliveryall.PlatInfoActivity;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.CommonData;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.dialog.DialogUtils;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.common.utils.CheckNetDataUtils;
import com.norsavel.baichuanhui.common.utils.ImageLoad;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.VipUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.utils.permission.PermissionUtils;
import com.norsavel.baichuanhui.common.utils.permission.PermissionUtilsx;
import com.norsavel.baichuanhui.common.webview.WebViewActivity;
import com.norsavel.baichuanhui.common.widget.BottomBarNormal;
import com.norsavel.baichuanhui.common.widget.StarBar;
import com.norsavel.baichuanhui.common.widget.SuperTextView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HomeActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {

    public static final String NOTIFY_OPEN_DRAWER = "NOTIFY_OPEN_DRAWER";

    public static final String NOTIFY_SUCCESS_DIALOG = "NOTIFY_SUCCESS_DIALOG";
    public static final String NOTIFY_SUCCESS_DIALOG_MAIN = "NOTIFY_SUCCESS_DIALOG_MAIN";

    /**
     * Owns the five tab fragments; created first in initView because initPresenter and every tab
     * handler call into it.
     */
    private FiveMainPresenter fiveMainPresenter;

    public static final String NOTIFY_REFRESH_INFO = "NOTIFY_REFRESH_INFO";

    public static final String NOTIFY_FINISH = "notify_finish";

    public static final String NOTIFY_SHOW_BLUEDOT = "showBlueDot";

    private View tv_userSetting_allUser;

    private BottomBarNormal bottombar;
    /**
     * Index of the tab on screen: 0 until a tab is chosen, then 1 to 5. Handlers compare against
     * it so that tapping the current tab refreshes it instead of building it again.
     */
    private int currentBar = 0;

    private FullRecyclerView rv_function_allUser;

    private RelativeLayout rl_backButton_allUser;

    private TextView tv_tipMine_allUser;
    private TextView tv_logout_allUser;

    private TextView tv_vipPrivilege_allUser;
    private TextView tv_guide_allUser;
    private DrawerLayout drawer_userCenter_home;

    private TextView tv_name_allUser;
    private TextView tv_phone_allUser;
    private ImageView iv_header_allUser;
    private TextView tv_businessNum_allUser;
    private TextView tv_businessVolume_allUser;
    private StarBar sb_starBar;
    private TextView tv_openVip_allUser;
    private TextView tv_vipTip_allUser;
    private SuperTextView stv_report_allUser;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private PermissionUtilsx permissionUtilsx;

    /**
     * Callback type used only by checkVipState, which passes the membership status string to it.
     */
    private isUserVipCallBack isUserVipCallBack;

    private interface isUserVipCallBack {
        void isUserVip(String status);
    }

    /**
     * Latest parsed response of the user-info request; refreshUserInfo reads every drawer value
     * from it.
     */
    private UserInfoBean userInfoBean;
    private UserFunctionGridAdapter userFunctionGridAdapter;
    /**
     * Grid items built from the two parallel arrays; index 11 also carries the unread-message
     * count set in refreshUserInfo.
     */
    private ArrayList<UserFunctionBean> userFunctionBeans;
    //功能列表图标，与fucTitle一一对应
    private int function_pic[] = {
            R.drawable.me1,
            R.drawable.me2,
            R.drawable.me3,
            R.drawable.me4,
            R.drawable.me5,
            R.drawable.me6,
            R.drawable.me7,
            R.drawable.me8,
            R.drawable.me9,
            R.drawable.me10,
            R.drawable.me11,
            R.drawable.me12,
            R.drawable.me13,
            R.drawable.me14,
            R.drawable.me15};
    /**
     * Parallel to function_pic: item i gets icon function_pic[i] and title fucTitle[i], 15 of
     * each. The click handlers switch on these positions (for example 9 is platform consulting and
     * 13 is change phone), and refreshUserInfo uses index 11, so reordering either array changes
     * which action each tile runs.
     */
    private int fucTitle[] = {
            R.string.order_today,
            R.string.non_delivery_order,
            R.string.accumulative_order,
            R.string.createOrder_template,
            R.string.collage_management,
            R.string.data_analysis,
            R.string.address_management,
            R.string.my_attention,
            R.string.my_evaluation,
            R.string.platform_consulting,
            R.string.my_information,
            R.string.system_message,
            R.string.change_password,
            R.string.change_phone,
            R.string.about_platform};

    /**
     * Membership status code as text. It is empty until user info or a status check arrives, and
     * it is compared with "2", "5" and "6" when choosing dialogs.
     */
    private String status = "";
    private String refuse_reason = "";
    /**
     * Company id from user info. While it is empty, the report entry opens nothing.
     */
    private String userID = "";
    /**
     * Time in milliseconds of the last back press that showed the exit hint; onKeyDown compares
     * against it for the two-second double-press exit.
     */
    private long firstTime = 0;

    /**
     * Opens the home screen with no extra, so initIntent leaves tab selection to the location
     * callback.
     */
    public static void start(Context context) {
        Intent it = new Intent(context, HomeActivity.class);
        context.startActivity(it);
    }

    /**
     * With isShowOrderFragment true, initIntent opens the first tab right after startup, so the
     * location callback later sees currentBar 1 and does not build the third tab.
     */
    public static void start(Context context, boolean isShowOrderFragment) {
        Intent it = new Intent(context, HomeActivity.class);
        it.putExtra("isShowOrderFragment", isShowOrderFragment);
        context.startActivity(it);
    }

    /**
     * Runs last in initData, after the presenter has created its fragments, because
     * initAndShowOrderFragment asks it to show the first one.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            boolean isShowOrderFragment = intent.getBooleanExtra("isShowOrderFragment", false);
            if (isShowOrderFragment) {
                initAndShowOrderFragment();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Registered before init so the @Subscribe handlers below can receive events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // Order matters: initView finds the views, initData creates the grid adapter, and
        // initListener then attaches a click listener to that adapter, so it would fail if run
        // earlier.
        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // The presenter receives the activity so it can place fragments in this screen.
        fiveMainPresenter = new FiveMainPresenter(this);
        bottombar = (BottomBarNormal) findViewById(R.id.bottombar);

        //个人中心view
        drawer_userCenter_home = (DrawerLayout) findViewById(R.id.drawer_userCenter_home);
        rv_function_allUser = (FullRecyclerView) drawer_userCenter_home.findViewById(R.id.rv_function_allUser);
        rl_backButton_allUser = (RelativeLayout) drawer_userCenter_home.findViewById(R.id.rl_backButton_allUser);
        tv_tipMine_allUser = (TextView) drawer_userCenter_home.findViewById(R.id.tv_tipMine_allUser);
        tv_logout_allUser = (TextView) drawer_userCenter_home.findViewById(R.id.tv_logout_allUser);
        tv_userSetting_allUser = drawer_userCenter_home.findViewById(R.id.tv_userSetting_allUser);
        tv_vipPrivilege_allUser = (TextView) drawer_userCenter_home.findViewById(R.id.tv_vipPrivilege_allUser);
        tv_guide_allUser = (TextView) drawer_userCenter_home.findViewById(R.id.tv_guide_allUser);
        tv_name_allUser = (TextView) drawer_userCenter_home.findViewById(R.id.tv_name_allUser);
        tv_phone_allUser = (TextView) drawer_userCenter_home.findViewById(R.id.tv_phone_allUser);
        iv_header_allUser = (ImageView) drawer_userCenter_home.findViewById(R.id.iv_header_allUser);
        tv_businessNum_allUser = (TextView) drawer_userCenter_home.findViewById(R.id.tv_businessNum_allUser);
        tv_businessVolume_allUser = (TextView) drawer_userCenter_home.findViewById(R.id.tv_businessVolume_allUser);
        tv_vipTip_allUser = (TextView) drawer_userCenter_home.findViewById(R.id.tv_vipTip_allUser);
        tv_openVip_allUser = (TextView) drawer_userCenter_home.findViewById(R.id.tv_openVip_allUser);
        stv_report_allUser = (SuperTextView) drawer_userCenter_home.findViewById(R.id.stv_report_allUser);
        sb_starBar = (StarBar) drawer_userCenter_home.findViewById(R.id.sb_starBar);
    }

    /**
     * Resumes JPush delivery, underlines the open-membership link, builds the tabs and the grid,
     * asks for location permission and finally applies the launch flag.
     */
    private void initData() {
        /* jpush恢复推送 */
        JPushInterface.resumePush(this);

        //下划线
        tv_openVip_allUser.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Must run before initIntent, because initIntent may immediately show a fragment the
        // presenter creates here.
        initPresenter();
        initFunctionRV();
        iniLocation();

        initIntent();
    }

    //获取定位所需权限
    private void iniLocation() {
        //当前位置信息
        String[] permissions = new String[]{PermissionUtils.LOCION, PermissionUtils.ACCESS_FINE_LOCATION};

        // Asks for the two location permissions; only when both are granted does the success
        // listener start locating.
        permissionUtilsx = new PermissionUtilsx(this);
        permissionUtilsx.getPermission(permissions, new PermissionUtilsx.OnPermissionSuccessListener() {
            @Override
            public void onPermissionSuccess() {
                // startLoc builds an AMap client with this activity as listener, in high-accuracy
                // mode with address lookup, mock locations off and once-location on. It therefore
                // delivers a single fix to onLocationChanged per start; the 5000 ms interval only
                // matters for continuous mode.
                startLoc();
            }
        });

    }

    //权限获取成功后开始定位
    private void startLoc() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        //设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(5000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Fills the drawer's function grid: three columns, so the 15 items form five rows.
     */
    private void initFunctionRV() {

        //初始化gridlayout （ 当recyclerview嵌套scrollview 或者 nestedscrollview时禁止滚动使用）
        GridLayoutManager gridLayoutManager = new GridLayoutManager(HomeActivity.this, 3) {
            // Vertical scrolling is turned off so the grid lays out all of its rows and the
            // enclosing scrolling container does the scrolling.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        userFunctionBeans = new ArrayList<>();
        // Iterates over fucTitle.length and indexes function_pic with the same i, which relies on
        // both arrays having equal length.
        for (int i = 0; i < fucTitle.length; i++) {
            UserFunctionBean userFunctionBean = new UserFunctionBean(); //绑定数据
            userFunctionBean.setDrawableResID(function_pic[i]);
            userFunctionBean.setTitle(getResources().getString(fucTitle[i]));
            userFunctionBeans.add(userFunctionBean);
        }

        // Keeps the grid from taking focus, so the surrounding content is not scrolled to it when
        // the drawer opens.
        rv_function_allUser.setFocusable(false);
        rv_function_allUser.requestFocus();
        //设置布局管理器
        rv_function_allUser.setLayoutManager(gridLayoutManager);
        //设置adapter
        userFunctionGridAdapter = new UserFunctionGridAdapter(R.layout.item_grid_function_user, userFunctionBeans);
        // The adapter holds the same list object, so later edits to userFunctionBeans show after
        // notifyDataSetChanged.
        rv_function_allUser.setAdapter(userFunctionGridAdapter);
    }

    private void initPresenter() {
        // Creates all tab fragments up front; none is shown here, which is why currentBar stays 0.
        fiveMainPresenter.iniAllFragment();
        bottombar.setFirstButton(2);
    }

    private void initListener() {

        tv_guide_allUser.setOnClickListener(this);
        tv_logout_allUser.setOnClickListener(this);
        tv_userSetting_allUser.setOnClickListener(this);
        tv_vipPrivilege_allUser.setOnClickListener(this);
        rl_backButton_allUser.setOnClickListener(this);
        tv_openVip_allUser.setOnClickListener(this);
        stv_report_allUser.setOnClickListener(this);
        // Only the opened event is used: each opening refetches user info so the drawer's name,
        // stars, counters and membership label are current.
        drawer_userCenter_home.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                requestUserInfo(false);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Tabs 1, 2 and 4 wait for the membership check before showing anything; tabs 3 and 5 open
        // directly. A failed check (isFail true) shows the stored refusal reason with a resubmit
        // option, and any other non-pass offers opening a membership.
        bottombar.setOnBottomButtonClickListener(new BottomBarNormal.OnBottomButtonClickListener() {
            @Override
            public void firstClick() {
                // The first tab has no currentBar guard of its own because
                // initAndShowOrderFragment already refreshes when the tab is current.
                vipUtils.setOnTabClickListener(new VipUtils.GetVipStatusListener() {
                    @Override
                    public void Pass() {
                        initAndShowOrderFragment();
                    }

                    @Override
                    public void NotPass(boolean isFail) {
                        if (isFail) {
                            showVipNotAllowDialog(AppSetting.getString("REASON"));
                            return;
                        }
                        showOpenVipDialog();
                    }
                }).checkVipStatus();
            }

            @Override
            public void secondClick() {
                // Only a switch to the tab runs the check; a repeat tap on the current tab
                // refreshes it without checking again.
                if (currentBar != 2) {
                    vipUtils.setOnTabClickListener(new VipUtils.GetVipStatusListener() {
                        @Override
                        public void Pass() {
                            bottombar.showSecondButton();
                            fiveMainPresenter.iniSecondFragment();
                            currentBar = 2;
                        }

                        @Override
                        public void NotPass(boolean isFail) {
                            if (isFail) {
                                showVipNotAllowDialog(AppSetting.getString("REASON"));
                                return;
                            }
                            showOpenVipDialog();
                        }
                    }).checkVipStatus();
                } else {
                    fiveMainPresenter.refreshSecondFragment();
                }
            }

            @Override
            public void thirdClick() {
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
                if (currentBar != 4) {
                    vipUtils.setOnTabClickListener(new VipUtils.GetVipStatusListener() {
                        @Override
                        public void Pass() {
                            bottombar.showFourButton();
                            fiveMainPresenter.iniFourFragment();
                            currentBar = 4;
                        }

                        @Override
                        public void NotPass(boolean isFail) {
                            if (isFail) {
                                showVipNotAllowDialog(AppSetting.getString("REASON"));
                                return;
                            }

                            showOpenVipDialog();
                        }
                    }).checkVipStatus();
                } else {
                    fiveMainPresenter.refreshFourFragment();
                }
            }

            // A repeat tap on the fifth tab does nothing, unlike the others, which refresh.
            @Override
            public void fifthClick() {
                if (currentBar != 5) {
                    bottombar.showFiveButton();
                    fiveMainPresenter.iniFiveFragment();
                    currentBar = 5;
                }
            }
        });
        userFunctionGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // These positions map through fucTitle to platform consulting, my information,
                // system message, change password and about platform, which open without the
                // membership check; every other position, 13 included, goes through it.
                if (position == 9 || position == 10 || position == 11 || position == 12 || position == 14) {
                    // Passes the current status field, which can still be empty if no user info
                    // has arrived yet.
                    checkNoVipAuthor(position, status);
                } else {
                    vipUtils.setOnTabClickListener(new VipUtils.GetVipStatusListener() {
                        @Override
                        public void Pass() {
                            checkVipAuthor(position);
                        }

                        @Override
                        public void NotPass(boolean isFail) {
                            if (isFail) {
                                showVipNotAllowDialog(AppSetting.getString("REASON"));
                                return;
                            }

                            showOpenVipDialog();
                        }
                    }).checkVipStatus();
                }
            }
        });
    }

    /**
     * Handles the grid actions that skip the membership check; positions other than 9, 10, 11, 12
     * and 14 fall through and do nothing.
     */
    private void checkNoVipAuthor(int index, String status) {

        switch (index) {
            case 9:// kefu
                PlatInfoActivity.start(HomeActivity.this);
                break;
            case 10://myInformation
                // With status "5" or "6" (labelled "审核中" and "修改资料审核中" in refreshUserInfo), the
                // profile page is not opened; the service phone is fetched and shown in a dialog
                // instead.
                if (status.equals("6") || status.equals("5")) {
                    requestServicePhoneAndShowDialog();
                } else {
                    MyInformationActivity.start(HomeActivity.this);
                }
                break;
            case 11://sysMsg
                // The login token and a from parameter are appended to the SYS_MSG base, so that
                // base must end ready to take the token value.
                WebViewActivity.start(HomeActivity.this, CommonUrl.Consigner.SYS_MSG.concat(CommonData.getToken()).concat("&from=see"));
                break;
            case 12:// changePassWord
                ChangePasswordActivity.start(HomeActivity.this);
                break;
            case 14:// about platform
                WebViewActivity.start(HomeActivity.this, CommonUrl.Consigner.ABOUT_PLAT);
                break;
        }
    }

    /**
     * Runs only after the membership check passed; positions 9 to 12 and 14 are handled by
     * checkNoVipAuthor and never reach here.
     */
    private void checkVipAuthor(int index) {
        switch (index) {
            case 0: //today order
                // Positions 0, 1 and 2 open the same order page and differ only in the type
                // parameter, 1, 2 or 3, in the order of fucTitle.
                WebViewActivity.start(HomeActivity.this, "http://www.app.example/web/user/today_order.html?token=".concat(CommonData.getToken()).concat("&type=1"));
                break;
            case 1: // non delivery
                WebViewActivity.start(HomeActivity.this, "http://www.app.example/web/user/today_order.html?token=".concat(CommonData.getToken()).concat("&type=2"));
                break;
            case 2:// accumulative
                WebViewActivity.start(HomeActivity.this, "http://www.app.example/web/user/today_order.html?token=".concat(CommonData.getToken()).concat("&type=3"));
                break;
            case 3:// order template
                OrderTemplateActivity.start(HomeActivity.this);
                break;
            case 4:// piecing
                PiecingMineActivity.start(HomeActivity.this);
                break;
            case 5:// data analysis
                WebViewActivity.start(HomeActivity.this, "http://www.app.example/web/user/datafenxi.html?token=".concat(CommonData.getToken()));
                break;
            case 6://addr manage
                AddressListActivity.start(HomeActivity.this, true);
                break;
            case 7:// myattention
                WebViewActivity.start(HomeActivity.this, "http://www.app.example/web/user/meguanzhu.html?token=".concat(CommonData.getToken()));
                break;
            case 8:// my evaluation
                WebViewActivity.start(HomeActivity.this, "http://www.app.example/web/user/mepingjia.html?token=".concat(CommonData.getToken()));
                break;
            case 13:
                ChangePhoneActivity.start(HomeActivity.this);
                break;
        }
    }

    /**
     * Builds and shows the order tab on the first visit and only refreshes it when it is already
     * current; used by the first tab, the launch flag and the SHOW_XIADAN event.
     */
    private void initAndShowOrderFragment() {
        if (currentBar != 1) {
            bottombar.showFirstButton();
            fiveMainPresenter.iniFirstFragment();
            currentBar = 1;
        } else {
            fiveMainPresenter.refreshFirstFragment();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both ids close the drawer, but only rl_backButton_allUser gets this listener in
            // initListener.
            case R.id.rl_backButton_allUser:
            case R.id.tv_tipMine_allUser:
                boolean drawerOpen = drawer_userCenter_home.isDrawerOpen(Gravity.START);
                if (drawerOpen) {
                    drawer_userCenter_home.closeDrawer(Gravity.START);
                }
                break;
            case R.id.tv_guide_allUser:// 操作指南
                // The VIP_STATE saved by the last refreshUserInfo picks which document id is
                // requested, 8 when it is "1" and 7 otherwise; both results open in the same web
                // page titled "操作指南".
                if (AppSetting.getString("VIP_STATE").equals("1")) {
                    CheckNetDataUtils.getAgreement(HomeActivity.this, 8, new CheckNetDataUtils.OnAgreementGet() {
                        @Override
                        public void onAgreementGet(String data) {
                            WebViewActivity.start(HomeActivity.this, data, "操作指南");
                        }
                    });
                } else {
                    CheckNetDataUtils.getAgreement(HomeActivity.this, 7, new CheckNetDataUtils.OnAgreementGet() {
                        @Override
                        public void onAgreementGet(String data) {
                            WebViewActivity.start(HomeActivity.this, data, "操作指南");
                        }
                    });
                }
                break;
            case R.id.tv_logout_allUser:// 退出
                showLogoutDialog();
                break;
            // Opening a membership starts by fetching agreement text 4 and showing it; agreeing
            // leads to the profile page.
            case R.id.tv_openVip_allUser:// 未开通
                requestMemberShipAgreementAndShowDialog();
                break;
            case R.id.tv_userSetting_allUser:// 设置
                ConsignerSettingActivity.start(HomeActivity.this);
                break;
            case R.id.tv_vipPrivilege_allUser:// vip特权
                ConsignerVipActivity.start(HomeActivity.this);
                break;
            // The company report needs a passed membership check and a known userID; before user
            // info has loaded, a pass still opens nothing.
            case R.id.stv_report_allUser:// 报告
                vipUtils.setOnTabClickListener(new VipUtils.GetVipStatusListener() {
                    @Override
                    public void Pass() {
                        if (!XStringUtils.isEmpty(userID)) {
                            WebViewActivity.start(HomeActivity.this, CommonUrl.Consigner.USER_WULIU_COMPANY.concat(CommonData.getToken()).concat("&fromxiadan=fasle&cid=").concat(userID).concat("&type=0"));
                        }
                    }

                    @Override
                    public void NotPass(boolean isFail) {
                        if (isFail) {
                            showVipNotAllowDialog(AppSetting.getString("REASON"));
                            return;
                        }
                        showOpenVipDialog();
                    }
                }).checkVipStatus();
                break;
        }
    }

    private void requestMemberShipAgreementAndShowDialog() {
        CheckNetDataUtils.getAgreement(HomeActivity.this, 4, new CheckNetDataUtils.OnAgreementGet() {
            @Override
            public void onAgreementGet(String data) {
                showVipAgreementDialog(data);
            }
        });
    }

    /**
     * If the status is already "2", the callback runs with no network call. Otherwise a progress
     * dialog covers the request, and every outcome, including errors, dismisses it.
     */
    private void checkVipState(isUserVipCallBack isUserVipCallBack) {
        //已开通时直接回调，否则向服务器查询会员状态
        if("2".equals(status)){
            isUserVipCallBack.isUserVip(status);
        }else {
            showprogressDialog();
            CheckNetDataUtils.checkUserVip(new CheckNetDataUtils.OnCheckUserVipListener() {
                @Override
                public void onNetWorkError() {
                    dismissProgressDialog();
                }

                @Override
                public void onCheck(int status) {
                    dismissProgressDialog();
                    // The reply replaces the shared status field before the switch, so later grid
                    // clicks and checks see the new code.
                    HomeActivity.this.status = String.valueOf(status);
                    switch (HomeActivity.this.status) {
                        case "1":
                            showOpenVipDialog();
                            requestUserInfo(false);
                            break;
                        case "2":
                            isUserVipCallBack.isUserVip(HomeActivity.this.status);
                            requestUserInfo(false);
                            break;
                        // Code "3" refetches user info with isShowDialog true, so refreshUserInfo
                        // shows the refusal dialog once the data arrives.
                        case "3":
                            requestUserInfo(true);
                            break;
                        case "4":
                            requestUserInfo(false);
                            break;
                        case "5":
                            requestServicePhoneAndShowDialog();
                            requestUserInfo(false);
                            break;
                        // Code "6" calls back like "2" but skips the user-info refresh that the
                        // other codes trigger.
                        case "6":
                            isUserVipCallBack.isUserVip(HomeActivity.this.status);
                            break;
                        default:
                            requestUserInfo(false);
                            break;
                    }
                }

                @Override
                public void onNoData(String errorMsg) {
                    dismissProgressDialog();
                }

                @Override
                public void onServerError() {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Shows the fetched agreement in a web-view dialog; only the agree button has a handler, and
     * it opens the profile page for the application.
     */
    private void showVipAgreementDialog(String data) {////展示是否同意vip协议的会话框
        Logger.i("norsavel@ HomeActivity showVipAgreementDialog 展示是否同意vip协议的对话框");

        DialogUtils.showCustomSimpleWebDialog(this, data, R.id.wv_vipContent_vipAgreement, R.layout.dialog_vip_agreement, R.id.stv_agree_vipAgreement, R.id.stv_disagree_vipAgreement, new DialogUtils.OnPositiveButtonClickListener() {
            @Override
            public void onPositiveClick() {
                MyInformationActivity.start(HomeActivity.this);
            }
        });
    }

    /**
     * Fire-and-forget fetch of the user index; every failure callback is empty, so the drawer
     * keeps its previous values when a request fails.
     */
    private void requestUserInfo(boolean isShowDialog) {
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder().setUrl(CommonUrl.USER_INDEX).build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {

            @Override
            public void onNetWorkError() {

            }

            @Override
            public void onSuccess(String data) {
                // The response is parsed with fastjson into UserInfoBean before refreshUserInfo
                // reads it; isShowDialog is carried through unchanged.
                userInfoBean = JSONObject.parseObject(data, UserInfoBean.class);
                refreshUserInfo(isShowDialog);
            }

            @Override
            public void onNoData(String errorMsg) {

            }

            @Override
            public void onServerError() {

            }
        });
    }

    /**
     * Its confirm button leads to requestMemberShipAgreementAndShowDialog, so the flow continues
     * through the agreement dialog and then to the profile page.
     */
    private void showOpenVipDialog() {
        DialogUtils.showCustomSimpleDialog(this, R.layout.dialog_vip_invitation_open, R.id.stv_openVip_invitationVipDialog, R.id.stv_cancel_invitationVipDialog, new DialogUtils.OnPositiveButtonClickListener() {
            @Override
            public void onPositiveClick() {
                requestMemberShipAgreementAndShowDialog();
            }
        });
    }

    /**
     * Document id 1 is requested here and its text is used as a phone number in
     * showVipConfirmingDialog.
     */
    private void requestServicePhoneAndShowDialog() {
        CheckNetDataUtils.getAgreement(this, 1, new CheckNetDataUtils.OnAgreementGet() {
            @Override
            public void onAgreementGet(String data) {
                showVipConfirmingDialog(data);
            }
        });
    }

    /**
     * Copies user info into the drawer and into the shared state: userID, status, refuse_reason,
     * and the REASON and VIP_STATE preferences.
     */
    private void refreshUserInfo(boolean isShowDialog) {
        userID = userInfoBean.getUser_id();

        String u_name = userInfoBean.getCompany_name();
        tv_name_allUser.setText(u_name);

        String phone = userInfoBean.getPhone();
        tv_phone_allUser.setText(phone);

        String avatar = userInfoBean.getAvatar();
        ImageLoad.loadHeader(avatar, iv_header_allUser);

        String star = userInfoBean.getStar();
        // The rating starts at 0, so a missing or malformed star value shows no stars; "4.5" would
        // show as 4.5.
        float starF = 0;
        try {
            starF = Float.parseFloat(star);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        sb_starBar.setStarMark(starF);

        String trans_num = userInfoBean.getTrans_num();
        tv_businessNum_allUser.setText(trans_num);

        String trans_money = userInfoBean.getTrans_money();
        tv_businessVolume_allUser.setText(trans_money);

        // REASON is stored here and read back by each NotPass handler, so a refusal dialog shows
        // whatever reason the last successful refresh saved.
        refuse_reason = userInfoBean.getRefuse_reason();
        AppSetting.putString("REASON", refuse_reason);

        status = userInfoBean.getStatus();
        AppSetting.putString("VIP_STATE", status);
        // Each known code sets the membership label and whether the open-membership link shows. It
        // is shown only for "1" and "3"; any other code, "4" included, reaches default and shows
        // "未知".
        switch (status) {
            case "1":
                tv_vipTip_allUser.setText("未开通");
                tv_openVip_allUser.setVisibility(View.VISIBLE);
                break;
            case "2":
                tv_vipTip_allUser.setText("已开通");
                tv_openVip_allUser.setVisibility(View.GONE);
                break;
            case "3":
                tv_vipTip_allUser.setText("审核未通过");
                tv_openVip_allUser.setVisibility(View.VISIBLE);
                // When no reason was given, "暂无" is used, so the dialog never shows an empty
                // reason; refuse_reason keeps that replacement.
                if (isShowDialog) {
                    if (XStringUtils.isEmpty(refuse_reason)) {
                        refuse_reason = "暂无";
                    }
                    showVipNotAllowDialog("原因：".concat(refuse_reason));
                }
                break;
            case "5":
                tv_vipTip_allUser.setText("审核中");
                tv_openVip_allUser.setVisibility(View.GONE);
                break;
            case "6":
                tv_vipTip_allUser.setText("修改资料审核中");
                tv_openVip_allUser.setVisibility(View.GONE);
                break;
            default:
                tv_vipTip_allUser.setText("未知");
                tv_openVip_allUser.setVisibility(View.GONE);
                break;
        }
        // A missing or malformed count counts as 0. The number goes to item 11 (system message) as
        // its red-point badge, and an event tells listeners whether a blue dot is needed.
        String msgNum = userInfoBean.getMsg();
        int msgNumI = 0;
        try {
            msgNumI = Integer.parseInt(msgNum);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        UserFunctionBean userFunctionBean = userFunctionBeans.get(11);
        userFunctionBean.setRedPointNum(msgNumI);
        userFunctionGridAdapter.notifyDataSetChanged();
        if (msgNumI > 0) {
            EventBus.getDefault().post(new EventBusBundle(NOTIFY_SHOW_BLUEDOT,true));
        } else {
            EventBus.getDefault().post(new EventBusBundle(NOTIFY_SHOW_BLUEDOT,false));
        }
    }

    /**
     * The phone number is both shown in the dialog and dialled through ACTION_DIAL, which only
     * opens the dialer with the number filled in.
     */
    private void showVipConfirmingDialog(final String phone) {
        DialogUtils.showCustomDataDialog(this, phone, R.id.tv_servicePhone_vipConfirmingDialog, R.layout.dialog_vip_confirming, R.id.tv_servicePhone_vipConfirmingDialog, R.id.tv_wait_vipConfirmingDialog, new DialogUtils.OnPositiveButtonClickListener() {
            @Override
            public void onPositiveClick() {
                Intent phoneIntent = new Intent(
                        "android.intent.action.DIAL", Uri
                        .parse("tel:" + phone));
                startActivity(phoneIntent);
            }
        });
    }

    /**
     * Shows the given text as the refusal reason; the resubmit button opens the profile page so
     * the data can be sent again.
     */
    private void showVipNotAllowDialog(String refuseReason) {
        DialogUtils.showCustomDataDialog(this, refuseReason, R.id.tv_reason_vipNotAllowDialog, R.layout.dialog_vip_not_allow, R.id.stv_reCommit_vipNotAllowDialog, R.id.stv_cancel_vipNotAllowDialog, new DialogUtils.OnPositiveButtonClickListener() {
            @Override
            public void onPositiveClick() {
                MyInformationActivity.start(HomeActivity.this);
            }
        });
    }

    /**
     * Back closes an open drawer first. Otherwise the first press shows a hint and is consumed,
     * and a second press within 2000 ms finishes the activity. Example: with firstTime at 0, a
     * press at 10000 ms hints and sets firstTime to 10000; a press at 11500 ms gives 1500, not
     * above 2000, so the screen closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The null branch repeats the same double-press exit when the drawer view is absent.
            if (drawer_userCenter_home != null) {
                boolean drawerOpen = drawer_userCenter_home.isDrawerOpen(Gravity.START);
                if (drawerOpen) {
                    drawer_userCenter_home.closeDrawer(Gravity.START);
                } else {
                    long secondTime = System.currentTimeMillis();
                    if (secondTime - firstTime > 2000) {
                        ToastUtils.showMessage("再按一次退出程序");
                        firstTime = secondTime;
                        return true;
                    }
                    finish();
                }
            } else {
                long secondTime = System.currentTimeMillis();
                if (secondTime - firstTime > 2000) {
                    ToastUtils.showMessage("再按一次退出程序");
                    firstTime = secondTime;
                    return true;
                }
                finish();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Lets any screen close this one by posting NOTIFY_FINISH on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyFinish(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals(NOTIFY_FINISH)) {
            finish();
        }
    }

    /**
     * Shows the order-success dialog only when the event carries a bundle; the tel and orderID
     * extras are passed on as they are.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyShowSuccessDialog(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals(NOTIFY_SUCCESS_DIALOG_MAIN)) {
            Bundle bundle = eventBusBundle.getBundle();
            if (bundle != null) {
                String tel = bundle.getString("tel");
                String orderID = bundle.getString("orderID");
                DialogUtils.showOrderSuccessDialog(this, tel, "", orderID);
            }
        }
    }

    /**
     * Unregisters before the activity goes away, so no further events are delivered to it. The
     * location client is stopped, destroyed and cleared if permission had created one.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    /**
     * Opens the drawer when another screen posts NOTIFY_OPEN_DRAWER; the drawer listener then
     * refetches user info.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyOpenDrawer(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals(NOTIFY_OPEN_DRAWER)) {
            openDrawer();
        }
    }

    private void openDrawer() {
        // Skips the call when the drawer is already open, so a repeated event does nothing.
        if (drawer_userCenter_home != null && !drawer_userCenter_home.isDrawerOpen(Gravity.START)) {
            drawer_userCenter_home.openDrawer(Gravity.START);
        }
    }

    /**
     * Refetches user info, without a dialog, when another screen posts NOTIFY_REFRESH_INFO.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyRequestInfoAndRefresh(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals(NOTIFY_REFRESH_INFO)) {
            requestUserInfo(false);
        }
    }

    /**
     * Handles using an order template: unless it came from a single page, the template bundle goes
     * to the order fragment and the order tab is shown. SHOW_XIADAN simply closes the drawer and
     * opens the order tab.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyTemplateUse(EventBusBundle eventBundle) {
        if (eventBundle.getKey().equals("notifyUseTemplate")) {
            Bundle bundle = eventBundle.getBundle();
            // Reads the flag from the event bundle, so the template event must carry a bundle.
            boolean isFromSinglePage = bundle.getBoolean("isFromSinglePage");
            if (!isFromSinglePage) {
                boolean drawerOpen = drawer_userCenter_home.isDrawerOpen(Gravity.START);
                if (drawerOpen) {
                    drawer_userCenter_home.closeDrawer(Gravity.START);
                }

                // The presenter's first fragment is the order tab, and this cast relies on that.
                OrderFragment orderFragment = (OrderFragment) fiveMainPresenter.getFirstFragment();
                // Arguments are only set while the fragment is not yet added, because
                // Fragment.setArguments may throw once the fragment is active.
                if (!orderFragment.isAdded()) {
                    orderFragment.setArguments(bundle);
                }

                // When the order tab is already current, nothing is rebuilt or refreshed here.
                if (currentBar != 1) {
                    bottombar.showFirstButton();
                    fiveMainPresenter.iniFirstFragment();
                    fiveMainPresenter.refreshFirstFragment();
                    currentBar = 1;
                }
            }
        } else if (eventBundle.getKey().equals("SHOW_XIADAN")) {
            // Closes the drawer without checking whether it is open, then shows or refreshes the
            // order tab.
            drawer_userCenter_home.closeDrawer(Gravity.START);
            initAndShowOrderFragment();
        }
    }

    /**
     * Either outcome builds the third tab when no tab is on screen yet, so a location failure
     * still leaves a visible tab.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (null != aMapLocation) {
            // An error code of 0 means AMap returned a usable fix; any other code goes to the
            // failure branch.
            if (aMapLocation.getErrorCode() == 0) {

                // the market comes up only when no tab is shown yet (an asked-for order page stays)
                if (currentBar == 0) {
                    fiveMainPresenter.iniThirdFragment();
                }
                //定位成功回调信息，设置相关消息
                int locationType = aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见官方定位类型表
                double latitude = aMapLocation.getLatitude();//获取纬度
                double longitude = aMapLocation.getLongitude();//获取经度
                float accuracy = aMapLocation.getAccuracy();//获取精度信息
                // The type, coordinates, accuracy, time, POI name and ad code are read but not
                // stored; only province, city and district are saved.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);//定位时间
                String poiName = aMapLocation.getPoiName();//获取地点名字
                String province = aMapLocation.getProvince();//获取省份
                String city = aMapLocation.getCity();//获取城市
                String area = aMapLocation.getDistrict();//获取区县
                String addressCode = aMapLocation.getAdCode();



                // A city name ending in 市 loses that last character before it is saved.
                if (city.endsWith("市")) {
                    city = city.substring(0, city.length() - 1);
                }
                // Saved to AppSetting so other screens can read the current region after the event
                // below.
                AppSetting.putString("USER_CURRENT_PROVINCE", province);
                AppSetting.putString("USER_CURRENT_CITY", city);
                AppSetting.putString("USER_CURRENT_AREA", area);

                // The event carries only a key; listeners must read the region values from
                // AppSetting.
                EventBus.getDefault().post(new EventBusBundle("USER_CURRENT_CITY"));
            } else {
                if (currentBar == 0) {
                    fiveMainPresenter.iniThirdFragment();
                }
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                // The failure toast asks the user to check the network settings; the error code
                // and info go only to the log.
                ToastUtils.showMessage("定位失败，请检查网络设置");
            }
        }
    }

    @Override
    protected void onResume() {
        // Refetching on every resume makes the drawer and VIP_STATE reflect changes made in the
        // screens opened from here.
        requestUserInfo(false);
        super.onResume();
    }
}
