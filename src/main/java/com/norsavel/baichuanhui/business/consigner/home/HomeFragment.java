/*
 * Builds the home tab: a TabLayout bound to a ViewPager with two HomeSpecialAndCityFragment pages,
 * one for TYPE_SPECIAL and one for TYPE_CITY, under a header with city, search, VIP and message
 * entries. onCreateView inflates the layout, registers with EventBus and runs init, which finds
 * the views, reads arguments, fills the header, builds the pages and wires clicks, in that order.
 * Two main-thread subscribers update the city label and the blue dot from EventBusBundle events
 * until onDestroyView unregisters. refresh forwards to both pages, and the rootContainer argument
 * switches the header to a back button and is handed on to both pages.
 */
package com.norsavel.baichuanhui.business.consigner.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.consigner.home.all.HomeSpecialAndCityFragment;
import com.norsavel.baichuanhui.business.consigner.home.citypicker.CityPickerActivity;
import com.norsavel.baichuanhui.business.consigner.home.search.HomeSearchActivity;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.base.BaseFragment;
import com.norsavel.baichuanhui.common.data.CommonData;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.webview.WebViewActivity;
import com.norsavel.baichuanhui.common.widget.SuperTextView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

/**
 * 首页Fragment
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {


    private ViewPager vp_logisticsCompany_home;

    private ArrayList<BaseFragment> baseFragments;

    private HomeFragmentPagerAdapter homeFragmentPagerAdapter;

    private TabLayout tl_topTab_home;
    private RelativeLayout rl_vip_home;
    private RelativeLayout rl_msg_home;
    private LayoutInflater inflater;

    private BaseActivity baseActivity;
    private RelativeLayout rl_search_home;
    private SuperTextView stv_city_home;
    /**
     * Read from AppSetting when the view is created; onClick compares it with "3" and "2" to
     * choose which message page to open.
     */
    private String userType;
    private String specialLineString;
    private ImageView iv_blueDot_home;
    /**
     * Argument key carrying TYPE_SPECIAL or TYPE_CITY to each page.
     */
    public static final String COMPANY_TYPE = "companyType";
    public static final int TYPE_SPECIAL = 1;
    public static final int TYPE_CITY = 2;
    private LinearLayout ll_back;

    /**
     * Argument key naming the screen that hosts this fragment; read here and passed on to both
     * pages.
     */
    public static final String ROOT_CONTAINER = "rootContainer";
    private String rootContainer;
    private View view;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // Registered here and unregistered in onDestroyView, so events arrive only while this view
        // exists, including while the presenter keeps the fragment hidden.
        EventBus.getDefault().register(this);
        userType = AppSetting.getString("TYPE_USER");
        init();
        return view;
    }

    /**
     * initView must run first, since initData and initListener use the views it finds.
     */
    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tl_topTab_home = (TabLayout) view.findViewById(R.id.tl_topTab_home);
        vp_logisticsCompany_home = (ViewPager) view.findViewById(R.id.vp_logisticsCompany_home);

        rl_vip_home = (RelativeLayout) view.findViewById(R.id.rl_vip_home);
        rl_msg_home = (RelativeLayout) view.findViewById(R.id.rl_msg_home);

        stv_city_home = (SuperTextView) view.findViewById(R.id.stv_city_home);
        iv_blueDot_home = (ImageView) view.findViewById(R.id.iv_blueDot_home);

        rl_search_home = (RelativeLayout) view.findViewById(R.id.rl_search_home);
        ll_back = (LinearLayout) view.findViewById(R.id.ll_back);
    }

    private void initData() {
        // Kept so the back button can finish the host activity.
        baseActivity = (BaseActivity) getActivity();
        // initArguments must precede initLocView and initFragments, both of which read
        // rootContainer.
        initArguments();
        initLocView();
        initFragments();
        initTab();
        initViewPager();

    }

    private void initArguments() {
        Bundle arguments = this.getArguments();
        // Without arguments rootContainer stays null, so initLocView keeps the normal header and
        // both pages receive a null container.
        if (arguments != null) {
            rootContainer = arguments.getString(ROOT_CONTAINER);
        }
    }

    private void initLocView() {
        String currentCity = AppSetting.getString("USER_CURRENT_CITY");
        stv_city_home.setText(currentCity);

        // 从搜索页进入时隐藏顶部入口，只显示返回
        if (!XStringUtils.isEmpty(rootContainer) && rootContainer.equals("HomeSearchActivity")) {
            rl_search_home.setVisibility(View.GONE);
            rl_vip_home.setVisibility(View.GONE);
            rl_msg_home.setVisibility(View.GONE);
            ll_back.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The two pages are the same class and differ only by COMPANY_TYPE. List order fixes page
     * order, with index 0 special and 1 city, and refresh relies on those positions.
     */
    private void initFragments() {
        baseFragments = new ArrayList<>();
        HomeSpecialAndCityFragment homeSpecialFragment = new HomeSpecialAndCityFragment();
        Bundle specialBundle = new Bundle();
        specialBundle.putString(ROOT_CONTAINER, rootContainer);
        specialBundle.putInt(COMPANY_TYPE, TYPE_SPECIAL);
        homeSpecialFragment.setArguments(specialBundle);

        HomeSpecialAndCityFragment homeCityFragment = new HomeSpecialAndCityFragment();
        Bundle cityBundle = new Bundle();
        cityBundle.putString(ROOT_CONTAINER, rootContainer);
        cityBundle.putInt(COMPANY_TYPE, TYPE_CITY);
        homeCityFragment.setArguments(cityBundle);
        baseFragments.add(homeSpecialFragment);
        baseFragments.add(homeCityFragment);
    }

    private void initViewPager() {

        // The child fragment manager makes the pages belong to this fragment and follow its
        // lifecycle.
        homeFragmentPagerAdapter = new HomeFragmentPagerAdapter(getChildFragmentManager(), baseFragments);
        vp_logisticsCompany_home.setAdapter(homeFragmentPagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, replacing those added by initTab,
        // so the labels for positions 0 and 1 are set again afterwards; getTabAt returns null for
        // a position the adapter does not provide.
        tl_topTab_home.setupWithViewPager(vp_logisticsCompany_home);
        tl_topTab_home.getTabAt(0).setText("专线");
        tl_topTab_home.getTabAt(1).setText("城配");

    }


    /**
     * Runs before initViewPager, whose setup replaces these two tabs.
     */
    private void initTab() {
        tl_topTab_home.addTab(tl_topTab_home.newTab().setText("专线").setTag("专线"));
        tl_topTab_home.addTab(tl_topTab_home.newTab().setText("城配").setTag("城配"));
    }

    private void initListener() {
        rl_vip_home.setOnClickListener(this);
        rl_msg_home.setOnClickListener(this);
        stv_city_home.setOnClickListener(this);
        rl_search_home.setOnClickListener(this);
        ll_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                if (baseActivity != null) {
                    baseActivity.finish();
                }
                break;
            case R.id.rl_search_home:
                HomeSearchActivity.start(getContext());
                break;

            case R.id.rl_vip_home:
                // Opening the drawer is left to whichever subscriber handles the
                // NOTIFY_OPEN_DRAWER key.
                EventBus.getDefault().post(new EventBusBundle("NOTIFY_OPEN_DRAWER"));
                break;
            case R.id.rl_msg_home:
                // User types "3" and "2" open their own message URLs from CommonUrl. Any other
                // type opens the consigner system-message URL with the login token appended and
                // "&from=see" at the end.
                if (userType.equals("3")) {
                    WebViewActivity.start(getActivity(), new CommonUrl().xiaoxi_see);
                } else if (userType.equals("2")) {
                    WebViewActivity.start(getActivity(), new CommonUrl().cxiaoxi_see);
                }else {
                    WebViewActivity.start(getContext(), CommonUrl.Consigner.SYS_MSG.concat(CommonData.getToken()).concat("&from=see"));

                }
                break;
            case R.id.stv_city_home:
                CityPickerActivity.start(getContext());
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyLocViewRefresh(EventBusBundle eventBusBundle) {
        // Every posted EventBusBundle reaches both subscribers, which filter by key; this one
        // rereads the saved city rather than taking a value from the event.
        if (eventBusBundle.getKey().equals("USER_CURRENT_CITY")) {
            Logger.i("norsavel@ 修改城市定位");
            stv_city_home.setText(AppSetting.getString("USER_CURRENT_CITY"));
        }
    }

    /**
     * 通知首页显示蓝点
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyShowBlurDot(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals("showBlueDot")) {
            boolean valueBoolean = eventBusBundle.isValueBoolean();
            // The event's boolean drives visibility: true shows the dot, false removes it from
            // layout.
            iv_blueDot_home.setVisibility(valueBoolean ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Takes pages 0 and 1 from the adapter and refreshes each one that is a
     * HomeSpecialAndCityFragment. homeFragmentPagerAdapter is only assigned in onCreateView, so
     * this relies on the view having been created.
     */
    public void refresh() {
        Fragment homeSpecialFragment = homeFragmentPagerAdapter.getItem(0);
        Fragment homeCityFragment = homeFragmentPagerAdapter.getItem(1);
        if (homeSpecialFragment instanceof HomeSpecialAndCityFragment) {
            ((HomeSpecialAndCityFragment) homeSpecialFragment).refresh();
        }
        if (homeCityFragment instanceof HomeSpecialAndCityFragment) {
            ((HomeSpecialAndCityFragment) homeCityFragment).refresh();
        }
    }
}
