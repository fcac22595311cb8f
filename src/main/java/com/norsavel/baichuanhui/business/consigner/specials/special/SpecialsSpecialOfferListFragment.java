/*
 * Shows a paged, pull-to-refresh list of company offers for one goods category, with a header row
 * and item rows whose horizontal price columns scroll together. onCreateView reads the category
 * and price type from the arguments and fills the three header labels. It then builds the adapter
 * and starts an automatic refresh, whose listener posts cate_id, t_type, page and the start and
 * destination cities to the trunk-quote endpoint. The start city comes from a one-shot AMap
 * location fix, from a USER_CURRENT_CITY event, or from search, which also sets the destination
 * and reloads from page 1. The nested adapter keeps the horizontal scrollers it registers in one
 * set and copies any scroll to the others. Tapping a row opens a company web page, and tapping its
 * order button opens a VIP-gated order screen.
 */
package com.norsavel.baichuanhui.business.consigner.specials.special;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.consigner.home.all.AbstractOfferListFragment;
import com.norsavel.baichuanhui.business.consigner.home.all.HomeFragmentInfoBean;
import com.norsavel.baichuanhui.business.consigner.specials.all.SpecialsCompanyOfferBean;
import com.norsavel.baichuanhui.business.consigner.specials.order.SpecialsOrderSpecialActivity;
import com.norsavel.baichuanhui.business.consigner.specials.support.HorizontalScrollListenerView;
import com.norsavel.baichuanhui.common.data.CommonData;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.common.utils.CheckNetDataUtils;
import com.norsavel.baichuanhui.common.webview.WebViewActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * search overrides the AbstractOfferListFragment hook and is the only shown path that sets
 * destination; startPlace can be set by search, by the location fix or by the city event, and the
 * latest writer wins.
 */
public class SpecialsSpecialOfferListFragment extends AbstractOfferListFragment implements AMapLocationListener {

    private View view;
    private HomeFragmentInfoBean.CategoryBean categoryBean;
    private String item1;
    private String item2;
    private String item3;
    private String desc;
    private HorizontalScrollListenerView mHsv_header_list;
    private RecyclerView recycler_content_list;
    private TextView tv_item1_home;
    private TextView tv_item2_home;
    private TextView tv_item3_home;
    private ContentListAdapter mContentListAdapter;
    private ArrayList<SpecialsCompanyOfferBean> specialsCompanyOfferBeans;
    private RefreshLayout refreshLayout;
    /**
     * Kept only when there is no arguments bundle; otherwise it is replaced by the "priceType"
     * argument, and it is always sent as t_type.
     */
    private String priceType = "2";
    /**
     * Read from the arguments but not used by any shown code.
     */
    private int companyType;

    /**
     * 分类 项目id
     */
    private String goodsTypeID = "";

    /**
     * 出发地
     */
    private String startPlace = "";
    /**
     * 目的地
     */
    private String destination = "";
    /**
     * One-based page for the next request: onRefresh resets it to 1, onLoadMore increments it
     * before requesting, and a failed load past page 1 steps it back.
     */
    private int page = 1;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_offer_list_special_specials, container, false);
        // EventBus registration is paired with unregister in onDestroy, not in onDestroyView.
        EventBus.getDefault().register(this);
        init();
        // The fix comes back to this fragment's onLocationChanged (a fix sent to HomeActivity
        // would switch it back to the market tab).
        iniLocation();
        return view;
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mHsv_header_list = (HorizontalScrollListenerView) view.findViewById(R.id.hsv_header_list);
        recycler_content_list = (RecyclerView) view.findViewById(R.id.recycler_content_list);
        tv_item1_home = (TextView) view.findViewById(R.id.tv_item1_home);
        tv_item2_home = (TextView) view.findViewById(R.id.tv_item2_home);
        tv_item3_home = (TextView) view.findViewById(R.id.tv_item3_home);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
    }

    private void initData() {
        initArguments();
        refreshHeadView();
        initOrderList();
        // The first page is loaded through the refresh layout's onRefresh, which resets page to 1,
        // rather than by calling requestOrderListData directly.
        refreshLayout.autoRefresh();
    }

    /**
     * With no bundle the defaults stay: priceType "2", an empty cate_id and null header texts.
     */
    private void initArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            categoryBean = (HomeFragmentInfoBean.CategoryBean) arguments.getSerializable("categoryData");
            priceType = arguments.getString("priceType");
            companyType = arguments.getInt("companyType");

            // The category's cate_id is sent as the cate_id request parameter, and its three item
            // names label the header price columns.
            goodsTypeID = categoryBean.getCate_id();
            item1 = categoryBean.getItem1();
            item2 = categoryBean.getItem2();
            item3 = categoryBean.getItem3();
            desc = categoryBean.getDesc();
        }
    }

    /**
     * 刷新表头
     */
    private void refreshHeadView() {
        tv_item1_home.setText(item1);
        tv_item2_home.setText(item2);
        tv_item3_home.setText(item3);
    }

    /**
     * 初始化订单列表
     */
    private void initOrderList() {
        // The adapter is handed this same ArrayList, so the network callbacks mutate it in place
        // and then call notifyDataSetChanged.
        specialsCompanyOfferBeans = new ArrayList<>();
        recycler_content_list.setLayoutManager(new LinearLayoutManager(getContext()));
        mContentListAdapter = new ContentListAdapter(recycler_content_list, mHsv_header_list, R.layout.listitem_content_row, specialsCompanyOfferBeans);
        recycler_content_list.setAdapter(mContentListAdapter);
        // BaseQuickAdapter inflates an empty view given by layout id into the bound RecyclerView,
        // so binding must come before setEmptyView.
        mContentListAdapter.bindToRecyclerView(recycler_content_list);
        mContentListAdapter.setEmptyView(R.layout.base_empty);
    }


    /**
     * Builds the request from the current page, category, price type and both cities. Its result
     * either replaces or extends the list, and it always ends the refresh or load-more indicator.
     */
    private void requestOrderListData() {
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Consigner.HOME_GETTRUNKQUOTE)
                .setParams("cate_id", goodsTypeID)
                .setParams("t_type", priceType)
                .setParams("page", String.valueOf(page))
                .setParams("deliver_city", startPlace)
                .setParams("receive_city", destination)
                .build();

        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                // Keeps page pointing at the last page that loaded: a failed load-more of page 3
                // sets it back to 2, so the next load-more asks for 3 again.
                if (page > 1) page--;
                refreshComplete();
            }

            @Override
            public void onSuccess(String data) {
                List<SpecialsCompanyOfferBean> currentSpecialsCompanyOfferBeans = JSONObject.parseArray(data, SpecialsCompanyOfferBean.class);
                // Page 1 replaces the list, so a refresh drops stale rows; later pages are
                // appended in arrival order.
                if (page == 1) specialsCompanyOfferBeans.clear();
                specialsCompanyOfferBeans.addAll(currentSpecialsCompanyOfferBeans);
                mContentListAdapter.notifyDataSetChanged();
                refreshComplete();
            }

            @Override
            public void onNoData(String data) {
                // An empty first page clears the list so the empty view shows. An empty later page
                // leaves the rows as they are, and page stays incremented.
                if (page == 1) {
                    specialsCompanyOfferBeans.clear();
                    mContentListAdapter.notifyDataSetChanged();
                }
                refreshComplete();
            }

            @Override
            public void onServerError() {
                if (page > 1) page--;
                refreshComplete();
            }
        });


    }

    private void initListener() {

        // Both gestures reach the same request method and differ only in how page is set first.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                requestOrderListData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                requestOrderListData();
            }
        });

        // A row's order button reports its company_id here, and the order screen opens only
        // through the VIP check's success callback.
        mContentListAdapter.setOnGenerateOrderClickListener(new ContentListAdapter.OnGenerateOrderClickListener() {
            @Override
            public void generateOrderClick(String company_id) {
                CheckNetDataUtils.checkIsVipAndShowToast(getActivity(), new CheckNetDataUtils.isUserVipCallBack() {
                    @Override
                    public void isUserVip() {
                        Logger.i("norsavel@ 特价第三层 选择特价单");
                        SpecialsOrderSpecialActivity.start(getContext(), 1, company_id, true);

                    }
                });
            }
        });

    }

    /**
     * Ends both the refresh and the load-more animation, because the shared callbacks do not track
     * which gesture started the request. The null check covers calls that arrive before initView.
     */
    private void refreshComplete() {
        if (refreshLayout != null) {
            dismissProgressDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void search(String startPlace, String destination) {
        this.startPlace = startPlace;
        this.destination = destination;

        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        } else {
            page = 1;
            requestOrderListData();
        }
    }

    /**
     * 接收定位
     *
     * @param eventBusBundle
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyLocViewRefresh(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals("USER_CURRENT_CITY")) {
            startPlace = AppSetting.getString("USER_CURRENT_CITY");
            Logger.i("norsavel@ 专线特价刷新城市定位：" + startPlace);
            refreshLayout.autoRefresh();

        }
    }

    @Override
    public void onDestroyView() {
        // Stops and destroys the location client with the view and nulls it, so a finished client
        // is never reused.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregisters so this fragment stops receiving city events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Creates a new location client on each call; onCreateView is its only caller.
     */
    private void iniLocation() {
        startLoc();
    }

    /**
     * 开启定位
     */
    private void startLoc() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getContext().getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);

        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);//设置是否需要显示地址信息
        mLocationOption.setOnceLocation(true);//设置是否只定位一次
        mLocationOption.setWifiActiveScan(true);//设置是否强制刷新WIFI
        mLocationOption.setMockEnable(false);//设置是否允许模拟位置
        mLocationOption.setInterval(5000);//设置定位间隔,单位毫秒

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // An error code of 0 means the fix succeeded; any other code is only logged.
            if (aMapLocation.getErrorCode() == 0) {
                // Of these values, only city is used by the code below.
                String locationType = aMapLocation.getLocationType() + ""; //获取当前定位结果来源，如网络定位结果，详见定位类型表
                String latitude = aMapLocation.getLatitude() + "";  //获取纬度
                String longitude = aMapLocation.getLongitude() + "";  //获取经度
                String aMapLocationAccuracy = aMapLocation.getAccuracy() + "";  //获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                String time = df.format(date);  //定位时间
                String poiName = aMapLocation.getPoiName();  //兴趣点名称
                String province = aMapLocation.getProvince();  //获取省
                String city = aMapLocation.getCity();  //获取市
                String district = aMapLocation.getDistrict();  //获取区域信息
                String adCode = aMapLocation.getAdCode();  //区域码
                // Only a city name ending in 市 changes startPlace, with the last character
                // dropped: 杭州市 gives 杭州. Other names leave startPlace unchanged. The list is not
                // reloaded here, so the new city takes effect on the next request.
                if (city.endsWith("市")) {
                    String substring = city.substring(0, city.length() - 1);
                    startPlace = substring;
                }

            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Binds offer rows and keeps the header scroller and every row scroller at the same horizontal
     * offset. It reports order-button taps through OnGenerateOrderClickListener and opens the
     * company web page itself.
     */
    public static class ContentListAdapter extends BaseQuickAdapter<SpecialsCompanyOfferBean, BaseViewHolder> {

        /**
         * A HashSet, so registering the same view twice keeps one entry. It holds the header
         * scroller plus the scroller of each created row and is never pruned.
         */
        private HashSet<HorizontalScrollListenerView> mHorizontalScrollViews = new HashSet<>();
        /**
         * Last offset copied to the other scrollers. It starts at -1, meaning nothing has been
         * synced yet, and new or rebound rows are moved to it.
         */
        private int currentScrollX = -1;
        private int currentScrollY = -1;
        private RecyclerView contentRecyclerView;
        private HorizontalScrollListenerView scrollListenerView;
        private OnGenerateOrderClickListener onGenerateOrderClickListener;

        interface OnGenerateOrderClickListener {
            public void generateOrderClick(String company_id);
        }


        /**
         * Registers the header scroller first, so a header scroll moves every row created later.
         */
        public ContentListAdapter(RecyclerView contentRecyclerView, HorizontalScrollListenerView scrollListenerView, int listitem_content_row, ArrayList<SpecialsCompanyOfferBean> offerBeans) {
            super(listitem_content_row, offerBeans);
            this.contentRecyclerView = contentRecyclerView;
            this.scrollListenerView = scrollListenerView;
            initRecyclerView(contentRecyclerView);
            initScrollView(scrollListenerView);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated from item_list_city_special here, and each created holder's
            // scroller joins the sync set before the empty-view check picks which holder to
            // return.
            super.onCreateViewHolder(parent, viewType);
            ViewHolder holder = new ViewHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_list_city_special, parent, false));
            //注册hsv到横向滚动同步列表
            initScrollView(holder.hsv_line_list);
            // For the empty-view type, the base holder for the empty view is returned instead of
            // the row holder.
            return viewType == EMPTY_VIEW ? createBaseViewHolder(getEmptyView()) : holder;
        }

        private void initScrollView(HorizontalScrollListenerView scrollListenerView) {
            mHorizontalScrollViews.add(scrollListenerView);
            // Only a positive offset is replayed. The scroll is posted so it runs after the view
            // is laid out.
            if (currentScrollX > 0)
                scrollListenerView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollListenerView.scrollTo(currentScrollX, currentScrollY);
                    }
                });
            //注册监听，列表条目横向移动同步
            scrollListenerView.setOnScrollListener(new HorizontalScrollListenerView.OnScrollListener() {
                @Override
                public void onScroll(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // A scroll on one view moves all the others: if the header scrolls to 120,
                    // every row goes to 120 and currentScrollX becomes 120. The source view is
                    // skipped so it does not scroll itself again.
                    for (HorizontalScrollListenerView scrollView : mHorizontalScrollViews) {
                        if (v != scrollView) {
                            scrollView.scrollTo(scrollX, scrollY);

                            currentScrollX = scrollX;
                            currentScrollY = scrollY;
                        }
                    }
                }
            });
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            int viewType = holder.getItemViewType();
            if (EMPTY_VIEW != viewType) {
                ViewHolder viewHolder = (ViewHolder) holder;
                //同步不同区域的横向滚动状态，数据变化后更新状态
                final HorizontalScrollListenerView hsv_line_list = viewHolder.hsv_line_list;
                if (currentScrollX > 0)
                    hsv_line_list.post(new Runnable() {
                        @Override
                        public void run() {
                            hsv_line_list.scrollTo(currentScrollX, currentScrollY);
                        }
                    });
            }
        }

        /**
         * Touch-down, including a second finger, stops any vertical fling, so a horizontal swipe
         * starts from a still list.
         */
        private void initRecyclerView(RecyclerView recyclerView) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_POINTER_DOWN:
                            contentRecyclerView.stopScroll();
                            break;

                    }

                    // Returning false leaves the touch to the RecyclerView's normal handling.
                    return false;
                }
            });
        }

        public void setOnGenerateOrderClickListener(OnGenerateOrderClickListener onGenerateOrderClickListener) {
            this.onGenerateOrderClickListener = onGenerateOrderClickListener;

        }

        @Override
        protected void convert(final BaseViewHolder helper, SpecialsCompanyOfferBean item) {
            helper.setOnClickListener(R.id.stv_generateOrder_table, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onGenerateOrderClickListener != null) {
                        // The id is read from mData at click time using the holder's current
                        // position, so a recycled holder reports the row it now shows.
                        String company_id = mData.get(helper.getPosition()).getCompany_id();
                        onGenerateOrderClickListener.generateOrderClick(company_id);
                    }
                }
            });

            String company_name = item.getCompany_name();
            helper.setText(R.id.tv_companyName_table, company_name);

            String receive_city = item.getReceive_city();
            helper.setText(R.id.tv_destination_special, receive_city);

            String end_time = item.getEnd_time();
            helper.setText(R.id.tv_endTime_special, end_time);

            String item1_price = item.getItem1_price();
            helper.setText(R.id.tv_item1Price_item_home, item1_price);

            String item2_price = item.getItem2_price();
            helper.setText(R.id.tv_item2Price_item_home, item2_price);

            String item3_price = item.getItem3_price();
            helper.setText(R.id.tv_item3Price_item_home, item3_price);

            // Odd positions get color_2f303e and even ones color_242531: position 0 is 242531 and
            // position 1 is 2f303e.
            final int position = helper.getPosition();
            if (position % 2 == 1)
                helper.setBackgroundColor(R.id.ll_root, mContext.getResources().getColor(R.color.color_2f303e));
            else
                helper.setBackgroundColor(R.id.ll_root, mContext.getResources().getColor(R.color.color_242531));

            // The whole row and its scroller open the same company page. The URL is the
            // WULIU_COMPANY base with the session token appended, followed by the row's cid and
            // fixed flags.
            helper.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpecialsCompanyOfferBean specialsCompanyOfferBean = mData.get(helper.getPosition());
                    String company_id = specialsCompanyOfferBean.getCompany_id();
                    //固定url不同参数  链接接口查看
                    WebViewActivity.start(mContext, CommonUrl.Consigner.WULIU_COMPANY.concat(CommonData.getToken())
                            .concat("&fromxiadan=true")
                            .concat("&cid=").concat(company_id)
                            .concat("&type=1")
                            .concat("&cpdID=0"));
                }
            });

            helper.setOnClickListener(R.id.ll_line_list, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpecialsCompanyOfferBean specialsCompanyOfferBean = mData.get(helper.getPosition());
                    String company_id = specialsCompanyOfferBean.getCompany_id();
                    //固定url不同参数  链接接口查看
                    WebViewActivity.start(mContext, CommonUrl.Consigner.WULIU_COMPANY.concat(CommonData.getToken())
                            .concat("&fromxiadan=true")
                            .concat("&cid=").concat(company_id)
                            .concat("&type=1")
                            .concat("&cpdID=0"));
                }
            });

        }



        /**
         * Looks up the row's views once, at creation. onBindViewHolder reads hsv_line_list to
         * restore the synced offset.
         */
        static class ViewHolder extends BaseViewHolder {
            HorizontalScrollListenerView hsv_line_list;
            TextView tv_companyName_table;
            TextView tv_destination_special;
            TextView tv_endTime_special;
            TextView tv_item1Price_item_home;
            TextView tv_item2Price_item_home;
            TextView tv_item3Price_item_home;

            public ViewHolder(View view) {
                super(view);
                hsv_line_list = (HorizontalScrollListenerView) view.findViewById(R.id.hsv_line_list);
                tv_companyName_table = (TextView) view.findViewById(R.id.tv_companyName_table);
                tv_destination_special = (TextView) view.findViewById(R.id.tv_destination_special);
                tv_endTime_special = (TextView) view.findViewById(R.id.tv_endTime_special);
                tv_item1Price_item_home = (TextView) view.findViewById(R.id.tv_item1Price_item_home);
                tv_item2Price_item_home = (TextView) view.findViewById(R.id.tv_item2Price_item_home);
                tv_item3Price_item_home = (TextView) view.findViewById(R.id.tv_item3Price_item_home);

            }
        }
    }

}
