/*
 * Shows two template lists in tabs, a TemplateSpecialAndCityFragment with companyType 1 and one
 * with 2, in a ViewPager linked to a TabLayout. The start overloads put the opening tab and the
 * single-page flag into the intent. initIntent reads them back. initViewPager copies the flag into
 * both fragments' arguments and turns to the chosen page. onCreate runs setup once in a fixed
 * order: views, then intent, tabs and pager.
 */
package com.norsavel.baichuanhui.business.consigner.menu.template;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.consigner.home.HomeFragmentPagerAdapter;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.base.BaseFragment;
import com.norsavel.baichuanhui.common.widget.TitleBar;

import java.util.ArrayList;

//【订单下单模板】
public class OrderTemplateActivity extends BaseActivity {

    public static final String IS_FROM_SINGLEPAGE = "isFromSinglePage";// 用于判断是否从单独的页面中过来
    private TitleBar mTbToolBarTemplate;
    private TabLayout mTlTabTemplate;
    private ViewPager mVpContentTemplate;
    private HomeFragmentPagerAdapter homeFragmentPagerAdapter;
    private ArrayList<BaseFragment> baseFragments;
    private int mCompanyTpe = 1; // 1表示专线，2表示城配
    private boolean isFromSinglePage;// 是否从单独的页面进入，传给两个模板页

    /**
     * Starts with no extras, so initIntent falls back to companyType 1 and a false single-page
     * flag, opening on the first tab.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OrderTemplateActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only the company type is passed; the single-page flag still defaults to false.
     */
    public static void start(Context context, int typeSpecial) {
        Intent intent = new Intent(context, OrderTemplateActivity.class);
        intent.putExtra("companyType", typeSpecial);
        context.startActivity(intent);
    }

    public static void start(Context context, int typeSpecial, boolean isFromSinglePage) {
        Intent intent = new Intent(context, OrderTemplateActivity.class);
        intent.putExtra("companyType", typeSpecial);
        intent.putExtra(IS_FROM_SINGLEPAGE, isFromSinglePage);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_templete);
        init();

    }

    /**
     * initView must come first: the tab and pager steps in initData call methods on the views it
     * looks up, and those fields are null until then.
     */
    private void init() {
        initView();
        initData();
        initListener();
    }


    private void initView() {
        mTbToolBarTemplate = (TitleBar) findViewById(R.id.tb_toolBar_template);
        mTlTabTemplate = (TabLayout) findViewById(R.id.tl_tab_template);
        mVpContentTemplate = (ViewPager) findViewById(R.id.vp_content_template);
    }

    /**
     * The intent is read before the pager is built because initViewPager puts isFromSinglePage
     * into the fragment bundles and uses mCompanyTpe to choose the page.
     */
    private void initData() {
        initIntent();
        initTab();
        initViewPager();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mCompanyTpe = intent.getIntExtra("companyType", 1);
            isFromSinglePage = intent.getBooleanExtra(IS_FROM_SINGLEPAGE, false);
        }

    }

    private void initListener() {
    }

    /**
     * Each fragment gets its own Bundle. Page 0 is type 1 and page 1 is type 2, and the tab titles
     * and the setCurrentItem mapping below depend on this order.
     */
    private void initViewPager() {
        baseFragments = new ArrayList<BaseFragment>();
        TemplateSpecialAndCityFragment templateSpecialFragment = new TemplateSpecialAndCityFragment();
        Bundle specialBundle = new Bundle();
        specialBundle.putInt("companyType", 1);
        specialBundle.putBoolean(IS_FROM_SINGLEPAGE, isFromSinglePage);
        templateSpecialFragment.setArguments(specialBundle);

        TemplateSpecialAndCityFragment templateCityFragment = new TemplateSpecialAndCityFragment();
        Bundle cityBundle = new Bundle();
        cityBundle.putInt("companyType", 2);
        cityBundle.putBoolean(IS_FROM_SINGLEPAGE, isFromSinglePage);
        templateCityFragment.setArguments(cityBundle);

        baseFragments.add(templateSpecialFragment);
        baseFragments.add(templateCityFragment);

        homeFragmentPagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), baseFragments);
        mVpContentTemplate.setAdapter(homeFragmentPagerAdapter);
        // setupWithViewPager rebuilds the tab strip from the adapter's pages, so the titles are
        // set again afterwards on tabs 0 and 1.
        mTlTabTemplate.setupWithViewPager(mVpContentTemplate);
        mTlTabTemplate.getTabAt(0).setText("专线");
        mTlTabTemplate.getTabAt(1).setText("城配");

        // A value other than 1 or 2, for example 3, matches neither branch, and the pager stays on
        // its first page.
        if (mCompanyTpe == 1) {
            mVpContentTemplate.setCurrentItem(0);
        } else if (mCompanyTpe == 2) {
            mVpContentTemplate.setCurrentItem(1);
        }
    }

    private void initTab() {
        mTlTabTemplate.addTab(mTlTabTemplate.newTab().setText("专线").setTag("专线"));
        mTlTabTemplate.addTab(mTlTabTemplate.newTab().setText("城配").setTag("城配"));
    }
}
