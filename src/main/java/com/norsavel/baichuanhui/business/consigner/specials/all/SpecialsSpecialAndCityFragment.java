/*
 * One page of the specials screen, configured by its COMPANY_TYPE argument. On creation it reads
 * that type, fills the start field from the stored city or area, attaches an empty inner pager,
 * then requests summary data for the type. A successful response fills the sales totals, builds
 * one tab and one offer-list page per category, and loads the news marquee. The search icon checks
 * the start and destination fields and passes them to every offer-list page; refresh() clears both
 * fields and repeats the request.
 */
package com.norsavel.baichuanhui.business.consigner.specials.all;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.xj.marqueeview.MarqueeView;
import com.xj.marqueeview.base.CommonAdapter;
import com.xj.marqueeview.base.ViewHolder;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.consigner.home.all.AbstractOfferListFragment;
import com.norsavel.baichuanhui.business.consigner.home.all.HomeFragmentInfoBean;
import com.norsavel.baichuanhui.business.consigner.specials.SpecialsFragment;
import com.norsavel.baichuanhui.business.consigner.specials.city.SpecialsCityOfferListFragment;
import com.norsavel.baichuanhui.business.consigner.specials.special.SpecialsSpecialOfferListFragment;
import com.norsavel.baichuanhui.common.base.BaseFragment;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class SpecialsSpecialAndCityFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument keys shared with the offer-list pages built in refreshViewPager.
     */
    public static final String CATEGORY_DATA = "categoryData";
    public static final String PRICE_TYPE = "priceType";

    private View view;
    private TabLayout mTlOrderTabHomeSpecial;
    private ViewPager mVpOrderPageHomeSpecial;
    private ArrayList<AbstractOfferListFragment> baseFragments;
    private SpecialsSpecialPagerAdapter specialsSpecialPagerAdapter;
    private SpecialsSpecialPagerAdapter mSpecialsSpecialPagerAdapter;
    private LayoutInflater inflater;
    private ImageView mIvSearchHomeSpecial;
    /**
     * Set from the inner tab listener on select and reselect.
     */
    private int currentSelectedPosition = 0;
    private TextView mTvSaleNumHomeSpecial;
    private TextView mTvSaleValueHomeSpecial;
    private EditText mEtStartPlaceHomeSpecial;
    private EditText mEtDestinationHomeSpecial;
    private MarqueeView marqueeView;
    private HomeFragmentInfoBean homeFragmentInfoBean;
    private List<HomeFragmentInfoBean.NewsBean> news;
    private List<HomeFragmentInfoBean.CategoryBean> category;
    /**
     * Zero until initArguments reads it; when SpecialsFragment creates this page it equals
     * TYPE_SPECIAL or TYPE_CITY.
     */
    private int companyType;
    private LinearLayout ll_search_home;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        view = inflater.inflate(R.layout.fragment_specials_special, container, false);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        init();
        return view;
    }


    /**
     * 初始化View 及数据
     */
    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mTvSaleNumHomeSpecial = (TextView) view.findViewById(R.id.tv_saleNum_homeSpecial);
        mTvSaleValueHomeSpecial = (TextView) view.findViewById(R.id.tv_saleValue_homeSpecial);
        mEtStartPlaceHomeSpecial = (EditText) view.findViewById(R.id.et_startPlace_homeSpecial);
        mEtDestinationHomeSpecial = (EditText) view.findViewById(R.id.et_destination_homeSpecial);
        mIvSearchHomeSpecial = (ImageView) view.findViewById(R.id.iv_search_homeSpecial);
        mTlOrderTabHomeSpecial = (TabLayout) view.findViewById(R.id.tl_orderTab_homeSpecial);
        mVpOrderPageHomeSpecial = (ViewPager) view.findViewById(R.id.vp_orderPage_homeSpecial);
        marqueeView = (MarqueeView) view.findViewById(R.id.mv_marqueeView);
        ll_search_home = (LinearLayout) view.findViewById(R.id.ll_search_home);
    }


    private void initData() {

        // Created empty before initViewPager so the adapter has a list to hold; it fills only
        // after the request succeeds.
        baseFragments = new ArrayList<AbstractOfferListFragment>();
        // initArguments runs first because initLocView, refreshViewPager, the search check and the
        // request all branch on or send companyType.
        initArguments();
        initLocView();
        initViewPager();
        // The request comes last, after the adapter exists, because refreshViewPager hands the new
        // pages to that adapter.
        requestCompanyInfo();

    }


    private void initLocView() {
        String currentCity = AppSetting.getString("USER_CURRENT_CITY");
        String currentArea = AppSetting.getString("USER_CURRENT_AREA");

        // A type 1 page starts from the current city and any other type from the current area;
        // notifyLocViewRefresh repeats this choice when the city changes.
        if (companyType == SpecialsFragment.TYPE_SPECIAL) {
            mEtStartPlaceHomeSpecial.setText(currentCity);

        } else {
            mEtStartPlaceHomeSpecial.setText(currentArea);
        }
    }

    private void initViewPager() {
        specialsSpecialPagerAdapter = new SpecialsSpecialPagerAdapter(getChildFragmentManager(), baseFragments);
        mVpOrderPageHomeSpecial.setAdapter(specialsSpecialPagerAdapter);

    }

    private void initArguments() {
        Bundle arguments = getArguments();
        // Without arguments companyType stays 0, which matches neither type, so the page takes the
        // non-special branch everywhere.
        if (arguments != null) {
            companyType = arguments.getInt(SpecialsFragment.COMPANY_TYPE);
        }

        if (companyType == SpecialsFragment.TYPE_SPECIAL) {
            ll_search_home.setVisibility(View.VISIBLE);
        } else {
            ll_search_home.setVisibility(View.VISIBLE);
        }

    }

    private void requestCompanyInfo() {
        // Each of the four result callbacks dismisses this dialog, so it does not stay up on
        // failure.
        showprogressDialog();
        // Posts to HOME_INDEX with "type" set to companyType as decimal text, e.g. "1" for the
        // first tab.
        XRetrofitUtils build = new XRetrofitUtils.Builder().setUrl(CommonUrl.Consigner.HOME_INDEX)
                .setParams("type", String.valueOf(companyType))
                .build();
        build.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                // fastjson maps the response text onto HomeFragmentInfoBean; the views are
                // refreshed before the dialog is dismissed.
                homeFragmentInfoBean = JSONObject.parseObject(data, HomeFragmentInfoBean.class);
                refreshAllView();
                dismissProgressDialog();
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

    private void refreshAllView() {
        // The totals are shown exactly as the returned strings.
        String total_num = homeFragmentInfoBean.getTotal_num();
        mTvSaleNumHomeSpecial.setText(total_num);
        String total_money = homeFragmentInfoBean.getTotal_money();
        mTvSaleValueHomeSpecial.setText(total_money);
        // category is read before refreshTab and refreshViewPager, which both size their loops
        // from it.
        category = homeFragmentInfoBean.getCategory();
        refreshTab();
        refreshViewPager();
        news = homeFragmentInfoBean.getNews();
        refreshHorseLight();

    }

    private void refreshHorseLight() {
        // With no news the marquee keeps whatever adapter it already had.
        if (news != null && news.size() > 0) {
            SimpleTextAdapter simpleTextAdapter = new SimpleTextAdapter(getContext(), R.layout.view_item_marquee, news);
            marqueeView.setAdapter(simpleTextAdapter);
        }

    }

    private void refreshTab() {
        // More than five categories makes the tabs scrollable and centered; e.g. six categories
        // scroll, while five keep the default fixed layout.
        if (category.size() > 5) {
            //设置tab title下面的指示条为不充满
            mTlOrderTabHomeSpecial.setTabGravity(TabLayout.GRAVITY_CENTER);
            //设置tab模式为可以横向滚动
            mTlOrderTabHomeSpecial.setTabMode(TabLayout.MODE_SCROLLABLE);

        }
        // These tabs are rebuilt when refreshViewPager calls setupWithViewPager.
        for (int i = 0; i < category.size(); i++) {
            String title = category.get(i).getTitle();
            mTlOrderTabHomeSpecial.addTab(mTlOrderTabHomeSpecial.newTab().setText(title).setTag(title));
        }
    }

    private void refreshViewPager() {
        // Emptied so that a repeated request, such as one from refresh(), does not append pages to
        // those of the previous response.
        baseFragments.clear();
        // Both branches build the same arguments and differ only in page class:
        // SpecialsSpecialOfferListFragment for type 1, SpecialsCityOfferListFragment otherwise.
        if (companyType == SpecialsFragment.TYPE_SPECIAL) {

            for (int i = 0; i < category.size(); i++) {
                HomeFragmentInfoBean.CategoryBean categoryBean = category.get(i);
                SpecialsSpecialOfferListFragment specialOfferListFragment = new SpecialsSpecialOfferListFragment();
                Bundle bundle = new Bundle();
                // Each page gets its category as a Serializable, PRICE_TYPE fixed at "2", and this
                // page's companyType.
                bundle.putSerializable(CATEGORY_DATA, categoryBean);
                bundle.putString(PRICE_TYPE, "2");
                bundle.putInt(SpecialsFragment.COMPANY_TYPE, companyType);
                specialOfferListFragment.setArguments(bundle);
                baseFragments.add(specialOfferListFragment);
            }
        } else {
            for (int i = 0; i < category.size(); i++) {
                HomeFragmentInfoBean.CategoryBean categoryBean = category.get(i);
                SpecialsCityOfferListFragment specialsCityOfferListFragment = new SpecialsCityOfferListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(CATEGORY_DATA, categoryBean);
                bundle.putString(PRICE_TYPE, "2");
                bundle.putInt(SpecialsFragment.COMPANY_TYPE, companyType);
                specialsCityOfferListFragment.setArguments(bundle);
                baseFragments.add(specialsCityOfferListFragment);
            }
        }
        // setFragments removes the old pages from the child FragmentManager and notifies the
        // pager.
        specialsSpecialPagerAdapter.setFragments(baseFragments);
        // Keeps every category page alive off screen, e.g. 4 categories keep all 4 created;
        // ViewPager raises values under 1 to 1.
        mVpOrderPageHomeSpecial.setOffscreenPageLimit(category.size());
        // setupWithViewPager replaces all tabs with one per adapter page;
        // SpecialsSpecialPagerAdapter supplies no page titles, so the loop sets each title by
        // index and skips any index without a tab.
        mTlOrderTabHomeSpecial.setupWithViewPager(mVpOrderPageHomeSpecial);
        for (int i = 0; i < category.size(); i++) {
            String title = category.get(i).getTitle();
            TabLayout.Tab tabAt = mTlOrderTabHomeSpecial.getTabAt(i);
            if (tabAt != null) {
                tabAt.setText(title);
            }
        }
    }


    private void initListener() {
        mTlOrderTabHomeSpecial.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentSelectedPosition = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                currentSelectedPosition = tab.getPosition();

            }
        });
        mIvSearchHomeSpecial.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_homeSpecial:
                searchAndRefreshCurrentPage();
                break;
        }
    }

    private void searchAndRefreshCurrentPage() {
        // Both fields are trimmed, so input made only of spaces counts as empty.
        String startPlace = mEtStartPlaceHomeSpecial.getText().toString().trim();
        String destination = mEtDestinationHomeSpecial.getText().toString().trim();

        // A destination without a start place is rejected for every type, and type 1 also rejects
        // a start without a destination; both fields empty passes and searches with two empty
        // strings.
        if (XStringUtils.isEmpty(startPlace) && !XStringUtils.isEmpty(destination)) {
            ToastUtils.showMessage("请输入出发地");

            return;
        }

        if (companyType == SpecialsFragment.TYPE_SPECIAL) {
            if (!XStringUtils.isEmpty(startPlace) && XStringUtils.isEmpty(destination)) {
                ToastUtils.showMessage("请输入到达地");
                return;
            }
        }
        // Every page receives the same query, not only the visible one.
        for (int i = 0; i < baseFragments.size(); i++) {
            AbstractOfferListFragment fragment = baseFragments.get(i);

            fragment.search(startPlace, destination);
        }
    }


    public void refresh() {
        // The fields stay empty after this; the start place is refilled only on the next
        // "USER_CURRENT_CITY" event.
        mEtStartPlaceHomeSpecial.setText("");
        mEtDestinationHomeSpecial.setText("");
        requestCompanyInfo();
    }

    /**
     * 解耦件通信  获取EventBus分发的信息
     *
     * @param EventBusBundle
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyLocViewRefresh(EventBusBundle eventBusBundle) {
        // The start field is overwritten even if the user typed a place, with the city for type 1
        // and the area otherwise.
        if (eventBusBundle.getKey().equals("USER_CURRENT_CITY")) {
            if (companyType == SpecialsFragment.TYPE_SPECIAL) {
                mEtStartPlaceHomeSpecial.setText(AppSetting.getString("USER_CURRENT_CITY"));

            } else {
                mEtStartPlaceHomeSpecial.setText(AppSetting.getString("USER_CURRENT_AREA"));

            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base teardown, matching the register in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    /**
     * 跑马灯每页显示两条新闻
     */
    public class SimpleTextAdapter extends CommonAdapter<HomeFragmentInfoBean.NewsBean> {
        public SimpleTextAdapter(Context context, int layoutId, List<HomeFragmentInfoBean.NewsBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder viewHolder, HomeFragmentInfoBean.NewsBean item, int position) {
            // Each marquee page shows two news titles: page p reads indexes 2p and 2p+1 from the
            // adapter's list rather than the item argument, and the guards leave the second line
            // unset when the last page has one item.
            if (mDatas.size() > position * 2) {
                TextView tvFirstContent = viewHolder.getView(R.id.tv_firstContent);
                tvFirstContent.setText(mDatas.get(position * 2).getTitle());
            }
            if (mDatas.size() > position * 2 + 1) {
                TextView tvSecondContent = viewHolder.getView(R.id.tv_secondContent);
                tvSecondContent.setText(mDatas.get(position * 2 + 1).getTitle());
            }
        }

        @Override
        public int getCount() {
            // Page count is the news count halved and rounded up: 5 items give 5 / 2 = 2, plus 1
            // for the remainder, so 3 pages, the last holding only index 4.
            int count = mDatas.size() / 2;
            if (mDatas.size() % 2 == 1) {
                count++;
            }
            return count;
        }
    }


}
