/*
 * Hosts the consigner's specials screen as a two-page pager, where both pages are
 * SpecialsSpecialAndCityFragment and are told apart by a COMPANY_TYPE argument of TYPE_SPECIAL or
 * TYPE_CITY. onCreateView inflates the layout, registers with EventBus, then runs view lookup,
 * data setup and listener wiring in that order, because each step uses the views found before it.
 * EventBus posts keep the city label and the blue dot in step with app state. Clicks open the city
 * picker, request the drawer, or open the message web page, and refresh() passes a reload down to
 * both pages.
 */
package com.norsavel.baichuanhui.business.consigner.specials;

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
import com.norsavel.baichuanhui.business.consigner.home.citypicker.CityPickerActivity;
import com.norsavel.baichuanhui.business.consigner.specials.all.SpecialsSpecialAndCityFragment;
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

public class SpecialsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Page type values: each page sends its value as the "type" request parameter, so the first
     * tab requests type 1 and the second type 2.
     */
    public static final int TYPE_SPECIAL = 1;
    public static final int TYPE_CITY = 2;
    /**
     * Bundle key read back by SpecialsSpecialAndCityFragment.initArguments and also copied into
     * every offer-list page's arguments.
     */
    public static final String COMPANY_TYPE = "companyType";
    private View view;
    private TabLayout tl_topTab_home;
    private ViewPager vp_logisticsCompany_home;
    private SpecialsCompanyPagerAdapter companyPagerAdapter;
    private LayoutInflater inflater;
    private ArrayList<BaseFragment> baseFragments;
    private BaseActivity baseActivity;
    private SuperTextView stv_city_home;
    private RelativeLayout rl_vip_home;
    private RelativeLayout rl_msg_specials;
    private String specialLineString;
    private ImageView iv_blueDot_home;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        view = inflater.inflate(R.layout.fragment_specials, container, false);
        // Registered here and unregistered in onDestroyView, so each view creation pairs one
        // register with one unregister; EventBus rejects a second register of the same subscriber.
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
        tl_topTab_home = (TabLayout) view.findViewById(R.id.tl_topTab_home);
        vp_logisticsCompany_home = (ViewPager) view.findViewById(R.id.vp_logisticsCompany_home);
        stv_city_home = (SuperTextView) view.findViewById(R.id.stv_city_home);
        rl_vip_home = (RelativeLayout) view.findViewById(R.id.rl_vip_home);
        rl_msg_specials = (RelativeLayout) view.findViewById(R.id.rl_msg_home);
        iv_blueDot_home = (ImageView) view.findViewById(R.id.iv_blueDot_home);

    }


    private void initData() {
        // The cast requires the host activity to extend BaseActivity; any other host throws
        // ClassCastException here.
        baseActivity = (BaseActivity) getActivity();
        initLocView();
        // initFragments must run before initViewPager, because the pager adapter is built from
        // baseFragments.
        initFragments();
        initTab();
        initViewPager();

    }

    private void initLocView() {
        // Shows the stored current city at creation; later changes arrive through
        // notifyLocViewRefresh.
        stv_city_home.setText(AppSetting.getString("USER_CURRENT_CITY"));
    }

    private void initFragments() {
        baseFragments = new ArrayList<>();
        // Both pages are built with no city or category; each reads only COMPANY_TYPE from its
        // arguments, with TYPE_SPECIAL for the first and TYPE_CITY for the second.
        SpecialsSpecialAndCityFragment specialsSpecialFragment = new SpecialsSpecialAndCityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(COMPANY_TYPE, TYPE_SPECIAL);
        specialsSpecialFragment.setArguments(bundle);
        SpecialsSpecialAndCityFragment specialsCityFragment = new SpecialsSpecialAndCityFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt(COMPANY_TYPE, TYPE_CITY);
        specialsCityFragment.setArguments(bundle1);
        baseFragments.add(specialsSpecialFragment);
        baseFragments.add(specialsCityFragment);
    }

    private void initViewPager() {
        // The child fragment manager is used because the pages are nested inside this fragment.
        companyPagerAdapter = new SpecialsCompanyPagerAdapter(getChildFragmentManager(), baseFragments);
        vp_logisticsCompany_home.setAdapter(companyPagerAdapter);
        // setupWithViewPager discards the tabs added by initTab and creates one tab per adapter
        // page, so both titles are set again by index; getTabAt(1) relies on initFragments having
        // added two pages.
        tl_topTab_home.setupWithViewPager(vp_logisticsCompany_home);
        tl_topTab_home.getTabAt(0).setText("专线");
        tl_topTab_home.getTabAt(1).setText("城配");
    }

    private void initTab() {
        // These tabs only exist until initViewPager links the pager, which replaces them.
        tl_topTab_home.addTab(tl_topTab_home.newTab().setText("专线").setTag("专线"));
        tl_topTab_home.addTab(tl_topTab_home.newTab().setText("城配").setTag("城配"));
    }

    private void initListener() {
        rl_vip_home.setOnClickListener(this);
        rl_msg_specials.setOnClickListener(this);
        stv_city_home.setOnClickListener(this);
    }

    /**
     * Event事件分发
     *
     * @param EventBusBundle
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyLocViewRefresh(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals("USER_CURRENT_CITY")) {
            stv_city_home.setText(AppSetting.getString("USER_CURRENT_CITY"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyShowBlurDot(EventBusBundle eventBusBundle) {
        // A "showBlueDot" post whose boolean is true shows the dot; false removes it from layout
        // with GONE.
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
            case R.id.stv_city_home://点击城市
                CityPickerActivity.start(getContext());
                break;
            case R.id.rl_vip_home://点击VIP
                // Posts a bundle that carries only a key; this fragment does not handle
                // "NOTIFY_OPEN_DRAWER" itself.
                EventBus.getDefault().post(new EventBusBundle("NOTIFY_OPEN_DRAWER"));
                break;
            case R.id.rl_msg_home://点击消息
                // The message page opens only from the isUserVip callback, with its URL built as
                // SYS_MSG followed by the login token and "&from=see".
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

        // Each page is fetched by position and type-checked; instanceof is false for null, so a
        // missing page is skipped instead of throwing.
        Fragment homeSpecialFragment = companyPagerAdapter.getItem(0);
        Fragment homeCityFragment = companyPagerAdapter.getItem(1);
        if (homeSpecialFragment instanceof SpecialsSpecialAndCityFragment) {
            ((SpecialsSpecialAndCityFragment) homeSpecialFragment).refresh();

        }
        if (homeCityFragment instanceof SpecialsSpecialAndCityFragment) {
            ((SpecialsSpecialAndCityFragment) homeCityFragment).refresh();
        }
    }
}
