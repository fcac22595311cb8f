/*
 * Hosts the cargo pooling tab: a header with the current city, a drawer button and a message
 * button with an unread dot, above a ViewPager that holds one PiecingAreaFragment. Setup runs the
 * views first, then the data (city label, tabs and pager), then the click listeners. The header
 * reaches the rest of the app only through EventBus: it posts NOTIFY_OPEN_DRAWER, and its
 * subscribers update the city label and the dot. refresh() reaches into the first page to reset
 * its filters and reload it.
 */
package com.norsavel.baichuanhui.business.consigner.piecing;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.consigner.home.HomeFragmentPagerAdapter;
import com.norsavel.baichuanhui.business.consigner.home.citypicker.CityPickerActivity;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.base.BaseFragment;
import com.norsavel.baichuanhui.common.data.CommonData;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.common.utils.CheckNetDataUtils;
import com.norsavel.baichuanhui.common.webview.WebViewActivity;
import com.norsavel.baichuanhui.common.widget.SuperTextView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

/**
 * 拼货
 */

public class PiecingGoodsFragment extends BaseFragment implements View.OnClickListener {

    private TabLayout tl_topTab_home;
    private ViewPager vp_logisticsCompany_home;
    private HomeFragmentPagerAdapter homeFragmentPagerAdapter;
    private ArrayList<BaseFragment> baseFragments;
    private LayoutInflater inflater;
    private View view;
    private String specialLineString;
    private SuperTextView stv_city_home;
    private RelativeLayout rl_vip_home, rl_msg_home;
    private ImageView iv_blueDot_home;
    private BaseActivity baseActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_piecing_goods, container, false);
        // Registered here and unregistered in onDestroyView, so the city and dot subscribers act
        // only while the view exists.
        EventBus.getDefault().register(this);
        init();
        return view;
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tl_topTab_home = view.findViewById(R.id.tl_topTab_home);
        vp_logisticsCompany_home = view.findViewById(R.id.vp_logisticsCompany_home);
        stv_city_home = view.findViewById(R.id.stv_city_home);
        rl_vip_home = view.findViewById(R.id.rl_vip_home);
        rl_msg_home = view.findViewById(R.id.rl_msg_home);
        iv_blueDot_home = view.findViewById(R.id.iv_blueDot_home);
    }

    private void initData() {
        // The host activity must be a BaseActivity, or this cast throws.
        baseActivity = (BaseActivity) getActivity();
        initLocView();
        initTab();
        initViewPager();
    }

    private void initLocView() {
        // Reads the same stored key that notifyLocViewRefresh reads again when a USER_CURRENT_CITY
        // event arrives.
        String currentCity = AppSetting.getString("USER_CURRENT_CITY");
        stv_city_home.setText(currentCity);
    }


    private void initViewPager() {
        baseFragments = new ArrayList<>();
        PiecingAreaFragment piecingAreaFragment = new PiecingAreaFragment();
        baseFragments.add(piecingAreaFragment);
        homeFragmentPagerAdapter = new HomeFragmentPagerAdapter(getChildFragmentManager(), baseFragments);
        vp_logisticsCompany_home.setAdapter(homeFragmentPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter, so the title is set on tab 0 after
        // this call.
        tl_topTab_home.setupWithViewPager(vp_logisticsCompany_home);
        tl_topTab_home.getTabAt(0).setText("拼货专区");

    }

    private void initTab() {
        tl_topTab_home.addTab(tl_topTab_home.newTab().setText("拼货专区").setTag("拼货专区"));

    }

    private void initListener() {
        rl_vip_home.setOnClickListener(this);
        rl_msg_home.setOnClickListener(this);
        stv_city_home.setOnClickListener(this);

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyLocViewRefresh(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals("USER_CURRENT_CITY"))
            stv_city_home.setText(AppSetting.getString("USER_CURRENT_CITY"));
    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyShowBlurDot(EventBusBundle eventBusBundle) {
        // The event carries a boolean: true shows the dot, and false hides it with GONE so it
        // takes no space.
        if (eventBusBundle.getKey().equals("showBlueDot")) {
            boolean valueBoolean = eventBusBundle.isValueBoolean();
            iv_blueDot_home.setVisibility(valueBoolean ? View.VISIBLE : View.GONE);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_city_home:
                CityPickerActivity.start(getContext());
                break;
            case R.id.rl_vip_home:
                //打开侧滑菜单
                EventBus.getDefault().post(new EventBusBundle("NOTIFY_OPEN_DRAWER"));
                break;
            case R.id.rl_msg_home:
                // The message page opens only when the VIP check calls back. Its address is
                // SYS_MSG followed by the login token and the from parameter.
                CheckNetDataUtils.checkIsVipAndShowToast(getActivity(), new CheckNetDataUtils.isUserVipCallBack() {
                    @Override
                    public void isUserVip() {
                        WebViewActivity.start(getContext(), CommonUrl.Consigner.SYS_MSG.concat(CommonData.getToken()).concat("&from=see"));
                    }
                });
                break;
        }
    }

    public void refresh() {
        // Does nothing before initViewPager has set the adapter, or when the adapter is empty.
        // Otherwise it resets page 0 only when that page is a PiecingAreaFragment.
        if (homeFragmentPagerAdapter != null && homeFragmentPagerAdapter.getCount() >= 1) {
            Fragment fragment = homeFragmentPagerAdapter.getItem(0);
            if (fragment instanceof PiecingAreaFragment) {
                ((PiecingAreaFragment) fragment).refresh();

            }
        }


    }
}
