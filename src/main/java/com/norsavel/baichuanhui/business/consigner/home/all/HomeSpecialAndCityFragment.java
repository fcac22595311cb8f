/*
 * Builds a home screen page that shows sales totals, a news ticker and one tabbed list page per
 * category, plus start and destination fields that filter every list. onCreateView runs initView,
 * then initData, then initListener. initData reads the arguments, fills the start field from the
 * saved location, attaches an empty pager adapter and posts the home index request; the reply then
 * fills the totals, tabs, pages and ticker through refreshAllView. Typed or spoken places reach
 * the pages through searchAndRefreshCurrentPage. Event bus location updates rewrite the start
 * field while the view exists.
 */
package com.norsavel.baichuanhui.business.consigner.home.all;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.xj.marqueeview.base.CommonAdapter;
import com.xj.marqueeview.base.ViewHolder;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.consigner.home.HomeFragment;
import com.norsavel.baichuanhui.business.consigner.home.city.HomeCityListFragment;
import com.norsavel.baichuanhui.business.consigner.home.search.HomeSearchActivity;
import com.norsavel.baichuanhui.business.consigner.home.special.HomeSpecialListFragment;
import com.norsavel.baichuanhui.business.delliveryall.XMarqueeView;
import com.norsavel.baichuanhui.common.base.BaseFragment;
import com.norsavel.baichuanhui.common.data.CommonData;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.common.utils.Logger;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.utils.permission.PermissionUtilsx;
import com.norsavel.baichuanhui.common.webview.WebViewActivity;
import com.norsavel.baichuanhui.common.widget.VoiceGradientView;
import com.norsavel.baichuanhui.voice.VoiceUtils;
import com.norsavel.baichuanhui.voice.callback.XFVoiceRecognizerListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 首页special 和 同城fragment
 */
public class HomeSpecialAndCityFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Kept from onCreateView; nothing shown here reads it again.
     */
    private LayoutInflater inflater;
    private View view;
    // 交易控件
    private TabLayout mTlOrderTabHomeSpecial;
    private EditText mEtStartPlaceHomeSpecial;  // 出发地
    private EditText mEtDestinationHomeSpecial;  // 目的地

    private ViewPager mVpOrderPageHomeSpecial;
    private ImageView mIvSearchHomeSpecial;
    /**
     * Categories from the last home index reply; each one becomes one tab and one list page, in
     * the same order.
     */
    private List<HomeFragmentInfoBean.CategoryBean> category;
    /**
     * The same list object is handed to the pager adapter and filled again by refreshViewPager, so
     * the adapter and search loop see the same pages.
     */
    private ArrayList<AbstractOfferListFragment> baseFragments;
    private HomeSpecialAndCityPagerAdapter homeSpecialAndCityPagerAdapter;
    /**
     * Chooses which list fragment type each category gets, which saved location fills the start
     * field, and whether an empty destination is allowed.
     */
    private int companyType = HomeFragment.TYPE_SPECIAL;  //  1 公司(专线)   2 司机(同城)
    public static final String CATEGORY_DATA = "categoryData";
    public static final String PRICE_TYPE = "priceType";
    private HomeFragmentInfoBean homeFragmentInfoBean;
    private TextView mTvSaleNumHomeSpecial;
    private TextView mTvSaleValueHomeSpecial;
    private List<HomeFragmentInfoBean.NewsBean> news;
    /**
     * Holds the "rootContainer" argument; only the value "HomeSearchActivity" changes the layout
     * and turns voice input on.
     */
    private String rootContainer;  // 父容器 用于判断
    private ImageView iv_voice_homeSpecial;
    private LinearLayout ll_voice_homeSpecial;
    /**
     * Created only in initVoice, so it stays null unless rootContainer is "HomeSearchActivity";
     * onDestroy releases it when set.
     */
    private VoiceUtils voiceUtils;
    private ImageView iv_big_icon_voiceTip_all;
    private TextView tv_voice_tip_voiceTip_all;
    private LinearLayout rl_dialogTip_all;
    private TextView tv_voiceTip_all;
    private VoiceGradientView voiceGradientView;
    private LinearLayout ll_transaction_homeSpecial;
    private RelativeLayout rl_searchResultTip_homeSpecial;
    private ImageView iv_search_homeSpecial;
    private PermissionUtilsx permissionUtilsx;
    private XMarqueeView marqueeView;
    private LinearLayout ll_marqueeView;
    private ImageView iv_search_homeSpecial2;
    private LinearLayout ll_search_home;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        view = inflater.inflate(R.layout.fragment_home_special, container, false);
        // Registration here is paired with the unregister in onDestroyView, so each new view
        // registers once.
        EventBus.getDefault().register(this);
        init();
        return view;
    }


    /**
     * Order matters: initData changes visibility of views that initView looks up, and the
     * listeners need the voice views already found.
     */
    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_voice_tip_voiceTip_all = view.findViewById(R.id.tv_voice_tip_voiceTip_all);
        ll_voice_homeSpecial = view.findViewById(R.id.ll_voice_homeSpecial);
        iv_big_icon_voiceTip_all = view.findViewById(R.id.iv_big_icon_voiceTip_all);
        mTvSaleNumHomeSpecial = view.findViewById(R.id.tv_saleNum_homeSpecial);
        mTvSaleValueHomeSpecial = view.findViewById(R.id.tv_saleValue_homeSpecial);
        mEtStartPlaceHomeSpecial = view.findViewById(R.id.et_startPlace_homeSpecial);
        mEtDestinationHomeSpecial = view.findViewById(R.id.et_destination_homeSpecial);
        mIvSearchHomeSpecial = view.findViewById(R.id.iv_search_homeSpecial);
        iv_search_homeSpecial2 = view.findViewById(R.id.iv_search_homeSpecial2);
        iv_search_homeSpecial2.setOnClickListener(this);
        iv_voice_homeSpecial = view.findViewById(R.id.iv_voice_homeSpecial);
        iv_search_homeSpecial = view.findViewById(R.id.iv_search_homeSpecial);
        mTlOrderTabHomeSpecial = view.findViewById(R.id.tl_orderTab_homeSpecial);
        mVpOrderPageHomeSpecial = view.findViewById(R.id.vp_orderPage_homeSpecial);
        marqueeView = view.findViewById(R.id.mv_marqueeView);
        ll_search_home = view.findViewById(R.id.ll_search_home);


        ll_transaction_homeSpecial = view.findViewById(R.id.ll_transaction_homeSpecial);

        ll_marqueeView = view.findViewById(R.id.ll_marqueeView);
        rl_searchResultTip_homeSpecial = view.findViewById(R.id.rl_searchResultTip_homeSpecial);
        rl_dialogTip_all = view.findViewById(R.id.rl_dialogTip_all);
        tv_voiceTip_all = view.findViewById(R.id.tv_voiceTip_all);
        voiceGradientView = view.findViewById(R.id.voiceGradientView);


        // Checks the hosting activity type directly, separately from the rootContainer argument
        // read later in initArguments.
        if (getActivity() instanceof HomeSearchActivity) { // 对应的是搜索跳转过来的
            ll_voice_homeSpecial.setVisibility(View.VISIBLE);
            iv_search_homeSpecial.setVisibility(View.GONE);
        } else {
            ll_voice_homeSpecial.setVisibility(View.GONE);
            iv_search_homeSpecial.setVisibility(View.VISIBLE);
        }

    }

    /**
     * initArguments must run before initLocView and the request, because both read companyType it
     * sets.
     */
    private void initData() {
        baseFragments = new ArrayList<>();
        initArguments();
        initLocView();
        initViewPager();
        requestCompanyInfo();
    }

    /**
     * Special type shows the saved city, any other type the saved area; notifyLocViewRefresh
     * repeats this choice when the location changes.
     */
    private void initLocView() {
        String currentCity = AppSetting.getString("USER_CURRENT_CITY");
        String currentArea = AppSetting.getString("USER_CURRENT_AREA");
        if (companyType == HomeFragment.TYPE_SPECIAL) {
            mEtStartPlaceHomeSpecial.setText(currentCity);
        } else {
            mEtStartPlaceHomeSpecial.setText(currentArea);
        }
    }


    /**
     * The adapter starts with the still empty page list; refreshViewPager fills it once the server
     * replies.
     */
    private void initViewPager() {
        homeSpecialAndCityPagerAdapter = new HomeSpecialAndCityPagerAdapter(
                getChildFragmentManager(), baseFragments);
        mVpOrderPageHomeSpecial.setAdapter(homeSpecialAndCityPagerAdapter);
    }

    /**
     * 公司信息
     */

    private void requestCompanyInfo() {
        // Every result callback dismisses the dialog, so it never stays open whichever way the
        // request ends.
        showprogressDialog();
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Consigner.HOME_INDEX)
                .setParams("type", String.valueOf(companyType))   // 1 公司 ; 2 司机
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                // The reply is parsed into a fresh bean that replaces the previous one before any
                // view is refreshed.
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

    /**
     * Called only after a successful reply; it assumes getCategory returns a list, since
     * refreshTab and refreshViewPager call size on it.
     */
    private void refreshAllView() {

        String total_num = homeFragmentInfoBean.getTotal_num();
        mTvSaleNumHomeSpecial.setText(total_num);
        String total_money = homeFragmentInfoBean.getTotal_money();
        mTvSaleValueHomeSpecial.setText(total_money);

        category = homeFragmentInfoBean.getCategory();

        refreshTab();
        refreshViewPager();

        Logger.i("applog@ news" + homeFragmentInfoBean.getNews());
        // A null or empty news list becomes a new empty list, so refreshHorseLight hides the
        // ticker instead of showing stale items.
        if (homeFragmentInfoBean.getNews() != null && homeFragmentInfoBean.getNews().size() > 0) {
            news = homeFragmentInfoBean.getNews();
            refreshHorseLight();
        } else {
            news = new ArrayList<>();
            refreshHorseLight();
        }
    }

    private void refreshHorseLight() {
        if (news != null && news.size() > 0) {
            // A new adapter is built on each refresh, so the ticker always reflects the latest
            // reply.
            SimpleTextAdapter simpleTextAdapter = new SimpleTextAdapter(getContext(), R.layout.view_item_marquee, news);
            marqueeView.setAdapter(simpleTextAdapter);
            marqueeView.setVisibility(View.VISIBLE);

        } else {
            marqueeView.setVisibility(View.GONE);
        }
    }


    private void refreshTab() {
        // With six or more categories the tabs scroll instead of being squeezed into the fixed
        // width.
        if (category.size() > 5) {
            mTlOrderTabHomeSpecial.setTabGravity(TabLayout.GRAVITY_CENTER);
            mTlOrderTabHomeSpecial.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        // These tabs are replaced when refreshViewPager calls setupWithViewPager, which rebuilds
        // tabs from the adapter.
        for (int i = 0; i < category.size(); i++) {
            String title = category.get(i).getTitle();
            mTlOrderTabHomeSpecial.addTab(mTlOrderTabHomeSpecial.newTab().
                    setText(title).setTag(title));
        }

    }

    private void initArguments() {
        // Bundle.getInt returns 0 when the key is missing, so arguments without a type take the
        // non special branch below.
        Bundle arguments = getArguments();
        if (arguments != null) {
            companyType = arguments.getInt(HomeFragment.COMPANY_TYPE);
            rootContainer = arguments.getString("rootContainer");

        }

        if (companyType == HomeFragment.TYPE_SPECIAL) { // 专线
            ll_search_home.setVisibility(View.GONE);
        } else { // 司机 同城货源
            ll_search_home.setVisibility(View.GONE);
        }


        // The search screen hides the sales totals and ticker and shows the search row and result
        // tip instead.
        if (!XStringUtils.isEmpty(rootContainer)) {
            if (rootContainer.equals("HomeSearchActivity")) { // 搜索界面传过来的要刷新界面
                ll_transaction_homeSpecial.setVisibility(View.GONE);
                ll_search_home.setVisibility(View.VISIBLE);
                rl_searchResultTip_homeSpecial.setVisibility(View.VISIBLE);
                ll_marqueeView.setVisibility(View.GONE);
                initVoice();
            }
        }
    }

    private void initVoice() {
        // A non zero init code is shown to the user as a toast with the code appended.
        voiceUtils = new VoiceUtils(getActivity(), new InitListener() {
            @Override
            public void onInit(int errorCode) {
                if (errorCode != 0) {
                    ToastUtils.showMessage("初始化失败，错误码：" + errorCode);
                }
            }
        });
    }

    /**
     * 转换成文字,填充项目到搜索栏
     */
    private void parseVoiceResult(String voiceResult) {
        // An empty result only logs; the fields and lists stay as they were.
        if (XStringUtils.isEmpty(voiceResult)) {
            Logger.e("voiceResult is null");
        } else {
            Logger.i("@voiceResult:" + voiceResult);
            // Text with "到" is read as start and destination: "A到B" gives start "A" and end "B",
            // "A到" gives "A" and an empty end, and "A到B到C" keeps only "A" and "B".
            if (voiceResult.contains("到")) {
                // 保留末尾的空串，保证总有出发地和目的地两段
                String[] places = voiceResult.split("到", -1);
                String startPlace = places[0]; // 开始的地点
                String endPlace = places[1]; // 到达的地点
                mEtStartPlaceHomeSpecial.setText(startPlace);
                mEtDestinationHomeSpecial.setText(endPlace);

                searchAndRefreshCurrentPage();
            } else if (voiceResult.equals("清除") ||
                    voiceResult.equals("刷新") ||
                    voiceResult.equals("取消")) {
                // These three spoken words clear both fields; with both empty the search check
                // passes and every page gets empty terms.
                mEtStartPlaceHomeSpecial.setText("");
                mEtDestinationHomeSpecial.setText("");
                searchAndRefreshCurrentPage();
            } else {
                // Any other phrase is taken as a destination only; with an empty start field the
                // search shows the enter start place toast instead.
                mEtDestinationHomeSpecial.setText(voiceResult);
                searchAndRefreshCurrentPage();
            }

        }


    }


    /**
     * 刷新
     */
    private void refreshViewPager() {

        // Old pages are dropped first so a second reply does not append duplicate pages after the
        // existing ones.
        baseFragments.clear();
        if (companyType == HomeFragment.TYPE_SPECIAL) { // 公司(专线)
            for (int i = 0; i < category.size(); i++) {
                HomeFragmentInfoBean.CategoryBean categoryBean = category.get(i);
                HomeSpecialListFragment homeSpecialListFragment = new HomeSpecialListFragment();

                Bundle bundle = new Bundle();
                bundle.putSerializable(CATEGORY_DATA, categoryBean);
                // Both page types get the same price type value "1" alongside their category.
                bundle.putString(PRICE_TYPE, "1");
                homeSpecialListFragment.setArguments(bundle);

                baseFragments.add(homeSpecialListFragment);
            }


        } else {
            for (int i = 0; i < category.size(); i++) {
                HomeFragmentInfoBean.CategoryBean categoryBean = category.get(i);
                HomeCityListFragment homeCityListFragment = new HomeCityListFragment();

                Bundle bundle = new Bundle();
                bundle.putSerializable(CATEGORY_DATA, categoryBean);
                bundle.putString(PRICE_TYPE, "1");
                homeCityListFragment.setArguments(bundle);

                baseFragments.add(homeCityListFragment);

            }

        }

        homeSpecialAndCityPagerAdapter.setFragments(baseFragments);
        // The limit equals the category count, so for 4 categories every page stays alive while
        // the user switches tabs.
        mVpOrderPageHomeSpecial.setOffscreenPageLimit(category.size());

        // setupWithViewPager rebuilds the tabs from the adapter's pages, so the loop after it
        // writes each category title back onto its tab by index.
        mTlOrderTabHomeSpecial.setupWithViewPager(mVpOrderPageHomeSpecial);

        for (int i = 0; i < category.size(); i++) {
            String title = category.get(i).getTitle();
            TabLayout.Tab tabAt = mTlOrderTabHomeSpecial.getTabAt(i);
            if (tabAt != null) {
                tabAt.setText(title);
            }

        }

    }

    /**
     * Tracks the tab the user last picked or picked again; the listener below writes it.
     */
    private int currentSelectedPosition = 0;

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
        iv_voice_homeSpecial.setOnClickListener(this);
        // Holding the big voice icon records speech: pressing starts listening, and lifting or
        // cancelling stops it so the result is delivered.
        iv_big_icon_voiceTip_all.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startVoice();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        parseVoice();
                        break;
                    default:
                        break;
                }
                // Returning true consumes the press, which is needed for the later move, up and
                // cancel events to reach this listener.
                return true;
            }
        });

    }

    /**
     * Stopping the recognizer is what ends a recording; the text arrives later through onResult
     * set in startVoice.
     */
    private void parseVoice() {
        voiceUtils.stopListening();
    }

    private void startVoice() {
        // The tip dialog is shown before listening starts, and a fresh recognizer listener is set
        // on every press.
        changeStartVoiceView();

        voiceUtils.setXfVoiceRecognizerListener(new XFVoiceRecognizerListener() {
            @Override
            public void onBeginOfSpeech() {
                tv_voice_tip_voiceTip_all.setText("正在倾听中...");
            }

            @Override
            public void onResult(String result) {
                // The recognized text fills the fields and searches first, then the small voice
                // icon is restored and the dialog hidden.
                parseVoiceResult(result);
                iv_voice_homeSpecial.setImageResource(R.drawable.search_yuyin);
                rl_dialogTip_all.setVisibility(View.GONE);

            }

            @Override
            public void onEndOfSpeech() {
                iv_voice_homeSpecial.setImageResource(R.drawable.search_yuyin);
            }

            @Override
            public void onError(SpeechError error) {
                int errorCode = error.getErrorCode();
                String errorDescription = error.getErrorDescription();
                ToastUtils.showMessage(errorDescription);
                Logger.i("applog@ errorCode:" + errorCode);


                rl_dialogTip_all.setVisibility(View.GONE);
                iv_voice_homeSpecial.setImageResource(R.drawable.search_yuyin);

            }

            @Override
            public void onVolumeChanged(int level) {

                // The level is scaled before reaching the gradient view: a level of 5 passes 0.85.
                voiceGradientView.updateFraction(level * 0.17);

            }
        });

        // Passes the activity along when starting, after the listener above has been set.
        voiceUtils.preStartListening(getActivity());
    }

    private void changeStartVoiceView() {
        rl_dialogTip_all.setVisibility(View.VISIBLE);
        tv_voice_tip_voiceTip_all.setText("按住 说话");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both search icons run the same search of all pages.
            case R.id.iv_search_homeSpecial:

                searchAndRefreshCurrentPage();

                break;

            case R.id.iv_search_homeSpecial2:
                searchAndRefreshCurrentPage();

                break;
            // Tapping the small voice icon only opens the tip dialog and swaps its icon; recording
            // starts from the big icon's press.
            case R.id.iv_voice_homeSpecial:
                rl_dialogTip_all.setVisibility(View.VISIBLE);
                iv_voice_homeSpecial.setImageResource(R.drawable.search_yuyin2);

                break;

        }
    }

    /**
     * 处理参数
     */
    private void searchAndRefreshCurrentPage() {
        // Fields are trimmed, so a start place of only spaces counts as empty.
        String startPlace = mEtStartPlaceHomeSpecial.getText().toString().trim();
        String destination = mEtDestinationHomeSpecial.getText().toString().trim();

        // A destination needs a start place in every type; the special type also needs a
        // destination when a start place is given. For a city type, "A" with an empty destination
        // passes and searches.
        if (XStringUtils.isEmpty(startPlace) && !XStringUtils.isEmpty(destination)) {
            ToastUtils.showMessage("请输入出发地");
        } else if (companyType == HomeFragment.TYPE_SPECIAL && !XStringUtils.isEmpty(startPlace) && XStringUtils.isEmpty(destination)) {
            ToastUtils.showMessage("请输入到达地");
        } else {
            // Passes the same terms to every category page, not only the one on screen.
            for (int i = 0; i < baseFragments.size(); i++) {
                AbstractOfferListFragment abstractOfferListFragment = baseFragments.get(i);
                abstractOfferListFragment.search(startPlace, destination);
            }
        }

    }

    /**
     * Clears both fields and reloads the whole screen; the start field is not filled from the
     * saved location again here.
     */
    public void refresh() {
        mEtStartPlaceHomeSpecial.setText("");
        mEtDestinationHomeSpecial.setText("");

        requestCompanyInfo();
    }


    /**
     * Same request as requestCompanyInfo but with no progress dialog, and a success only rewrites
     * the two totals, not tabs, pages or ticker.
     */
    private void requestRefreshCompanyInfo() {
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Consigner.HOME_INDEX)
                .setParams("type", String.valueOf(companyType))   // 1 公司 ; 2 司机
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
            }

            @Override
            public void onSuccess(String data) {
                homeFragmentInfoBean = JSONObject.parseObject(data, HomeFragmentInfoBean.class);

                String total_num = homeFragmentInfoBean.getTotal_num();
                mTvSaleNumHomeSpecial.setText(total_num);
                String total_money = homeFragmentInfoBean.getTotal_money();
                mTvSaleValueHomeSpecial.setText(total_money);

            }

            @Override
            public void onNoData(String data) {
            }

            @Override
            public void onServerError() {
            }
        });
    }

    /**
     * Runs on the main thread because it writes to an EditText.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyLocViewRefresh(EventBusBundle eventBusBundle) {
        // Only the key "USER_CURRENT_CITY" triggers an update; for a non special type it still
        // reads the saved area.
        if (eventBusBundle.getKey().equals("USER_CURRENT_CITY")) { // 对应的是定位城市变化的通知
            if (companyType == HomeFragment.TYPE_SPECIAL) {
                mEtStartPlaceHomeSpecial.setText(AppSetting.getString("USER_CURRENT_CITY"));
            } else {
                mEtStartPlaceHomeSpecial.setText(AppSetting.getString("USER_CURRENT_AREA"));
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here matches the register in onCreateView, so events stop reaching a
        // fragment whose views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Shows news two items per ticker page, backed by the news list given at construction.
     */
    public class SimpleTextAdapter extends CommonAdapter<HomeFragmentInfoBean.NewsBean> {
        public SimpleTextAdapter(Context context, int layoutId, List<HomeFragmentInfoBean.NewsBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder viewHolder, HomeFragmentInfoBean.NewsBean item, final int position) {
            // Page p shows items 2p and 2p + 1: with 5 items page 2 shows item 4 only, since item
            // 5 does not exist.
            if (mDatas.size() > position * 2) {
                TextView tv_firstContent = viewHolder.getView(R.id.tv_firstContent);
                tv_firstContent.setText(mDatas.get(position * 2).getTitle());


                TextView tv_firstTime = viewHolder.getView(R.id.tv_firstTime_marquee);
                tv_firstTime.setText(mDatas.get(position * 2).getCreate_time());

                LinearLayout ll_firstMsg_marquee = viewHolder.getView(R.id.ll_firstMsg_marquee);
                ll_firstMsg_marquee.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is read at click time from the list, so a click opens the item
                        // for this page's first slot.
                        String news_id = mDatas.get(position * 2).getNews_id();


                        // The login token and the news id are added to the detail page address as
                        // query parameters.
                        String token = CommonData.getToken();
                        WebViewActivity.start(HomeSpecialAndCityFragment.this.getContext(), "http://news.example/web/user/news_detail.html?token=" +
                                token + "&nid=" + news_id, true);

                    }
                });

            }


            // When the second item is missing, both second slot texts are blanked so a recycled
            // view keeps no old text.
            if (mDatas.size() > position * 2 + 1) { // 第二个view
                TextView tv_secondContent = viewHolder.getView(R.id.tv_secondContent);
                tv_secondContent.setText(mDatas.get(position * 2 + 1).getTitle());
                TextView secondTime = viewHolder.getView(R.id.tv_secondTime_marquee);
                secondTime.setText(mDatas.get(position * 2 + 1).getCreate_time());


                LinearLayout ll_secondMsg_marquee = viewHolder.getView(R.id.ll_secondMsg_marquee);
                ll_secondMsg_marquee.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String news_id = mDatas.get(position * 2 + 1).getNews_id();

                        String token = CommonData.getToken();
                        WebViewActivity.start(HomeSpecialAndCityFragment.this.getContext(), "http://news.example/web/user/news_detail.html?token=" +
                                token + "&nid=" + news_id, true);


                    }
                });


            } else {
                TextView tv_secondContent = viewHolder.getView(R.id.tv_secondContent);
                tv_secondContent.setText("");
                TextView secondTime = viewHolder.getView(R.id.tv_secondTime_marquee);
                secondTime.setText("");
            }


        }

        /**
         * Rounds up: 4 items give 2 pages, 5 items give 3 pages with the last one half filled.
         */
        @Override
        public int getCount() {
            int count = mDatas.size() / 2;
            if (mDatas.size() % 2 == 1) {
                count++;
            }
            return count;
        }
    }

    @Override
    public void onDestroy() {
        // Released only in onDestroy, because voiceUtils is created once per view and may be null.
        if (voiceUtils != null) {
            voiceUtils.release();
        }
        super.onDestroy();
    }
}
